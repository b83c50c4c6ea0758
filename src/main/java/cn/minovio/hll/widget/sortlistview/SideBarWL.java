/*
 * Adds no behaviour: both constructors go straight to SideBar, so drawing, touch handling and the
 * listener all come from it.
 */
package cn.minovio.hll.widget.sortlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择物流公司页面的字母索引条（与 SideBar 相同；监听器为 SideBarWL.OnTouchingLetterChangedListener，
 * 即继承来的 SideBar.OnTouchingLetterChangedListener）。
 */
public class SideBarWL extends SideBar {

    public SideBarWL(Context context) {
        super(context);
    }

    public SideBarWL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

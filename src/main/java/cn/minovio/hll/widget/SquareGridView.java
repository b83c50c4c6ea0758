/*
 * Only inherits NoScrollGridView's full-height measuring under its own name.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 九宫格图片/分类网格：放在ScrollView和列表头部里，全部行一次显示（即 NoScrollGridView）。
 */
public class SquareGridView extends NoScrollGridView {

    public SquareGridView(Context context) {
        super(context);
    }

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Only inherits NoScrollListView's full-height measuring under its own name.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表条目里嵌套的列表：全部条目一次显示（即 NoScrollListView）。
 */
public class SquareListView extends NoScrollListView {

    public SquareListView(Context context) {
        super(context);
    }

    public SquareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

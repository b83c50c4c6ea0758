/*
 * Arranges its radio buttons in wrapping rows by passing both measuring and placing to the static
 * flow helpers of FlowLinearLayout; the measured width and height come back as a two-element
 * array.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 自动换行的RadioGroup（热门搜索词）：子View从左到右排列，放不下就换行；子View的margin作为间距。
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLinearLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec, 0, 0);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width handed to the helper is the group's own width, right minus left.
        FlowLinearLayout.layoutFlow(this, r - l, 0, 0);
    }
}

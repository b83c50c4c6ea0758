/*
 * Lays out children in wrapping rows by handing measuring and placing to FlowLinearLayout's static
 * helpers, with the same pixel gap between items and between rows. The layout-params overrides
 * make every child carry MarginLayoutParams, so its margins are read too.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器（兴趣标签）：子View从左到右排列，放不下就换行，标签之间留10dp间距。
 */
public class AutoLinefeedViewGroup extends ViewGroup {
    private int space;

    public AutoLinefeedViewGroup(Context context) {
        super(context);
        init(context);
    }

    public AutoLinefeedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Converts 10 dp to pixels, rounded: at density 3 this is 30.5, truncated to 30.
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLinearLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec, space, space);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement uses the width actually given, r − l, which measureFlow already sized to fit
        // the widest row.
        FlowLinearLayout.layoutFlow(this, r - l, space, space);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

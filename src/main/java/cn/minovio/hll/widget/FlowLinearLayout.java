/*
 * Measures and places children in rows that wrap at the available width, using margins as gaps
 * plus an optional extra gap. measureFlow decides row breaks and the parent size, and layoutFlow
 * repeats the same break rule to position children, so the two must stay in step. The class itself
 * calls them with no extra gap, and LinearLayout's params already carry margins.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 流式布局（标签）：子View从左到右排列，一行放不下就换到下一行；子View的margin作为间距。
 * The static measureFlow/layoutFlow do the same for FlowRadioGroup and AutoLinefeedViewGroup.
 */
public class FlowLinearLayout extends LinearLayout {

    public FlowLinearLayout(Context context) {
        super(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The gaps are zero here, so children in this layout are separated only by their margins.
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec, 0, 0);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l, 0, 0);
    }

    /**
     * Measures the children as wrapped rows and returns the parent's {width, height}. A child
     * asks for its own size (a fixed width/height is kept, MATCH_PARENT/WRAP_CONTENT are both
     * measured as wrap-content, at most one row wide).
     *
     * @param hSpace space between two children of a row
     * @param vSpace space between two rows
     */
    static int[] measureFlow(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec, int hSpace, int vSpace) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingH = parent.getPaddingLeft() + parent.getPaddingRight();
        // With no width limit, every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int[] margins = margins(child);
            int marginH = margins[0] + margins[2];
            int marginV = margins[1] + margins[3];
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            // A fixed width is kept as given; otherwise a child may use at most a row minus its
            // margins, e.g. 300 − 2×8 = 284.
            if (lp != null && lp.width >= 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (maxLineWidth == Integer.MAX_VALUE) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth - marginH), MeasureSpec.AT_MOST);
            }
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);

            int childWidth = child.getMeasuredWidth() + marginH;
            int childHeight = child.getMeasuredHeight() + marginV;
            // A row breaks when the next child would overflow. With room 300, gap 10 and widths
            // 120, 120, 80, the third needs 250 + 10 + 80 = 340, so it starts row two. The
            // lineWidth > 0 test keeps a child wider than the row from leaving an empty row
            // behind.
            if (lineWidth > 0 && lineWidth + hSpace + childWidth > maxLineWidth) {
                // 换行
                height += lineHeight + vSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? hSpace : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            widest = Math.max(widest, lineWidth);
        }
        // Only the last row is still open, so its height is added here; with no visible children
        // the height is just the padding.
        height += lineHeight + parent.getPaddingTop() + parent.getPaddingBottom();

        int width;
        // EXACTLY keeps the given width, AT_MOST shrinks to the widest row plus padding but not
        // past the limit, and UNSPECIFIED takes the widest row.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(widest + paddingH, widthSize);
        } else {
            width = widest + paddingH;
        }
        return new int[]{width, View.resolveSize(height, heightMeasureSpec)};
    }

    /**
     * Places the measured children row by row, the same way measureFlow counted them.
     */
    static void layoutFlow(ViewGroup parent, int width, int hSpace, int vSpace) {
        int left = parent.getPaddingLeft();
        int right = width - parent.getPaddingRight();
        int x = left;
        int y = parent.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int[] margins = margins(child);
            int childWidth = child.getMeasuredWidth() + margins[0] + margins[2];
            int childHeight = child.getMeasuredHeight() + margins[1] + margins[3];
            // This is the same break test as in measureFlow, with x > left standing for lineWidth
            // > 0. Given the measured width, every measured row also fits here, so breaks land
            // where the heights were counted.
            if (x > left && x + hSpace + childWidth > right) {
                y += lineHeight + vSpace;
                x = left;
                lineHeight = 0;
            }
            if (x > left) {
                x += hSpace;
            }
            int childLeft = x + margins[0];
            int childTop = y + margins[1];
            // Children are placed inside their margins at the size measured earlier, so layoutFlow
            // relies on measureFlow having run first.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * {left, top, right, bottom}
     */
    private static int[] margins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            return new int[]{mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin};
        }
        // Params without margins count as zero on every side.
        return new int[]{0, 0, 0, 0};
    }
}

/*
 * Draws a solid divider after every list child. getItemOffsets reserves size pixels below each
 * child for VERTICAL, or to its right for any other orientation value, and onDraw paints a
 * rectangle in the paint's colour into that reserved gap. Both methods branch on the same
 * constructor orientation, so the reserved space and the drawing always fall on the same side. The
 * last child also gets a divider.
 */
package cc.cybevel.lib.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目分割线：纵向列表在每个条目下方留出 size 像素并画成 color 色，横向列表画在右侧。
 *
 * @see LinearLayoutManager#VERTICAL
 * @see LinearLayoutManager#HORIZONTAL
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint;

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
     * @param color       分割线颜色值
     * @param size        分割线宽度（像素）
     */
    public DividerItemDecoration(int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        // One paint is built here and reused on every draw pass.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL, not just HORIZONTAL, takes the right-side branch.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The margins stretch the line across the child's whole slot. translationY makes the
            // line move with the child during item animations.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            // Example: bottom 200, bottomMargin 4 and translationY 0.6 give top = 200 + 4 + 1 =
            // 205, so the line fills 205 up to 205 + size.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // This mirrors the vertical case on the x axis: right edge plus rightMargin plus the
            // rounded translationX.
            final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }
}

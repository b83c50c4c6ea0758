/*
 * Gives every RecyclerView item the same margin on all four sides, so two neighbouring items end
 * up 2 × space apart while the outer edges get a single space.
 */
package cn.minovio.hll.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 买买买列表的间距：每一项四周留出相同的间距
 */
public class BuySpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public BuySpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}

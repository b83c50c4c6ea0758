/*
 * Gives each RecyclerView item half the space on the left and right, the full space below and none
 * above.
 */
package cn.minovio.hll.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项间距：左右各一半间距，底部一个间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halves: a space of 15 gives 7 on each side, so two neighbouring items sit 14
        // apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}

/*
 * Turns on auto-measure in the constructor so the grid can size itself to its content. Also
 * supplies an item decoration that puts even gaps between cells.
 */
package cn.minovio.hll.widget.recyclerlayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 能在可滚动的父布局里完整显示全部条目的 GridLayoutManager（RecyclerView 25 的 auto-measure），
 * 以及网格条目之间的间距 SpacesItemDecoration。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    /**
     * 网格间距：每个条目左右各留 space/2、下方留 space，相邻两列之间正好是 space。
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Splitting the gap into space/2 and the remainder keeps odd values exact: space 5
            // gives 2 on the left and 3 on the right, so neighbouring cells end up 5 apart. No top
            // offset is set.
            outRect.left = space / 2;
            outRect.right = space - space / 2;
            outRect.bottom = space;
        }
    }
}

/*
 * Passes span count and orientation straight to StaggeredGridLayoutManager and adds no behaviour
 * of its own.
 */
package cn.minovio.hll.widget.recyclerlayoutmanager;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局（作品列表）
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}

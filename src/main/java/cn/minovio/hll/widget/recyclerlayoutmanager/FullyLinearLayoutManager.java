package cn.minovio.hll.widget.recyclerlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 能在ScrollView等可滚动的父布局里完整显示全部条目的 LinearLayoutManager。
 * RecyclerView 25's auto-measure does this: when the parent leaves the height open
 * (wrap_content inside a scrolling parent), all items are laid out and the list takes their
 * full height. This manager keeps auto-measure on, whatever a caller's defaults would be.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}

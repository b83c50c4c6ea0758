/*
 * A RecyclerView that shows fixed header and footer views around the rows of an inner adapter.
 * setAdapter wraps the given adapter in a WrapAdapter that shares this view's header and footer
 * lists and orders positions as headers, then inner rows, then footers. An observer shifts the
 * inner adapter's change notices by the header count. Each fixed view gets its own negative view
 * type, so its holder is built straight from the stored view. A wrapping span lookup for
 * GridLayoutManager, and full-span params for StaggeredGridLayoutManager, make headers and footers
 * fill a whole row. Adding or removing a fixed view triggers a full refresh.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可添加头部和底部视图的 RecyclerView：setAdapter 传入的适配器被包在 WrapAdapter 中，
 * 头部排在数据之前、底部排在数据之后，getAdapter() 返回的是外层的 WrapAdapter。
 * 内层适配器的 notifyXXX 会按头部数量偏移后转给外层。
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * These same list instances are handed to WrapAdapter, so views added after setAdapter appear
     * without building a new wrapper.
     */
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> footerViews = new ArrayList<View>();
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old wrapper's observer is unregistered, so the replaced inner adapter no longer
            // sends notices into it.
            wrapAdapter.release();
            wrapAdapter = null;
        }
        if (adapter != null) {
            wrapAdapter = new WrapAdapter(adapter, headerViews, footerViews);
        }
        // A null adapter passes null to super, which clears the view.
        super.setAdapter(wrapAdapter);
        // This is called from both setAdapter and setLayoutManager because either may come first,
        // and the lookup is only installed once both exist.
        applyFullSpanLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFullSpanLookup();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyWrapChanged();
    }

    public void removeFooterView(View view) {
        // A refresh happens only when the view was actually in the list.
        if (footerViews.remove(view)) {
            notifyWrapChanged();
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    private void notifyWrapChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 网格布局中头部和底部占满一行
     */
    private void applyFullSpanLookup() {
        LayoutManager layoutManager = getLayoutManager();
        if (wrapAdapter != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup itemLookup = gridLayoutManager.getSpanSizeLookup();
            // An installed FullSpanLookup is not wrapped again when setAdapter or setLayoutManager
            // runs a second time.
            if (itemLookup instanceof FullSpanLookup) {
                return;
            }
            gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(gridLayoutManager, itemLookup));
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager gridLayoutManager;
        private final GridLayoutManager.SpanSizeLookup itemLookup;

        FullSpanLookup(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup itemLookup) {
            this.gridLayoutManager = gridLayoutManager;
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (wrapAdapter == null) {
                return 1;
            }
            if (wrapAdapter.isFixedPosition(position)) {
                // A fixed view takes the whole row: with span count 3, a header spans 3.
                return gridLayoutManager.getSpanCount();
            }
            // The inner lookup sees inner adapter positions: with 2 headers, outer position 5
            // becomes 3.
            return itemLookup.getSpanSize(position - headerViews.size());
        }
    }

    /**
     * 头部/底部视图的 ViewHolder
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private static class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * 每个头部/底部视图各占一个视图类型（从这里往下递减），保证复用时不会拿错视图
         */
        private static final int FIXED_VIEW_TYPE_START = -10000;

        private final Adapter adapter;
        private final List<View> headerViews;
        private final List<View> footerViews;
        /**
         * Keyed by view identity rather than equals, so two views that compare equal still get
         * separate types.
         */
        private final Map<View, Integer> viewTypes = new IdentityHashMap<View, Integer>();
        /**
         * This is the reverse of viewTypes and lets onCreateViewHolder turn a type back into its
         * view.
         */
        private final SparseArray<View> typeViews = new SparseArray<View>();

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change at 0 with count 3 becomes outer
                // positions 2 to 4.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Each moved item is reported as its own move, with both ends shifted by the
                // header count.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headerViews.size() + i, toPosition + headerViews.size() + i);
                }
            }
        };

        WrapAdapter(Adapter adapter, List<View> headerViews, List<View> footerViews) {
            this.adapter = adapter;
            this.headerViews = headerViews;
            this.footerViews = footerViews;
            // This has to happen here, before super.setAdapter registers an observer, because an
            // adapter that already has observers refuses to change this setting.
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        boolean isFixedPosition(int position) {
            // Example: with 1 header, 4 inner rows and 1 footer, positions 0 and 5 are fixed and 1
            // to 4 are inner rows.
            return position < headerViews.size() || position >= headerViews.size() + adapter.getItemCount();
        }

        private View getFixedView(int position) {
            if (position < headerViews.size()) {
                return headerViews.get(position);
            }
            // Continuing that example, position 5 gives footer index 5 - 1 - 4 = 0.
            return footerViews.get(position - headerViews.size() - adapter.getItemCount());
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFixedPosition(position)) {
                View view = getFixedView(position);
                Integer type = viewTypes.get(view);
                if (type == null) {
                    // Types are handed out the first time a view is seen: -10000, -10001 and so
                    // on. The inner adapter's own types must stay outside this range, because
                    // typeViews is checked first in onCreateViewHolder.
                    type = FIXED_VIEW_TYPE_START - viewTypes.size();
                    viewTypes.put(view, type);
                    typeViews.put(type, view);
                }
                return type;
            }
            return adapter.getItemViewType(position - headerViews.size());
        }

        @Override
        public long getItemId(int position) {
            if (isFixedPosition(position)) {
                // Fixed views report NO_ID, so stable ids come only from the inner adapter.
                return NO_ID;
            }
            return adapter.getItemId(position - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixedView = typeViews.get(viewType);
            if (fixedView != null) {
                ViewGroup.LayoutParams lp = fixedView.getLayoutParams();
                // A fixed view with no layout params gets full width and wrap-content height.
                if (lp == null) {
                    lp = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (parent instanceof RecyclerView
                        && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // 瀑布流中头部和底部占满一行
                    StaggeredGridLayoutManager.LayoutParams fullSpanLp = new StaggeredGridLayoutManager.LayoutParams(lp);
                    fullSpanLp.setFullSpan(true);
                    lp = fullSpanLp;
                }
                // The stored View itself becomes the holder's itemView, so the caller's view
                // object is the one placed in the list.
                fixedView.setLayoutParams(lp);
                return new FixedViewHolder(fixedView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed views are not bound, so their content is whatever the caller set on them.
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Full span is set again on attach because the view's layout params may have been
                // replaced since the holder was created.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                // Returning false tells RecyclerView not to recycle a fixed-view holder whose view
                // could not be recycled.
                return false;
            }
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter is told about the real RecyclerView, not about the wrapper.
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}

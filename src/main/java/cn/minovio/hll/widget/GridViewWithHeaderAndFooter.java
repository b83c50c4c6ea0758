package cn.minovio.hll.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 加上列表头和列表尾（如加载更多）：每个头/尾独占一整行，横跨所有列。
 * The adapter given to setAdapter is wrapped: a header or footer takes the first cell of its
 * row (its container is measured as wide as the whole grid) and the rest of that row is filled
 * with empty cells; the last row of real items is padded the same way so footers start a new
 * row. Item positions seen by listeners therefore count these cells too.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<FullWidthLayout> headers = new ArrayList<>();
    private final List<FullWidthLayout> footers = new ArrayList<>();
    private HeaderFooterAdapter wrapperAdapter;
    private int lastNumColumns = -1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(wrap(view));
        notifyWrapper();
    }

    public void addFooterView(View view) {
        footers.add(wrap(view));
        notifyWrapper();
    }

    public boolean removeFooterView(View view) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).getChildAt(0) == view) {
                FullWidthLayout container = footers.remove(i);
                container.removeView(view);
                notifyWrapper();
                return true;
            }
        }
        return false;
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapperAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The wrapper's cell count depends on the column count, known only after measuring.
        int numColumns = getNumColumns();
        if (numColumns != lastNumColumns) {
            lastNumColumns = numColumns;
            notifyWrapper();
        }
    }

    private FullWidthLayout wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(view);
        return container;
    }

    private void notifyWrapper() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyChanged();
        }
    }

    private int columns() {
        int numColumns = getNumColumns();
        return numColumns > 0 ? numColumns : 1;
    }

    /**
     * Holds one header or footer and stretches it over the grid's full inner width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderFooterAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        private int observers = 0;
        private final DataSetObserver innerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyChanged() {
            observable.notifyChanged();
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        /**
         * Real items plus the empty cells that complete their last row.
         */
        private int itemCells() {
            int count = adapter.getCount();
            int columns = columns();
            return (count + columns - 1) / columns * columns;
        }

        /**
         * -1 for a header/footer/empty cell, else the position in the wrapped adapter.
         */
        private int adapterPosition(int position) {
            int inItems = position - headerCells();
            if (inItems >= 0 && inItems < adapter.getCount()) {
                return inItems;
            }
            return -1;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int inner = adapterPosition(position);
            return inner >= 0 ? adapter.getItem(inner) : null;
        }

        @Override
        public long getItemId(int position) {
            int inner = adapterPosition(position);
            return inner >= 0 ? adapter.getItemId(inner) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int inner = adapterPosition(position);
            if (inner >= 0) {
                return adapter.getView(inner, convertView, parent);
            }
            int columns = columns();
            if (position < headerCells() && position % columns == 0) {
                return headers.get(position / columns);
            }
            int inFooters = position - headerCells() - itemCells();
            if (inFooters >= 0 && inFooters % columns == 0) {
                return footers.get(inFooters / columns);
            }
            // The rest of a header/footer row, or padding after the last real item: the row
            // takes the height of its tallest cell, so an empty cell needs no size of its own.
            View cell = new View(parent.getContext());
            cell.setVisibility(View.INVISIBLE);
            return cell;
        }

        @Override
        public int getItemViewType(int position) {
            int inner = adapterPosition(position);
            return inner >= 0 ? adapter.getItemViewType(inner) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty() && headers.isEmpty() && footers.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int inner = adapterPosition(position);
            return inner >= 0 && adapter.isEnabled(inner);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
            // The wrapped adapter is watched only while the grid watches this wrapper.
            if (++observers == 1) {
                adapter.registerDataSetObserver(innerObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (--observers == 0) {
                adapter.unregisterDataSetObserver(innerObserver);
            }
        }
    }
}

/*
 * Keeps the row data for a RecyclerView and splits the framework's create and bind calls into two
 * simpler abstract steps: createViewHolder receives a ready LayoutInflater, and the three-argument
 * onBindViewHolder receives the list element at the bound position. refresh replaces the whole
 * list and append adds to its end, and each sends the matching change notice so the view redraws.
 * When a listener is set before rows are bound, a click on any bound row reports the holder's
 * current layout position and its item id.
 */
package cc.cybevel.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：持有数据列表，子类只需创建 ViewHolder 和绑定单条数据。
 * 点击条目时回调 OnItemClickListener，position 为条目在 RecyclerView 中的位置
 * （放在 WrapRecyclerView 中时包含头部视图的数量）。
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * Shared with subclasses, and getDataList returns this same list, so any change made from
     * outside must be followed by a notify call.
     */
    protected List<T> mDataList = new ArrayList<T>();

    private OnItemClickListener onItemClickListener;

    /**
     * 创建条目的 ViewHolder
     */
    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * 绑定一条数据
     */
    public abstract void onBindViewHolder(VH holder, int position, T data);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it stays correct after inserts. Inside WrapRecyclerView it counts
                        // headers: with 2 headers, data index 0 reports 2.
                        onItemClickListener.onItemClick(v, holder.getLayoutPosition(), holder.getItemId());
                    }
                }
            });
        }
        onBindViewHolder(holder, position, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 取某一位置的数据，位置越界时为 null
     */
    public T getItemData(int position) {
        // Example: with 3 items, both -1 and 3 return null.
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * 用新数据替换全部数据，null 表示清空
     */
    public void refresh(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void append(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // The range starts at the old size: with 5 items, appending 2 notifies an insert at 5
            // with count 2, which covers positions 5 and 6.
            int start = mDataList.size();
            mDataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        protected BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        protected <V extends View> V findView(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}

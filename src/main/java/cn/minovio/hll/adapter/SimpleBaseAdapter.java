/*
 * Base adapter for list and grid views. It keeps items in one list, inflates each row from the
 * layout at the index of its view type, and caches found child views in a ViewHolder stored as the
 * row's tag. Subclasses supply the layouts and fill rows in getItemView, after getView has handled
 * inflation and reuse. The add, replace and remove methods change the list and then call
 * notifyDataSetChanged.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：子类在 getItemResource 中给出各类型的布局（下标即 getItemViewType 的值），
 * 在 getItemView 中用 ViewHolder 取控件并填数据。
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Starts as an empty list so getCount works with the one-argument constructor.
     */
    protected List<T> dataSource = new ArrayList<T>();

    public SimpleBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 直接使用调用者的列表（不复制）：调用者原地修改该列表后调用 notifyDataSetChanged 即可。
     * 列表为 null 时不显示条目。
     */
    public SimpleBaseAdapter(Context context, List<T> dataSource) {
        this.context = context;
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
    }

    /**
     * 各类型条目的布局，下标与 getItemViewType 对应
     */
    public abstract int[] getItemResource();

    /**
     * 填充条目
     *
     * @param viewType 条目类型，即 getItemResource 中布局的下标
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder, int viewType);

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The type count equals the number of layouts, so any override of getItemViewType must
        // return 0 to length-1, or the array lookup in getView throws.
        return getItemResource().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0 unless a subclass overrides this, so by default only the first
        // layout is used.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own layout
            // params without adding the view, because the list adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemResource()[viewType], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated by the branch above, so its tag holds its ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder, viewType);
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    public void addData(T data) {
        dataSource.add(data);
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing but still notifies.
     */
    public void addData(List<T> datas) {
        if (datas != null) {
            dataSource.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 用新的数据替换全部数据
     */
    public void replaceAll(List<T> datas) {
        // The list is cleared in place, so a caller holding the constructor's list sees the new
        // contents. Passing getDataSource() itself empties it first, which leaves no rows.
        dataSource.clear();
        if (datas != null) {
            dataSource.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // With T = Integer, a call remove(3) picks this index overload rather than remove(T).
        dataSource.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T data) {
        dataSource.remove(data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataSource.clear();
        notifyDataSetChanged();
    }

    /**
     * 条目控件缓存，随 convertView 复用
     */
    public class ViewHolder {
        /**
         * The cache is keyed by view id, so findViewById runs once per id for each row view.
         */
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                // A missing id caches null, so later calls search again and keep returning null.
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // This is an unchecked cast to whatever type the caller assigns; a wrong type fails
            // with ClassCastException at the caller.
            return (V) view;
        }
    }
}

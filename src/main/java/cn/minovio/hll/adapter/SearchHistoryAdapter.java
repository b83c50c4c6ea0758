/*
 * Shows search-history strings as a list of text rows, capped at ten rows. Each row inflates
 * list_search_history and puts its string into the txt_item view.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistoryAdapter.ViewHolder, String> {

    public Context mContext;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Lists of ten or fewer entries use the base count. Longer lists report 10, so with 15
        // entries only positions 0 to 9 are bound and the rest never appear.
        if (getDataList().size() <= 10) {
            return super.getItemCount();
        }
        return 10;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, String data) {
        viewHolder.className.setText(data);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        TextView className = findView(R.id.txt_item);

        protected ViewHolder(View mView) {
            super(mView);
        }
    }
}

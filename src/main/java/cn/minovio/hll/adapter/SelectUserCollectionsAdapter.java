/*
 * Lists the user's collections as rows showing each collection's name and its item count.
 * onBindViewHolder delegates to the holder's bindData, which writes both text views.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.CollectionsModel;

public class SelectUserCollectionsAdapter extends BaseRecyclerAdapter<SelectUserCollectionsAdapter.ViewHolder,CollectionsModel> {

    private Context mContext;

    public SelectUserCollectionsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_selectusercollection_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, CollectionsModel collectionsModel) {
        viewHolder.bindData(collectionsModel,position);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        TextView tvCollectName = findView(R.id.tvCollectName);
        TextView tvCollectCount = findView(R.id.tvCollectCount);

        protected ViewHolder(View itemView) {
            super(itemView);
        }
        protected void bindData(CollectionsModel collectionsModel,int position) {
            // A null model skips both writes, so the row keeps whatever text it held before.
            if(collectionsModel!=null){
                tvCollectName.setText(collectionsModel.getName());
                // The empty-string prefix turns the count into text. A numeric argument to setText
                // would otherwise be looked up as a string resource.
                tvCollectCount.setText(""+collectionsModel.getNumber());
            }
        }
    }
}

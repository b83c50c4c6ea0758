/*
 * Binds community post rows, each showing a cover image loaded through ImageLoadManager into a
 * rounded image view and the post's title. A null item leaves the recycled row's previous content
 * in place.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.CommunityModel;
import cn.minovio.hll.util.ImageLoadManager;

import com.joooonho.SelectableRoundedImageView;

/**
 * 用户社区Adapter
 *
 */
public class UserCommunityAdapter extends BaseRecyclerAdapter<UserCommunityAdapter.ViewHolder, CommunityModel> {

    private Context mContext;

    public UserCommunityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_usercommunity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, CommunityModel item) {
        // Row binding is delegated to the holder, which owns the image and title views.
        holder.bindData(item, position);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        SelectableRoundedImageView ivCommunityImg = (SelectableRoundedImageView) findView(R.id.ivCommunityImg);
        TextView tvCommunityTitle = (TextView) findView(R.id.tvCommunityTitle);

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void bindData(CommunityModel data, final int position) {
            // Only non-null items are drawn, so a null entry keeps whatever the recycled views
            // showed before.
            if (data != null) {
                // The cover path from upfile_cover is passed to ImageLoadManager's custom-view
                // loader for the rounded image view.
                ImageLoadManager.getInstance().imageLoadCustomizeView(mContext, data.getUpfile_cover(), ivCommunityImg);
                tvCommunityTitle.setText(data.getTitle());
            }
        }
    }
}

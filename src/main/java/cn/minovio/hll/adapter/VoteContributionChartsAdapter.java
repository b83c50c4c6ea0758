/*
 * Fills the vote contribution ranking with a rank marker, avatar, nickname and vote count for each
 * entry. The first three positions show a badge image chosen by the entry's rank, and later
 * positions show the rank as text. Avatars load through the shared image loader.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.VoteRankModel;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Description :投票贡献榜的Adapter
 */
public class VoteContributionChartsAdapter extends SimpleBaseAdapter<VoteRankModel> {
    private Context mContext;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    public VoteContributionChartsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_votecontributioncharts_listitem};
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        final VoteRankModel entity = getItem(position);
        ImageView ivNo = holder.getView(R.id.ivNo);
        TextView tvNo = holder.getView(R.id.tvNo);
        SelectableRoundedImageView user_icon = holder.getView(R.id.user_icon);
        TextView tvVotesName = holder.getView(R.id.tvVotesName);
        TextView tvVotes = holder.getView(R.id.tvVotes);
        // The kind of marker depends on the list position, while the badge or text comes from
        // getRank, so rows are expected in rank order; e.g. position 3 with rank 4 shows the text
        // "4".
        if (position>2){
            ivNo.setVisibility(View.GONE);
            tvNo.setVisibility(View.VISIBLE);
            // Prefixing "" turns the int rank into text, because passing the int alone to setText
            // would be read as a resource id.
            tvNo.setText(""+entity.getRank());
        }else{
            ivNo.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            // The switch has no default, so a rank outside 1 to 3 leaves the badge image
            // unchanged.
            switch (entity.getRank()){
                case 1:
                    ivNo.setImageResource(R.drawable.vote_rank_1);
                    break;
                case 2:
                    ivNo.setImageResource(R.drawable.vote_rank_2);
                    break;
                case 3:
                    ivNo.setImageResource(R.drawable.vote_rank_3);
                    break;
            }
        }
        // With an empty face URL no load is started; an earlier load is cleared and the default
        // avatar is shown instead.
        if (!TextUtils.isEmpty(entity.getFace())){
            ImageLoadManager.getInstance().imageLoadCustomizeView(mContext, entity.getFace(), user_icon);
        } else {
            Glide.clear(user_icon);
            user_icon.setImageResource(R.drawable.default_user_icon);
        }
        tvVotesName.setText(entity.getNickname());
        // The count is followed by "票", e.g. 12 becomes "12票".
        tvVotes.setText(entity.getCount()+"票");
        return convertView;
    }
}

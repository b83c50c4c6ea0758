/*
 * Fills RecyclerView rows for a list of bids with the bidder's name and avatar, the offered price,
 * the bid time and a status label. createViewHolder inflates list_bid, and the holder adds
 * padding, a white background and a shared avatar click listener once per row. onBindViewHolder
 * then writes each Bid's data into those views. The avatar's tag carries the bidder's user id for
 * that shared listener.
 */
package cn.minovio.hll.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.util.DataUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class AllBidAdapter extends BaseRecyclerAdapter<AllBidAdapter.ViewHolder, Bid> {

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.list_bid, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Bid bid) {
        // A bid without a user clears the name, avatar and user id left on the recycled row.
        if (bid.user != null) {
            viewHolder.name.setText(bid.user.getNickname());

            viewHolder.icon.setTag(bid.user.user_id);
            // The avatar is loaded with rounded corners, uses the default icon as both placeholder
            // and error image, and caches both source and resized images on disk.
            Glide.with(viewHolder.icon.getContext())
                    .load(bid.user.face)
                    .transform(new BitmapTransformation[]{DataUtil.roundRectTransform})
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.icon);

        } else {
            viewHolder.name.setText("");
            viewHolder.icon.setTag(null);
            Glide.with(viewHolder.icon.getContext())
                    .load(R.drawable.default_user_icon)
                    .into(viewHolder.icon);
        }
        // The money string resource formats offer_price into the displayed amount.
        viewHolder.money.setText(viewHolder.money.getContext().getString(R.string.money, bid.offer_price));
        // add_time is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic;
        // for example, 1,600,000,000 becomes 1,600,000,000,000, which would overflow as an int.
        viewHolder.time.setText(DataUtil.formatTimeAll(bid.add_time * 1000L));

        // Status 2 shows 竞得 and 0 shows 领先, both in red with a red outline, while -1 shows 出局 in
        // gray with a gray outline.
        if (bid.status == 2) {
            viewHolder.type.setText("竞得");
            viewHolder.type.setTextColor(viewHolder.type.getContext().getResources().getColor(R.color.red));
            viewHolder.type.setBackgroundResource(R.drawable.red_stroke);
        } else if (bid.status == 0) {
            viewHolder.type.setText("领先");
            viewHolder.type.setTextColor(viewHolder.type.getContext().getResources().getColor(R.color.red));
            viewHolder.type.setBackgroundResource(R.drawable.red_stroke);
        } else if (bid.status == -1) {
            viewHolder.type.setText("出局");
            viewHolder.type.setTextColor(viewHolder.type.getContext().getResources().getColor(R.color.gray));
            viewHolder.type.setBackgroundResource(R.drawable.gray_stroke);
        }
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        ImageView icon;
        TextView name;
        TextView money;
        TextView time;
        TextView type;
        ViewGroup parent;

        protected ViewHolder(View itemView) {
            super(itemView);
            // The item root is treated as a ViewGroup so its first child can be padded, which
            // means the inflated layout must have a ViewGroup root with at least one child.
            parent = (ViewGroup) itemView;
            int padding = (int) parent.getResources().getDimension(R.dimen.default_padding);
            View view = parent.getChildAt(0);
            view.setPadding(padding, padding, padding, padding);
            parent.setBackgroundResource(R.color.white);
            icon = (ImageView) findView(R.id.list_bid_icon);
            name = (TextView) findView(R.id.list_bid_name);
            money = (TextView) findView(R.id.list_bid_money);
            time = (TextView) findView(R.id.list_bid_time);
            type = (TextView) findView(R.id.list_bid_type);

            // The listener is set once per holder rather than on each bind; the tag written during
            // binding is what differs between rows.
            icon.setOnClickListener(DataUtil.iconClickListener);

        }

    }

}

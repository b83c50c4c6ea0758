/*
 * Shows an auction's bid records styled by list position: the first row is highlighted, the second
 * is greyed with a message while bidding is unfinished, and later rows are plain grey. The
 * isCompetition flag, set from outside through setCompetition, decides whether the first row reads
 * as the won bid. It is read on each bind, so a change appears only once rows are bound again.
 * Each row loads the bidder's avatar as a circle through Glide and opens the bidder's page on tap
 * when a user id exists.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;
import java.util.Random;

/**
 * 拍品详情的出价记录列表
 */
public class NewDetailAuctionBidListAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller. getCount treats null as empty, while getItem and getView
     * index into it directly.
     */
    List<Bid> bidLists;
    Context mContext;
    Handler mHandler;

    public NewDetailAuctionBidListAdapter(Context mContext, Handler mHandler, List<Bid> bidLists) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.bidLists = bidLists;
    }

    @Override
    public int getCount() {
        return bidLists == null ? 0 : bidLists.size();
    }

    @Override
    public Object getItem(int position) {
        return bidLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Holder pattern: views are looked up once per inflated row and reused through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_newdetailbidlist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindViewData(bidLists.get(position), position);
        return convertView;
    }


    /**
     * Caches one row's views and applies the position-based styling, reading the outer adapter's
     * context and isCompetition.
     */
    class ViewHolder {
        View itemView;
        //users
        ImageView userFaceImg;
        ImageView imgBg;
        TextView tvBidMsgRight;
        TextView tvUserName;
        TextView tvUserBidPrice;
        ImageView ivRightImg;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            userFaceImg = findView(R.id.userFaceImg);
            imgBg = findView(R.id.imgBg);
            ivRightImg = findView(R.id.ivRightImg);
            tvBidMsgRight = findView(R.id.tvBidMsgRight);
            tvUserName = findView(R.id.tvUserName);
            tvUserBidPrice = findView(R.id.tvUserBidPrice);
        }

        /**
         * 判断显示当前自己购买人信息
         */
        public void bindViewData(final Bid bid, int position) {
            if (bid != null) {
                // Position 0 is highlighted. Position 1 gets the grey message only while bidding
                // is unfinished. Every other position, including 1 once the auction is finished,
                // hides the message and greys the texts.
                if (position == 0) {
                    //标红
                    if (isCompetition) {
                        tvBidMsgRight.setBackgroundResource(R.drawable.icon_auctionbidmsg_red);
                        ivRightImg.setBackgroundResource(R.drawable.icon_auctionbid_red);
                        tvBidMsgRight.setText("竞得");
                    } else {
                        tvBidMsgRight.setBackgroundResource(R.drawable.icon_auctionbidmsg);
                        ivRightImg.setBackgroundResource(R.drawable.icon_auctionbid);
                        setRightMsgText(mContext.getResources().getStringArray(R.array
                                .text_detailBided));
                    }
                    tvBidMsgRight.setVisibility(View.VISIBLE);
                    tvBidMsgRight.setTextColor(mContext.getResources().getColor(R.color.white));
                    imgBg.setVisibility(View.GONE);
                    tvUserName.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvUserBidPrice.setTextColor(mContext.getResources().getColor(R.color.black));
                } else if (position == 1 && !isCompetition) {
                    //变灰色状态
                    tvBidMsgRight.setVisibility(View.VISIBLE);
                    imgBg.setVisibility(View.VISIBLE);
                    setRightMsgText(mContext.getResources().getStringArray(R.array
                            .text_detailBid));
                    tvBidMsgRight.setBackgroundResource(R.drawable.icon_auctionbidmsged);
                    tvBidMsgRight.setTextColor(mContext.getResources().getColor(R.color
                            .color_textgray_all_9));
                    ivRightImg.setBackgroundResource(R.drawable.icon_auctionbided);
                    tvUserName.setTextColor(mContext.getResources().getColor(R.color
                            .color_textgray_all_9));
                    tvUserBidPrice.setTextColor(mContext.getResources().getColor(R.color
                            .color_textgray_all_9));
                } else {
                    // This branch hides the message, so its background and text colour need no
                    // reset; the other views are set again because rows are recycled.
                    tvBidMsgRight.setVisibility(View.GONE);
                    imgBg.setVisibility(View.VISIBLE);
                    ivRightImg.setBackgroundResource(R.drawable.icon_auctionbided);
                    tvUserName.setTextColor(mContext.getResources().getColor(R.color
                            .color_textgray_all_9));
                    tvUserBidPrice.setTextColor(mContext.getResources().getColor(R.color
                            .color_textgray_all_9));
                }
                // The price is set for every position, outside the styling branches.
                tvUserBidPrice.setText(mContext.getString(R.string.money, bid
                        .offer_price));
                // With no user, the name is blank and the avatar shows the placeholder.
                if (bid.user != null) {
                    tvUserName.setText(bid.user.getNickname());
                    Glide.with(mContext)
                            .load(bid.user.face)
                            .transform(new BitmapTransformation[]{DataUtil.circleTransform})
                            .placeholder(R.drawable.bg_detailbided_circle).error(R.drawable.bg_detailbided_circle)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(userFaceImg);
                } else {
                    tvUserName.setText("");
                    // Clearing cancels any pending Glide load on this view, so a late result for
                    // an earlier bidder cannot replace the placeholder.
                    Glide.clear(userFaceImg);
                    userFaceImg.setImageResource(R.drawable.bg_detailbided_circle);
                }
                // A new listener is attached on every bind and captures this row's Bid, so taps
                // act on the current data. Nothing happens when the user or its id is missing.
                userFaceImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到用户个人主页
                        LogUtil.d("拍品 价格列表用户Id：" + bid.getUser_id() + "===="
                                + (bid.getUser() != null ? bid.getUser().user_id : null));
                        if (bid.getUser() != null && !TextUtils.isEmpty(bid.getUser().getUser_id())) {
                            Intent mainIntent = new Intent(mContext, UserPageNewActivity.class);
                            mainIntent.putExtra("user_id", bid.getUser().getUser_id());
                            mContext.startActivity(mainIntent);
                        }
                    }
                });
            }
        }

        private void setRightMsgText(String[] bidArr) {
            // nextInt(3) gives 0..2, adding 1 gives 1..3, and the minus 1 maps it back to 0..2, so
            // each array needs at least three entries; a draw of 2, for example, shows bidArr[2].
            int indexText = new Random().nextInt(3) + 1;
            tvBidMsgRight.setText(bidArr[indexText - 1]);
        }

        /**
         * The unchecked cast is resolved by the assignment target, so a wrong view type fails with
         * ClassCastException at the call site.
         */
        private <K extends View> K findView(int id) {
            return (K) itemView.findViewById(id);
        }
    }

    /**
     * Defaults to false, so until setCompetition(true) is called the top row shows the random
     * bidding message rather than the won label.
     */
    private boolean isCompetition = false;//是否已竞拍完成

    public boolean isCompetition() {
        return isCompetition;
    }

    public void setCompetition(boolean competition) {
        isCompetition = competition;
    }
}

/*
 * Turns Product items into cards whose image is half the screen wide. Each card shows the first
 * image scaled to that width, the product name, and then either a fixed-price block with a
 * sold-out label or an auction block. The auction block holds the start price, the bid increment,
 * a countdown or end time, and a state badge. onBindViewHolder passes straight to
 * ViewHolder.bindData. The adapter itself holds only the precomputed image width and a date format
 * for finished auctions.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.TimeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FoundBuyAdapter extends BaseRecyclerAdapter<FoundBuyAdapter.ViewHolder, Product> {
    private Context mContext;
    private List<Integer> mHeights;
    private int widthImg = 0;
    /**
     * Formats an auction end time as month, day, hour and minute in the default locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    public FoundBuyAdapter(Context mContext) {
        this.mContext = mContext;
        mHeights = new ArrayList<>();
        // Computed once from the screen width at construction; for example, a 1080 px screen gives
        // 540 px images.
        widthImg = DeviceUtils.screenWidth(mContext) / 2;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_foundbuy_listitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product product) {
        viewHolder.bindData(product, position);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView ivImgs = (ImageView) findView(R.id.ivImgs);
        TextView tvBuyTitle = (TextView) findView(R.id.tvBuyTitle);
        TextView tvBuyPrice = (TextView) findView(R.id.tvBuyPrice);
        LinearLayout layoutItem = (LinearLayout) findView(R.id.layoutItem);
        TextView tvAuctionState = (TextView) findView(R.id.tvAuctionState);
        TextView tvSoldOutPrice = (TextView) findView(R.id.tvSoldOutPrice);
        TextView tvSoldOutMsg = (TextView) findView(R.id.tvSoldOutMsg);
        RelativeLayout layoutOver = (RelativeLayout) findView(R.id.layoutOver);
        TextView tvAuctionStartPrice = (TextView) findView(R.id.tvAuctionStartPrice);
        TextView tvAuctionAddPrice = (TextView) findView(R.id.tvAuctionAddPrice);
        LinearLayout layoutRange = (LinearLayout) findView(R.id.layoutRange);
        TextView tvTimeState = (TextView) findView(R.id.tvTimeState);
        TimeTextView tvAuctionTime = (TimeTextView) findView(R.id.tvAuctionTime);
        TextView tvSoldMsg = (TextView) findView(R.id.tvSoldMsg);

        protected ViewHolder(View view) {
            super(view);
        }

        /**
         * Context.getColor, used for the badge text colour, was added in API 23 (M), which this
         * annotation marks.
         */
        @TargetApi(Build.VERSION_CODES.M)
        protected void bindData(Product data, int position) {
            // A null product leaves the holder exactly as its previous bind left it.
            if (data != null) {
                if (data.getImage_urls() != null && data.getImage_urls().size() > 0) {
                    Image imm = data.getImage_urls().get(0);
                    // The image height keeps its aspect ratio: a 600x800 image on a 540 px column
                    // gets 540*800/600 = 720 px. A zero width in the image data gives a square.
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ivImgs.getLayoutParams();
                    rlp.width = widthImg;
                    rlp.height = imm.getWidth() > 0 ? widthImg * imm.getHeight() / imm.getWidth() : widthImg;
                    ivImgs.setLayoutParams(rlp);
                    // Gives the same value as rlp.height and is passed to Glide as the target
                    // size, so the decoded image matches the view.
                    int imgheight = imm.getWidth() > 0 ? imm.getHeight() * widthImg / imm.getWidth() : widthImg;
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, data.getImage_urls().get(0).getLarge_image(), ivImgs, widthImg, imgheight);
                }
                tvBuyTitle.setText(data.getProduct_name());
                tvSoldMsg.setVisibility(View.GONE);
                if (data.index_type == Product.TYPE_AUCTION) {
                    layoutRange.setVisibility(View.VISIBLE);
                    tvBuyPrice.setVisibility(View.GONE);
                    tvAuctionStartPrice.setText("¥" + data.getPrice());
                    tvAuctionAddPrice.setText("¥" + data.getIncrease_range());
                    // Times are in seconds, multiplied by 1000 for the timer and for Date. Before
                    // the start the countdown targets start_time, and during the auction it
                    // targets end_time. For example, a start_time 1000 s after now_server_time
                    // sets the timer to 1,000,000 ms.
                    if (data.now_server_time < data.start_time) {
                        //倒计时开始
                        long atime = data.start_time - data.now_server_time;
                        tvAuctionTime.setTimes(atime * 1000);
                        // isRun keeps run from being called on a timer that is already counting,
                        // as a reused holder's timer may be.
                        if (!tvAuctionTime.isRun()) {
                            tvAuctionTime.run();
                        }
                        tvTimeState.setText(R.string.begin_time);
                    } else if (data.now_server_time < data.end_time) {
                        //倒计时结束
                        long btime = data.end_time - data.now_server_time;
                        tvAuctionTime.setTimes(btime * 1000);
                        if (!tvAuctionTime.isRun()) {
                            tvAuctionTime.run();
                        }
                        tvTimeState.setText(R.string.end_time);
                    } else {
                        //结束时间
                        tvTimeState.setText(mContext.getString(R.string.finish_time, format.format(new Date(data.end_time * 1000L))));
                    }
                    // auctionStating returns a code that picks the badge. The overlay and the
                    // badge are hidden first, so only a matching case shows one, and a code
                    // outside 1 to 5 leaves both hidden.
                    int atate = ViewTextUtil.getInstance().auctionStating(data);
                    layoutOver.setVisibility(View.GONE);
                    tvAuctionState.setVisibility(View.GONE);
                    switch (atate) {
                        case 1:
                            tvAuctionState.setVisibility(View.VISIBLE);
                            tvAuctionState.setText("即将开始");
                            tvAuctionState.setBackgroundResource(R.color.mantis);
                            tvAuctionState.setTextColor(mContext.getColor(R.color.white));
                            break;
                        case 2:
                            tvAuctionState.setVisibility(View.VISIBLE);
                            tvAuctionState.setText("竞拍中");
                            tvAuctionState.setBackgroundResource(R.color.main_tab_check);
                            tvAuctionState.setTextColor(mContext.getColor(R.color.white));
                            break;
                        case 3:
                            tvAuctionState.setVisibility(View.VISIBLE);
                            int bidNumber = 0;
                            // The bid count is the size of bid_list; a null or empty list gives 0.
                            if (data.getBid_list() != null && data.getBid_list().size() > 0) {
                                bidNumber = data.getBid_list().size();
                            }
                            tvAuctionState.setText("竞拍" + bidNumber + "次出价");
                            tvAuctionState.setBackgroundResource(R.color.main_tab_check);
                            tvAuctionState.setTextColor(mContext.getColor(R.color.white));
                            break;
                        case 4:
                            layoutOver.setVisibility(View.GONE);
                            tvSoldMsg.setVisibility(View.VISIBLE);
                            tvSoldMsg.setText("已结拍");
                            break;
                        case 5:
                            layoutOver.setVisibility(View.VISIBLE);
                            // bid_max_price is turned into text by concatenating it with an empty
                            // string, formatted by PriceUtil, and followed by the deal label.
                            tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagIntComma(data.bid_max_price + "") + "成交");
                            tvSoldOutMsg.setText("已结拍");
                            break;
                    }
                } else {
                    // For fixed-price items, all auction views are hidden and only the price and
                    // the sold-out label are used.
                    layoutRange.setVisibility(View.GONE);
                    layoutOver.setVisibility(View.GONE);
                    tvAuctionState.setVisibility(View.GONE);
                    tvBuyPrice.setVisibility(View.VISIBLE);
                    // A price of 0 shows the negotiate-price label instead of a number, and a
                    // product_num of 0 adds the sold-out label.
                    if (data.getPrice() == 0) {
                        tvBuyPrice.setText("¥ 请议价");
                    } else {
                        tvBuyPrice.setText("¥" + data.getPrice());
                    }
                    if (data.getProduct_num() == 0) {
                        tvSoldMsg.setVisibility(View.VISIBLE);
                        tvSoldMsg.setText("售罄");
                    } else {
                        tvSoldMsg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}

/*
 * Binds Product items into feed rows and handles the like, vote and follow actions started from
 * those rows. getItemView fills each row with the price or current bid, either a vote button or a
 * like counter, the title, image or topic text, a deductible icon, a sold-out banner, the follow
 * badge, the avatar and the certification badge. Clicks call like, requestVotes or the follow API.
 * Their callbacks change the Product held in the adapter's data list and call
 * notifyDataSetChanged, so the rows rebind from that changed state. A successful follow is also
 * passed to the Handler given to the constructor. updateVoted, updateLikeNum and deleteLikeNum
 * apply the same changes by id from outside.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * Every row uses one layout, and recycled holders keep whatever the previous item set, so each
 * branch in getItemView sets visibility, text and drawables in both directions.
 */
public class FoundOldAdapter extends SimpleBaseAdapter<Product> {

    /**
     * Display options for the product's main image. They are used together with listener below.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.getMinovioOptions();
    /**
     * Square avatar thumbnails that fall back to default_user_icon when the URI is empty or fails
     * to load.
     */
    private DisplayImageOptions optionsHead = ImageLoaderConfigFactory.buildSquareAgentThumbnails
            (R.drawable.default_user_icon);
    private Context mContext;
    ImageLoadingListener listener = ImageLoaderConfigFactory.getMinovioListener();
    /**
     * Receives an ATTENTIONUSER_REQUEST message whenever a follow succeeds. It must be non-null by
     * the time a follow response arrives.
     */
    private Handler foundHandler;

    public FoundOldAdapter(Context context,Handler foundHandler) {
        super(context);
        mContext = context;
        this.foundHandler = foundHandler;
    }

    @Override
    public int[] getItemResource() {
        // Returns a single layout, so the adapter has only one view type.
        return new int[]{R.layout.list_found_adapter};
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        // When the item is null, the recycled view is returned unchanged.
        final Product data = getItem(position);
        if (data !=null) {
            ImageView image = holder.getView(R.id.list_goods_recommend_image);
            ImageView icon = holder.getView(R.id.list_goods_recommend_icon);
            TextView title = holder.getView(R.id.list_goods_recommend_title);
            TextView tvContent = holder.getView(R.id.tv_topicContent);
            TextView price = holder.getView(R.id.list_goods_recommend_price);
            final TextView loveCount = holder.getView(R.id.list_goods_recommend_love_count);
            final TextView tvVotes = holder.getView(R.id.tv_votes);
            TextView tvSoldOutMsg = holder.getView(R.id.tvSoldOutMsg);
            ImageView certification = holder.getView(R.id.certification);
            LinearLayout layoutWorksGourd = holder.getView(R.id.layoutWorksGourd);
            LinearLayout layoutAttention = holder.getView(R.id.layoutAttention);
            TextView tvAttention = holder.getView(R.id.tvAttention);
            // A zero price hides the price with INVISIBLE rather than GONE, so the row keeps its
            // layout space. Auctions show bid_max_price when it is non-empty and otherwise the
            // price, with the auction state text appended. For example, a bid_max_price of "120"
            // is formatted through goods_detail_price and then followed by the state text.
            if (data.price == 0) {
                price.setVisibility(View.INVISIBLE);
            } else {
                price.setVisibility(View.VISIBLE);
                if (data.index_type == Product.TYPE_AUCTION) {
                    LogUtil.d("拍品：" + data.product_name + "-" + data.price + "==" + data.bid_max_price);
                    String autionState = ViewTextUtil.getInstance().auctionState(data);
                    if (TextUtils.isEmpty(data.bid_max_price)) {
                        price.setText(title.getContext().getString
                                (R.string
                                        .goods_detail_price, data
                                        .price) + autionState);
                    } else {
                        price.setText(title.getContext().getString
                                (R.string
                                        .goods_detail_price, data
                                        .bid_max_price) + autionState);
                    }
                } else {
                    price.setText(title.getContext().getString
                            (R.string
                                    .goods_detail_price, data
                                    .price));
                }
            }
            //参赛作品显示投票按钮
            if (data.index_type == 4 && data.is_votes == 1) {
                // Entries of index_type 4 with is_votes 1 replace the like counter with a vote
                // button. vote_button 1 shows the active "vote" label, and 0 shows the voted label
                // with the unselected background. Any other value leaves the text and background
                // from the recycled view.
                layoutWorksGourd.setVisibility(View.VISIBLE);
                loveCount.setVisibility(View.GONE);
                tvVotes.setVisibility(View.VISIBLE);
                if (data.vote_button == 1) {
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_votes_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_select);
                }else if (data.vote_button == 0) {
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_voted_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_unselect);
                }
                tvVotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // requestVotes looks the item up by position when the click happens. It
                        // does not use the data captured during binding.
                        requestVotes(tvVotes,position);
                    }
                });
                layoutWorksGourd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the contest page in the in-app web activity.
                        IntentUtil.intentStartMyLoadWebActivity(
                                mContext,"葫芦奖广东省高校艺术创作互联网大赛",
                                "http://www.shop.example/act/1604gx/index.html");
                    }
                });
            } else {
                layoutWorksGourd.setVisibility(View.GONE);
                loveCount.setVisibility(View.VISIBLE);
                tvVotes.setVisibility(View.GONE);
                // An is_fav of 0 shows the normal heart in black. Any other value shows the
                // selected heart in red.
                if (data.is_fav == 0) {
                    loveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tool_like_normal, 0);
                    loveCount.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }else {
                    loveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tool_like_select, 0);
                    loveCount.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                // Concatenating with "" turns the int into a String. Without it, setText(int)
                // would treat like_num as a string resource id.
                loveCount.setText("" + data.like_num);
                loveCount.setTag(position);
                loveCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads is_fav from the live item when the click happens, not from the
                        // bound snapshot. After a like callback sets is_fav, the next click on the
                        // same row therefore sends an unlike.
                        if (getItem(position).is_fav == 0) {
                            like(loveCount, LikeType.LIKE,position);
                        } else {
                            like(loveCount, LikeType.UNLIKE,position);
                        }
                    }
                });
            }
            //商品名为空时使用标题
            String titleString;
            // If product_name is empty the title is used instead, and either one is parsed as
            // HTML.
            if (TextUtils.isEmpty(data.product_name)) {
                titleString = data.title;
            } else {
                titleString = data.product_name;
            }
            title.setText(Html.fromHtml(titleString));
            // Without images, the image is hidden, the title may use unlimited lines and only
            // topics show their content text. With images, only the first entry's large_image is
            // loaded and the title is capped at three lines.
            if(data.image_urls == null ||data.image_urls.isEmpty()) {
                image.setVisibility(View.GONE);
                title.setMaxLines(Integer.MAX_VALUE);
                if (data.index_type == Product.TYPE_TOPIC) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(data.content);
                } else {
                    tvContent.setVisibility(View.GONE);
                }
            }else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.image_urls.get(0).large_image, image, options, listener);
                title.setMaxLines(3);
                tvContent.setVisibility(View.GONE);
            }

            //是否可抵扣
            if (data.getCoin_rate() > 0) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_deductible);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(null, null, drawable, null);
            } else {
                title.setCompoundDrawables(null, null, null, null);
            }
            //是否售罄
            if((data.index_type == Product.TYPE_GOODS || data.index_type == Product.TYPE_AUCTION)) {
                // Goods show the sold-out banner when product_num is 0. Auctions show it only when
                // the state text is one of the two closing states. In that case the banner carries
                // the same price-plus-state text as the price line.
                if (data.index_type == Product.TYPE_GOODS){
                    tvSoldOutMsg.setText("售罄");
                    if (data.product_num == 0) {
                        tvSoldOutMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvSoldOutMsg.setVisibility(View.GONE);
                    }
                }else if (data.index_type == Product.TYPE_AUCTION) {
                    String autionState = ViewTextUtil.getInstance().auctionState(data);
                    if (!TextUtils.isEmpty(autionState) && (autionState.equals("竞得") || autionState.equals("已结束"))) {
                        tvSoldOutMsg.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.bid_max_price)) {
                            tvSoldOutMsg.setText(title.getContext().getString
                                    (R.string
                                            .goods_detail_price, data
                                            .price) + autionState);
                        } else {
                            tvSoldOutMsg.setText(title.getContext().getString
                                    (R.string
                                            .goods_detail_price, data
                                            .bid_max_price) + autionState);
                        }
                    }else {
                        tvSoldOutMsg.setVisibility(View.GONE);
                    }
                }else {
                    tvSoldOutMsg.setVisibility(View.GONE);
                }

            }else {
                tvSoldOutMsg.setVisibility(View.GONE);
            }
            //是否关注
            if (data.getUser() != null && data.getUser().is_follow == 1) {
                // A user already followed gets the passive badge. Otherwise the badge becomes a
                // click target that calls the follow API for that user.
                showAttentionUser(true,false,data,tvAttention,layoutAttention);
            } else {
                showAttentionUser(false,false,data,tvAttention,layoutAttention);
                layoutAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's user is checked again at click time, because the badge is
                        // clickable even when getUser() returned null during binding.
                        if (data.getUser() == null) {
                            return;
                        }
                        API.addContact(data.getUser().getUser_id(), "", new
                                CallBack<ResultBase>() {
                                    // prepare and end show and hide the loading indicator by
                                    // casting the context to HomeActivity. The adapter must be
                                    // built with a HomeActivity, or these callbacks throw
                                    // ClassCastException.
                                    @Override
                                    public void prepare(String url) {
                                        ((HomeActivity)mContext).showLoading();
                                    }

                                    @Override
                                    public void success(ResultBase result) {
                                        // Only RESPONSE_STATUS_OK marks the user as followed and
                                        // notifies the handler. Other statuses change nothing.
                                        if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                            CustomToast.showText("关注成功");
                                            showAttentionUser(true,true,data,tvAttention,layoutAttention);
                                        }
                                    }

                                    @Override
                                    public void failure(int code, String description) {
                                        CustomToast.showText(description);
                                        // The description is shown as a toast first. If it is the
                                        // "already following" message, the row is still switched
                                        // to followed and the handler is notified, as if the
                                        // follow had succeeded.
                                        if (description.equals("已关注该联系人")) {
                                            showAttentionUser(true,true,data,tvAttention,layoutAttention);
                                        }
                                    }

                                    @Override
                                    public void end() {
                                        ((HomeActivity)mContext).hiddenLoading();
                                    }
                                });
                    }
                });
            }
            //头像
            if (data.user != null){
                // With no user, an empty URI is passed so the loader shows the default icon
                // instead of leaving a recycled avatar in place.
                ImageLoader.getInstance().displayImage(data.user.face,icon,optionsHead);
            }else {
                ImageLoader.getInstance().displayImage("",icon,optionsHead);
            }
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the live item at click time and only opens a user page when that item
                    // has a user.
                    if (getItem(position).user != null) {
                        DispatchUriOpen.getInstance()
                                .dispatchUserPage(mContext, getItem(position).user.user_id);
                    }
                }
            });
            //是否认证用户
            if (data.user!= null){
                // Hands the certification flag and rohs type to ViewTextUtil, which updates the
                // certification ImageView.
                ViewTextUtil.getInstance().isUserCertification(data.user.certification, data.user.getRohs_type(), certification);
            }
            return convertView;
        }
        return convertView;
    }
    /**关注用户消息请求*/
    public static final int ATTENTIONUSER_REQUEST = 0x03000001;
    /**
     * isClick is true only when called from follow responses, and then the Product is first sent
     * to foundHandler as an ATTENTIONUSER_REQUEST message. A followed badge is made unclickable,
     * has its text cleared and shows the icon_attentioned drawable. A badge that is not followed
     * stays clickable, shows the "+follow" text and has no drawable.
     */
    private void showAttentionUser(boolean isFollow,boolean isClick,Product product,TextView tvAttention,
                                   LinearLayout layoutAttention) {
        if (isClick) {
            Message msg = new Message();
            msg.what = ATTENTIONUSER_REQUEST;
            msg.obj = product;
            foundHandler.sendMessage(msg);
        }
        layoutAttention.setClickable(isFollow == true ? false : true);
        if (isFollow) {
            tvAttention.setText("");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_attentioned);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAttention.setCompoundDrawables(null, null, drawable, null);
        } else {
            layoutAttention.setClickable(true);
            tvAttention.setText("+关注");
            tvAttention.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Chooses which endpoint like() posts to and which way is_fav and like_num change on success.
     */
    public enum LikeType {
        LIKE, UNLIKE
    }

    /**
     * Posts the logged-in user's token and id, the fixed aid value and the item's product_id.
     * User.getUser() must return a user here. The response counts as a success only when its text
     * contains "product_id". In that case vote_button is set to 0 on the item and the list
     * rebinds, which switches the button to the voted state.
     */
    private void requestVotes(final TextView view,final int position) {
        Product data = getItem(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("aid", "69");
        httpEntity.params.put("product_id", data.product_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("投票返回结果："+response);
                if (!TextUtils.isEmpty(response)) {
                    // The response is checked as plain text, not parsed, so any body containing
                    // that key counts as a successful vote.
                    if (response.contains("product_id")) {
                        CustomToast.showText("投票成功");
                        data.vote_button = 0;
                        notifyDataSetChanged();
                    } else {
                        CustomToast.showText("投票失败");
                    }
                } else {
                    // An empty body shows the no-data message and leaves vote_button unchanged.
                    CustomToast.showText(mContext.getString(R.string.text_serviceNoDataResponse));
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                LogUtil.e("投票返回结果："+response);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager
                .POST_METHOD, httpEntity,
                "https://www.shop.example/api/activity/do_vote", null);
    }

    /**
     * Topics are liked by share_id with fav_type "2", and all other items by product_id with
     * fav_type "1". On success the response body is shown as a toast. For LIKE, is_fav becomes 1
     * and like_num goes up by one, so 5 becomes 6. For UNLIKE, is_fav becomes 0 and like_num goes
     * down by one. The tapped view's drawable is swapped at once, and then the list rebinds.
     */
    private void like(final TextView view,final LikeType type,final int position) {
        Product data = getItem(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        //分享与商品的收藏类型不同
        if (data.index_type == Product.TYPE_TOPIC) {
            httpEntity.params.put("ps_id", data.share_id);
            httpEntity.params.put("fav_type", "2");
        }else {
            httpEntity.params.put("ps_id", data.product_id);
            httpEntity.params.put("fav_type", "1");
        }
        httpEntity.params.put("minovio_client_system", "android");
        httpEntity.params.put("minovio_version", "2.00");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                CustomToast.showText(response);
                if (type == LikeType.LIKE) {
                    getItem(position).is_fav = 1;
                    getItem(position).like_num ++;
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tool_like_select, 0);
                } else if (type == LikeType.UNLIKE) {
                    getItem(position).is_fav = 0;
                    getItem(position).like_num --;
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tool_like_normal, 0);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // On failure only the tip is shown, and is_fav and like_num stay as they were.
                CustomToast.showText(responseTip);
            }
        };
        // LIKE posts to the add endpoint and UNLIKE to the delete endpoint, using the same
        // parameter map.
        if (type == LikeType.LIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager
                    .POST_METHOD, httpEntity,
                    "https://www.shop.example/api/favorite/add_like", null);
        } else if (type == LikeType.UNLIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager
                    .POST_METHOD, httpEntity,
                    "https://www.shop.example/api/favorite/del_like", null);
        }
    }

    /**更新投过票的数据*/
    public void updateVoted(String id) {
        // Finds the first item whose share_id or product_id equals id, sets its vote_button to 0,
        // rebinds and stops. If nothing matches, nothing changes and no rebind happens.
        for (int i=0;i<getCount();i++) {
            Product product = getDataSource().get(i);
            if (product.share_id != null && product.share_id.equals(id)) {
                getItem(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            }else if (product.product_id != null && product.product_id.equals(id)) {
                getItem(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 点赞成功后更新对应位置喜欢数量
     */
    public void updateLikeNum(String id) {
        // Uses the same first-match rule by share_id or product_id. The matching item's like_num
        // goes up by one and its is_fav becomes 1. Each call adds one, so calling twice for the
        // same id turns 4 into 6.
        for (int i=0;i<getCount();i++) {
            Product product = getDataSource().get(i);
            if (product.share_id != null && product.share_id.equals(id)) {
                getItem(i).like_num++;
                getItem(i).is_fav = 1;
                notifyDataSetChanged();
                break;
            }else if (product.product_id != null && product.product_id.equals(id)) {
                getItem(i).like_num++;
                getItem(i).is_fav = 1;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 取消喜欢成功后更新对应位置喜欢数量
     */
    public void deleteLikeNum(String id) {
        // Mirrors updateLikeNum. The first match has like_num reduced by one, so 3 becomes 2, and
        // is_fav set to 0, followed by a single rebind.
        for (int i=0;i<getCount();i++) {
            Product product = getDataSource().get(i);
            if (product.share_id != null && product.share_id.equals(id)) {
                getItem(i).like_num--;
                getItem(i).is_fav = 0;
                notifyDataSetChanged();
                break;
            }else if (product.product_id != null && product.product_id.equals(id)) {
                getItem(i).like_num--;
                getItem(i).is_fav = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }
}

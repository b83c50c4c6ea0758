/*
 * Turns Product items into cards for a RecyclerView list. Each card shows a title, an optional
 * first image, a price or auction state, an author avatar with a certification mark, a follow
 * button and, for one kind of entry, a vote button. onBindViewHolder sets the card height from the
 * screen width and leaves the content to ViewHolder.bindData, whose click listeners call
 * requestVotes, API.addContact or showAttentionUser. A successful follow sends a message carrying
 * the Product to the Handler given to the constructor, so the hosting screen can react.
 * updateVoted lets a caller mark an item as voted by share or product id and refresh the list.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoundAdapter extends BaseRecyclerAdapter<FoundAdapter.ViewHolder,
        Product> implements View.OnClickListener {
    private Context mContext;
    /**
     * Receives HANDLER_FOUND_ATTENTION messages from showAttentionUser after a follow succeeds.
     * sendMessage is called on it with no null check, so it must be set before any follow click.
     */
    private Handler foundHandler;
    private DisplayImageOptions options = ImageLoaderConfigFactory.getMinovioOptions();
    // 作者图片加载模式
    private DisplayImageOptions optionsHead = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * Passed together with options each time the main card image is displayed.
     */
    ImageLoadingListener listener = ImageLoaderConfigFactory.getMinovioListener();
    private List<Integer> mHeights;

    /**
     * The follow request callbacks cast mContext to HomeActivity, so this adapter expects that
     * activity as its context.
     */
    public FoundAdapter(Context mContext, Handler foundHandler) {
        this.mContext = mContext;
        this.foundHandler = foundHandler;
        mHeights = new ArrayList<>();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_found_listitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product product) {
        viewHolder.bindData(product, position);
        ViewGroup.LayoutParams lp = viewHolder.layoutItem.getLayoutParams();
        // The first card is taller than the rest. On a 1080 px wide screen the first card gets
        // 1080*4/5 = 864 px and every later card gets 1080*3/5 = 648 px, with integer division
        // truncating any fraction.
        if (position == 0) {
            lp.height = DeviceUtils.screenWidth(mContext) * 4 / 5;
        } else {
            lp.height = DeviceUtils.screenWidth(mContext) * 3 / 5;
        }
        viewHolder.layoutItem.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Field initializers look up each child view once, when the holder is created. RecyclerView
     * reuses holders, so values that bindData sets for one product stay on the views until a later
     * bind overwrites them.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView image = (ImageView) findView(R.id.list_goods_recommend_image);
        ImageView icon = (ImageView) findView(R.id.list_goods_recommend_icon);
        ImageView certification = (ImageView) findView(R.id.certification);
        TextView title = (TextView) findView(R.id.list_goods_recommend_title);
        TextView tvContent = (TextView) findView(R.id.tv_topicContent);
        TextView tvVotes = (TextView) findView(R.id.tv_votes);
        TextView tvSoldOutMsg = (TextView) findView(R.id.tvSoldOutMsg);
        TextView tvAttention = (TextView) findView(R.id.tvAttention);
        LinearLayout layoutWorksGourd = (LinearLayout) findView(R.id.layoutWorksGourd);
        LinearLayout layoutAttention = (LinearLayout) findView(R.id.layoutAttention);
        LinearLayout layoutVotes = (LinearLayout) findView(R.id.layoutVotes);
        RelativeLayout layoutOver = (RelativeLayout) findView(R.id.layoutOver);
        TextView tvSoldOutPrice = (TextView) findView(R.id.tvSoldOutPrice);
        TextView tvPrice = (TextView) findView(R.id.tvPrice);
        LinearLayout layoutItem = (LinearLayout) findView(R.id.layoutItem);
        protected ViewHolder(View view) {
            super(view);
        }

        protected void bindData(final Product product, final int position) {
            // The vote UI appears only for index_type 4 entries with is_votes == 1. It hides
            // tvPrice and layoutOver here, but the price block further down runs afterwards and
            // sets both again for goods and auction types.
            if (product.index_type == 4 && product.is_votes == 1) {
                layoutWorksGourd.setVisibility(View.VISIBLE);
                layoutVotes.setVisibility(View.VISIBLE);
                layoutOver.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                // vote_button 1 shows the active vote label and 0 shows the already-voted label.
                // Any other value leaves the text and background from the previous bind.
                if (product.vote_button == 1) {
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_votes_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_select);
                } else if (product.vote_button == 0) {
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_voted_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_unselect);
                }
                // The click passes the position captured at bind time. requestVotes reads the
                // product at that position and updates this tvVotes in place on success.
                tvVotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVotes(tvVotes, position);
                    }
                });

                layoutWorksGourd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.intentStartMyLoadWebActivity(mContext, "葫芦奖广东省高校艺术创作互联网大赛", "http://www.shop.example/shop/act/1604gx/index.html");
                    }
                });
            } else {
                layoutWorksGourd.setVisibility(View.GONE);
                layoutVotes.setVisibility(View.GONE);
            }
            String titleString;
            // A non-empty product_name takes priority over title. The chosen text is parsed as
            // HTML, so markup in either field is rendered rather than shown literally.
            if (TextUtils.isEmpty(product.product_name)) {
                titleString = product.title;
            } else {
                titleString = product.product_name;
            }
            title.setText(Html.fromHtml(titleString));
            // 加载图片
            if (product.image_urls == null || product.image_urls.isEmpty()) {
                // With no images, the title may use any number of lines, and only topic entries
                // show their content text in the space the image would take.
                image.setVisibility(View.GONE);
                title.setMaxLines(Integer.MAX_VALUE);
                if (product.index_type == Product.TYPE_TOPIC) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(product.content);
                } else {
                    tvContent.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.VISIBLE);
                // Only the large URL of the first image is displayed, and the title is capped at
                // three lines whenever an image is present.
                ImageLoader.getInstance().displayImage(
                        product.image_urls.get(0).getLarge_image(),
                        image, options, listener);
                LogUtil.d("发现页加载图片：" + product.image_urls.get(0).getLarge_image());
                title.setMaxLines(3);
                tvContent.setVisibility(View.GONE);
            }

            // The deductible icon is attached to the right of the title only for goods with a
            // positive coin rate. setBounds is required because setCompoundDrawables draws nothing
            // for a drawable without bounds. The else branch clears the icon on a reused holder.
            if (product.getCoin_rate() > 0 && product.index_type == Product.TYPE_GOODS) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_deductible);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(null, null, drawable, null);
            } else {
                title.setCompoundDrawables(null, null, null, null);
            }
            if (product.index_type == Product.TYPE_GOODS || product.index_type == Product.TYPE_AUCTION) {
                if (product.index_type == Product.TYPE_GOODS) {
                    // no_sale == 1 replaces the price with a not-for-sale label and keeps the
                    // sold-out overlay hidden.
                    if (product.getNo_sale() == 1) {
                        tvPrice.setVisibility(View.VISIBLE);
                        tvPrice.setText("非卖品");
                        layoutOver.setVisibility(View.GONE);
                    } else {
                        tvSoldOutMsg.setText("售罄");
                        // A zero price falls back to the bargain price from ViewTextUtil. The
                        // visible price and the overlay price always get the same string, so
                        // whichever one is shown agrees.
                        if (product.price == 0) {
                            String bargainPrice = ViewTextUtil.getInstance().getBargainPrice(product);
                            tvPrice.setText("¥" + bargainPrice);
                            tvSoldOutPrice.setText("¥" + bargainPrice);
                        } else {
                            tvPrice.setText("¥" + product.price);
                            tvSoldOutPrice.setText("¥" + product.price);
                        }
                        // A product_num of 0 swaps the price for the sold-out overlay. For
                        // example, price 0 with product_num 0 shows the overlay with the bargain
                        // price.
                        if (product.product_num == 0) {
                            tvPrice.setVisibility(View.GONE);
                            layoutOver.setVisibility(View.VISIBLE);
                        } else {
                            tvPrice.setVisibility(View.VISIBLE);
                            layoutOver.setVisibility(View.GONE);
                        }
                    }
                } else if (product.index_type == Product.TYPE_AUCTION) {
                    // The two finished-state strings put the state text on the overlay and hide
                    // the price. Any other state, including an empty one, is appended to the
                    // visible price text instead.
                    String autionState = ViewTextUtil.getInstance().auctionState(product);
                    if (!TextUtils.isEmpty(autionState) && (autionState.equals("竞得") || autionState.equals("已结束"))) {
                        layoutOver.setVisibility(View.VISIBLE);
                        tvPrice.setVisibility(View.GONE);
                        tvSoldOutMsg.setText(autionState);
                        //拍品价格
                        if (TextUtils.isEmpty(product.bid_max_price)) {
                            tvSoldOutPrice.setText(title.getContext().getString(R.string.goods_detail_price, product.price));
                        } else {
                            tvSoldOutPrice.setText(title.getContext().getString(R.string.goods_detail_price, product.bid_max_price));
                        }
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        layoutOver.setVisibility(View.GONE);
                        // A non-empty bid_max_price replaces price in the goods_detail_price
                        // format, both here and for the finished overlay above.
                        if (TextUtils.isEmpty(product.bid_max_price)) {
                            tvPrice.setText(title.getContext().getString(R.string.goods_detail_price, product.price) + autionState);
                        } else {
                            tvPrice.setText(title.getContext().getString(R.string.goods_detail_price, product.bid_max_price) + autionState);
                        }
                    }
                }
            } else {
                // Entry types other than goods and auction show neither a price nor the overlay.
                layoutOver.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }

            // 加载作者头像
            if (product.user != null) {
                ImageLoader.getInstance().displayImage(
                        product.user.face, icon, optionsHead);
            } else {
                // With no user, an empty URL is still passed to the loader, so the view goes
                // through optionsHead rather than keeping an avatar from an earlier product.
                ImageLoader.getInstance().displayImage(
                        "", icon, optionsHead);
            }
            // On click, the listener reads the product at the bound position again instead of
            // using the captured product, and it opens the user page only if that product has a
            // user.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转用户页面
                    if (getItemData(position).user != null){
                        DispatchUriOpen.getInstance().dispatchUserPage(
                                mContext, getItemData(position).user.user_id);
                    }
                }
            });
            // 加载认证标记
            if (product.user != null) {
                // ViewTextUtil sets the certification mark from the user's certification value and
                // rohs type. It is called only when a user is present.
                ViewTextUtil.getInstance().isUserCertification(product.user.certification, product.user.getRohs_type(), certification);
            }

            // A product with no user is shown as not followed, and its follow button does nothing.
            if (product.getUser() != null && product.getUser().is_follow == 1) {
                // An already-followed user gets the followed icon and an unclickable layout, with
                // isClick false so no handler message is sent.
                showAttentionUser(true, false, product, tvAttention, layoutAttention);
            } else {
                showAttentionUser(false, false, product, tvAttention, layoutAttention);
                // Only unfollowed cards get a new listener. On followed cards, any listener left
                // from an earlier bind stays attached, but it cannot fire because
                // showAttentionUser made the layout unclickable.
                layoutAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (product.getUser() == null) {
                            return;
                        }
                        // prepare and end show and hide the loading indicator on the hosting
                        // HomeActivity around the request.
                        API.addContact(product.getUser().getUser_id(), "", new CallBack<ResultBase>() {
                            @Override
                            public void prepare(String url) {
                                ((HomeActivity) mContext).showLoading();
                            }

                            @Override
                            public void success(ResultBase result) {
                                // Only an OK status switches the card to followed and, through
                                // isClick true, notifies foundHandler. Any other status shows
                                // nothing.
                                if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                    CustomToast.showText("关注成功");
                                    showAttentionUser(true, true, product, tvAttention, layoutAttention);
                                }

                            }

                            @Override
                            public void failure(int code, String description) {
                                CustomToast.showText(description);
                                // A failure whose description says the contact is already followed
                                // is handled like a success: the card is switched to followed and
                                // the handler is notified.
                                if (description.equals("已关注该联系人")) {
                                    showAttentionUser(true, true, product, tvAttention, layoutAttention);
                                }
                            }

                            @Override
                            public void end() {
                                ((HomeActivity) mContext).hiddenLoading();
                            }
                        });

                    }
                });

            }
        }
    }

    /**
     * Draws the follow button in its followed or unfollowed form. isClick true marks a completed
     * user action and also posts HANDLER_FOUND_ATTENTION, with the product as obj, to
     * foundHandler. The initial bind never passes true.
     */
    private void showAttentionUser(boolean isFollow, boolean isClick, Product product,
                                   TextView tvAttention, LinearLayout layoutAttention) {
        if (isClick) {
            Message msg = new Message();
            msg.what = ConstantUtil.HANDLER_FOUND_ATTENTION;
            msg.obj = product;
            foundHandler.sendMessage(msg);
        }
        // A followed button is made unclickable so this card cannot send a second follow request.
        // The unfollowed branch makes it clickable again.
        layoutAttention.setClickable(!isFollow);
        if (isFollow) {
            tvAttention.setBackgroundResource(R.color.white);
            tvAttention.setText("");
            // The drawable needs bounds set by hand here as well, for the same
            // setCompoundDrawables reason as the title icon.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_attentioned);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAttention.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvAttention.setBackgroundResource(R.color.white);
            layoutAttention.setClickable(true);
            tvAttention.setText("关注");
            tvAttention.setCompoundDrawables(null, null, null, null);
        }

    }

    //请求投票
    private void requestVotes(final TextView view, final int position) {
        // Builds a POST to the vote endpoint with the current user's auth token and id, a fixed
        // aid, and the product id of the item at position. On success it sets vote_button to 0 on
        // the product returned by getItemData.
        final Product data = getItemData(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // The token and id are read from User.getUser() with no null check, so a user must be
        // logged in.
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("aid", "69");
        httpEntity.params.put("product_id", data.product_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("投票返回结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    // Success is judged only by whether the response text contains product_id. Any
                    // other non-empty body counts as a failed vote, and an empty body shows the
                    // no-data message.
                    if (result.contains("product_id")) {
                        CustomToast.showText("投票成功");
                        data.vote_button = 0;
                        // The TextView passed in is changed directly, so the voted label appears
                        // without rebinding the list.
                        view.setText(mContext.getResources().getString(R.string.text_collegeEvents_voted_v202));
                        view.setBackgroundResource(R.drawable.btn_red_unselect);
                    } else {
                        CustomToast.showText("投票失败");
                    }
                } else {
                    CustomToast.showText(mContext.getString(R.string.text_serviceNoDataResponse));
                }
            }

            @Override
            public void onFailure(String msg, String result) {
                LogUtil.e("投票返回结果：" + result);
                CustomToast.showText(msg);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                httpEntity, "https://www.shop.example/api/activity/do_vote", null);
    }

    /**
     * Walks the items in order and stops at the first one whose share_id or product_id equals id.
     * It sets that item's vote_button to 0 and rebinds the whole list, so bindData shows the voted
     * label. An id that matches nothing, or a null id, changes nothing.
     */
    public void updateVoted(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            Product data = getItemData(i);
            if (data.share_id != null && (data.share_id.equals(id))) {
                getItemData(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            }
            if (data.product_id != null && (data.product_id.equals(id))) {
                getItemData(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }
}

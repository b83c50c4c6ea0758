/*
 * Backs a RecyclerView feed of Product rows, where each row shows either an ad banner (index_type
 * 99) or a content card: a topic post, or a work, auction, contest entry, not-for-sale item,
 * private-deal item or sold item. bindData picks the layout, price text and action buttons from
 * each Product's fields. Clicks on the avatar, follow button and look-all link go through this
 * adapter's onClick, which reads the row position from the view tag; other actions use listeners
 * made per bind. Like, vote and follow requests change the Product objects in the list and then
 * redraw the whole list, and the public update methods do the same for changes reported from
 * elsewhere, matching rows by share_id for topics and by product_id otherwise. In POPULAR mode,
 * row 3 can also host a recommended-users strip filled from the shared
 * AppContext.recommendContact, which initRecommendContacts() loads.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.entity.ContactUser;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.RecommendContact;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc： 热门首页(其实是首页)
 */

public class PopularHomeAdapter extends BaseRecyclerAdapter<PopularHomeAdapter.ViewHolder, Product> implements View.OnClickListener {

    /**
     * POPULAR turns on the first-row guide and the recommended-users strip at position 3;
     * ATTENTION shows neither.
     */
    public enum Type {POPULAR, ATTENTION;}

    private int displayWidth;
    private Context mContext;
    private Handler mHandler;
    /**
     * Full screen width in pixels, used as the width of ad banners and main work images and as the
     * cap on their height.
     */
    private int screenWidth = 0;
    /**
     * Replaced by the constructor argument; this default only holds before the constructor body
     * runs.
     */
    private Type type = Type.ATTENTION;
    /**
     * Cleared by clearRecommendsLayout. While false, every bind hides the recommended-users strip,
     * whatever the row and mode.
     */
    private boolean addRecommeds = true;

    private MorePopuWindowManager morePopuWindowManager;
    /**
     * Rebuilt on each call of initRecommendContacts(LinearLayout, List), so it refers to the strip
     * built most recently.
     */
    private RecommendContactsAdapter contactAdapter = null;
    /**
     * Backing list handed to contactAdapter.refresh; it is cleared and refilled from the given
     * list on each rebuild.
     */
    private List<ContactUser> contactlists = new ArrayList<>();

    /**
     * The handler goes to the more-menu popup, to each recommended-contacts adapter and to
     * doAttention, which posts follow results to it. doAttention casts the context to
     * HomeActivity, so the context must be one when follow is used.
     */
    public PopularHomeAdapter(Context context, Type type, Handler handler) {
        mContext = context;
        this.type = type;
        mHandler = handler;
        this.screenWidth = DeviceUtils.screenWidth(mContext);
        morePopuWindowManager = new MorePopuWindowManager(context, mHandler, 0);
        displayWidth = DisplayUtil.getScreenWidth(context);
    }

    /**
     * Selects the like or unlike endpoint in like(), and whether its success handler raises or
     * lowers is_fav and like_num.
     */
    public enum LikeType {LIKE, UNLIKE}

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row uses one layout that holds both the ad section and the data section; bindData
        // shows one and hides the other.
        View v = inflater.inflate(R.layout.layout_popularhome_listitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Product product) {
        holder.bindData(product, position);
    }

    /**
     * Shared listener for the avatar, the follow button and the look-all link. For the first two,
     * the row index comes from the tag that bindData set on that view.
     */
    @Override
    public void onClick(View view) {
        int position;
        switch (view.getId()) {
            case R.id.srivUserHeaderImg:
                // The tag is the boxed int stored by setTag(position), so the cast unboxes it back
                // to the row index.
                position = (int) view.getTag();
                if (getItemData(position).user != null
                        && !TextUtils.isEmpty(getItemData(position).user.user_id)) {
                    DispatchUriOpen.getInstance().dispatchUserPage(mContext, getItemData(position).user.user_id);
                }
                break;
            case R.id.layoutAttention:
                // The follow request runs only when dispatchLoginInterception returns true.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    position = (int) view.getTag();
                    if (getItemData(position).user != null) {
                        // The clicked follow layout is passed along so that a successful follow
                        // can hide it directly.
                        doAttention(getItemData(position), view);
                    }
                }
                break;
            case R.id.layoutLookAll:
                // The look-all link sits inside the recommended-users strip; clicking it only
                // sends this broadcast and changes nothing in the list.
                mContext.sendBroadcast(new Intent("cn.minovio.hll.android.action.HOME_ARTIST"));
                break;
        }
    }

    /**
     * Puts the collected icon to the left of the topic title when is_collect is 1, and removes it
     * otherwise. setBounds is required because setCompoundDrawables draws using the drawable's own
     * bounds, unlike the WithIntrinsicBounds variant. It is called only from the topic branch, so
     * there the text is the topic title.
     */
    private void setTitle(TextView tvReadTitle, Product product) {
        if (product.getIs_collect() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReadTitle.setCompoundDrawables(drawable, null, null, null);
            tvReadTitle.setCompoundDrawablePadding(10);
        } else {
            tvReadTitle.setCompoundDrawablePadding(0);
            tvReadTitle.setCompoundDrawables(null, null, null, null);
        }
        tvReadTitle.setText(product.index_type == Product.TYPE_TOPIC ? product.getTitle() : product.getProduct_name());
    }


    /**
     * The field initializers call findView. Java runs them after super(mView) returns, so the root
     * view is already set when they run.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        protected View layoutData;//整体布局
        protected ImageView userHeaderImg = (ImageView) findView(R.id.srivUserHeaderImg);// 头像
        protected ImageView iv_userCertification = (ImageView) findView(R.id.iv_userCertification);
        protected ImageView imgPost = (ImageView) findView(R.id.imgPost);// 贴子图
        protected ImageView ivMainMapImg = (ImageView) findView(R.id.ivMainMapImg);// 作品图
        protected TextView tvUserName = (TextView) findView(R.id.tvUserName);///作者
        protected TextView tvReadTitle = (TextView) findView(R.id.tvReadTitle);// 贴子 标题
        protected TextView tvReadLikeAndComment = (TextView) findView(R.id.tvReadLikeAndComment);// 贴子 点赞及评论数
        protected TextView tvPrice = (TextView) findView(R.id.tvPrice);//销售价、拍卖
        protected TextView tvSoldOutPrice = (TextView) findView(R.id.tvSoldOutPrice);
        protected TextView tvSoldOutMsg = (TextView) findView(R.id.tvSoldOutMsg);/// 售罄 及 已结拍
        protected TextView ftvTitle = (TextView) findView(R.id.ftvTitle);///作品标题
        protected TextView ftvDescription = (TextView) findView(R.id.ftvDescription);/////作品简介
        protected TextView tvLikeNum = (TextView) findView(R.id.tvLikeNum);////点赞
        protected LinearLayout layoutAttention = (LinearLayout) findView(R.id.layoutAttention);//关注
        protected LinearLayout layoutMoreMenu = (LinearLayout) findView(R.id.layoutMoreMenu);//更多操作
        protected LinearLayout layoutPosts = (LinearLayout) findView(R.id.layoutPosts);// 贴子数据布局
        protected LinearLayout layoutOther = (LinearLayout) findView(R.id.layoutOther); // 非文章数据布局
        protected LinearLayout layoutWorksGourd = (LinearLayout) findView(R.id.layoutWorksGourd);// 葫芦奖报名
        protected LinearLayout layoutLike = (LinearLayout) findView(R.id.layoutLike);// 点赞
        protected LinearLayout LayoutRecommend = (LinearLayout) findView(R.id.LayoutRecommend);//推荐布局
        protected RelativeLayout layoutOver = (RelativeLayout) findView(R.id.layoutOver);// 售罄 结拍 的布局(RelativeLayout是为了使布局显示在图片层之上)
        protected ImageView ivCollect = (ImageView) findView(R.id.ivCollect);//藏
        protected LinearLayout layoutVotes = (LinearLayout) findView(R.id.layoutVotes);// 投票
        protected TextView tvVotes = (TextView) findView(R.id.tvVotes);// 投票按钮

        /**
         * Assigned in the constructor body rather than in initializers; they are the ad banner
         * container and its image.
         */
        View layoutAds;
        ImageView ivAds;

        //用于引导界面
        private LinearLayout layoutHomeGuide1 = (LinearLayout) findView(R.id.layoutHomeGuide1);
        /**
         * Placeholder shown in place of imgPost when a topic post has no images.
         */
        private TextView tvNoPostImg = (TextView) findView(R.id.tvNoPostImg);

        protected ViewHolder(View mView) {
            super(mView);
            layoutData = findView(R.id.layoutData);//整体布局
            layoutAds = findView(R.id.layoutAds);
            ivAds = (ImageView) findView(R.id.ivAds);//广告
        }

        /**
         * Holders are reused, so each branch sets the visibility of every view it toggles. A view
         * left alone would keep whatever state the previous item gave it.
         */
        @SuppressWarnings({"deprecation", "unused"})
        protected void bindData(Product product, int position) {
            // index_type 99 marks an ad row. Every other value, including null products, goes to
            // the content branch.
            if (product != null && product.index_type == 99) {// 广告
                // A behavior record is saved each time an ad row is bound, including when it
                // scrolls back into view.
                DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("启动默认", "热门");
                LogUtil.d("推荐广告...." + product.getPic_url());
                layoutData.setVisibility(View.GONE);//整体布局
                layoutAds.setVisibility(View.VISIBLE);//广告布局
                // With an empty picture URL, the ad section is shown without being resized and
                // without an image load.
                if (!TextUtils.isEmpty(product.getPic_url())) {
                    LinearLayout.LayoutParams adsParams = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                    adsParams.width = screenWidth;
                    int imgWidth = 1242;
                    int imgHeight = 600;
                    // The ad keeps a fixed 1242x600 ratio at full width and is then clamped to the
                    // range 100..screenWidth. Example: on a 1080-pixel screen, 1080*600/1242 is
                    // 521 after integer division. Below a screen width of 207 the result drops
                    // under 100 and is raised to 100.
                    int height = screenWidth * imgHeight / imgWidth;
                    if (height < 100) {
                        height = 100;
                    } else if (height > screenWidth) {
                        height = screenWidth;
                    }
                    adsParams.height = height;
                    layoutAds.setLayoutParams(adsParams);
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getPic_url(), ivAds, screenWidth, height);
                }

            } else {
                // Row 0 in POPULAR mode shows the guide only the first time, and the flag is then
                // stored under the same key. When it is not the first time, row 0 leaves the
                // guide's visibility as it was.
                if (type == Type.POPULAR && position == 0) {
                    boolean isfirst1 = GuideManager.isFirst(mContext, "homePopularHead");
                    if (isfirst1) {
                        layoutHomeGuide1.setVisibility(View.VISIBLE);
                        SharedPreferencesUtil.putBoolean(mContext, "homePopularHead", true);
                    }
                } else {
                    layoutHomeGuide1.setVisibility(View.GONE);
                }
                layoutData.setVisibility(View.VISIBLE);//整体布局
                layoutAds.setVisibility(View.GONE);//广告布局

                // Without a user, the avatar, name, certification icon and follow button are not
                // updated for this bind.
                if (product.user != null) {
                    ViewTextUtil.getInstance().isUserCertification(product.user.getCertification(), product.user.getRohs_type(), iv_userCertification);//用户认证图标
                    Glide.with(mContext).load(product.user.getFace())
                            .transform(DataUtil.circleTransform)
                            .placeholder(R.drawable.default_user_icon)
                            .error(R.drawable.default_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(userHeaderImg);
                    tvUserName.setText(ViewTextUtil.getInstance().getUserBkNameOrNickNamee(product.getUser()));

                    // is_follow equal to 1 means the author is already followed, so the follow
                    // button is hidden.
                    if (product.user.is_follow == 1) {// 已关注
                        layoutAttention.setVisibility(View.GONE);
                    } else {
                        layoutAttention.setVisibility(View.VISIBLE);
                    }
                }
                // Topic posts use the compact post layout; all other content types use layoutOther
                // with the large image and price area.
                if (product.index_type == Product.TYPE_TOPIC) {//贴子
                    layoutPosts.setVisibility(View.VISIBLE);
                    layoutOther.setVisibility(View.GONE);
                    if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                        tvNoPostImg.setVisibility(View.GONE);
                        imgPost.setVisibility(View.VISIBLE);
                        // Only the first image is shown, as its large version, and no target size
                        // is passed.
                        ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getImage_urls().get(0).getLarge_image(), imgPost);
                    } else {
                        tvNoPostImg.setVisibility(View.VISIBLE);
                        imgPost.setVisibility(View.GONE);
                    }

                    PopularHomeAdapter.this.setTitle(tvReadTitle, product);

                    tvReadLikeAndComment.setText(product.like_num + "赞  " + product.comment_num + "评论");
                } else {//作品、拍卖、非卖品、私洽购买
                    layoutPosts.setVisibility(View.GONE);
                    layoutOther.setVisibility(View.VISIBLE);
                    // Works with an empty image list, or a null first image, keep the size and
                    // picture of the previous bind.
                    if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                        Image image = product.getImage_urls().get(0);
                        if (image != null) {
                            RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) ivMainMapImg.getLayoutParams();
                            mapParams.width = screenWidth;
                            int imgWidth = image.getWidth();
                            int imgHeight = image.getHeight();
                            // The height keeps the image's aspect ratio at full screen width, then
                            // is clamped to 100..screenWidth so very wide or very tall images stay
                            // within one screen-width square. Example: 1080 wide, image 800x1200
                            // gives 1620, clamped to 1080. An image that reports a width of 0
                            // gets the full screen width as its height.
                            int height = imgWidth > 0 ? screenWidth * imgHeight / imgWidth : screenWidth;
                            if (height < 100) {
                                height = 100;
                            } else if (height > screenWidth) {
                                height = screenWidth;
                            }
                            mapParams.height = height;
                            ivMainMapImg.setLayoutParams(mapParams);
                            // The extreme image is loaded at exactly the box computed above, so
                            // the bitmap matches the resized view.
                            ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getExtreme_image(), ivMainMapImg, screenWidth, height);
                        }
                    }

                    ftvTitle.setText(product.getProduct_name());

                    if (product.getIs_collect() == 1) {
                        ivCollect.setVisibility(View.VISIBLE);
                    } else {
                        ivCollect.setVisibility(View.GONE);
                    }

                    // The description view is hidden when empty, but the text is still set so the
                    // recycled view never shows old text.
                    String desc = ViewTextUtil.getInstance().getProductDesc(product);
                    if (TextUtils.isEmpty(desc)) {
                        ftvDescription.setVisibility(View.GONE);
                    } else {
                        ftvDescription.setVisibility(View.VISIBLE);
                    }

                    ftvDescription.setText(desc);
                    // Both branches use the same text colour; only the heart icon shows whether
                    // the current user has liked the item.
                    if (product.is_fav == 0) {
                        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                        tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    } else {
                        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                        tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_black));
                    }
                    tvLikeNum.setText("" + product.like_num);

                    // Resets the type-specific views to their defaults before the switch, so a
                    // recycled row does not keep the price, sold-out overlay or vote button of
                    // another type.
                    layoutOver.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.GONE);
                    layoutWorksGourd.setVisibility(View.GONE);
                    layoutLike.setVisibility(View.VISIBLE);
                    layoutVotes.setVisibility(View.GONE);
                    switch (product.index_type) {
                        case Product.TYPE_GOODS:// 1-作品
                            // A product_num of 0 means sold out: the overlay shows the formatted
                            // price with the sold-out label, and the regular price line stays
                            // hidden.
                            if (product.product_num == 0) { //售完
                                layoutOver.setVisibility(View.VISIBLE);
                                tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + ""));
                                tvSoldOutMsg.setText("售罄");
                            } else { //有货
                                tvPrice.setVisibility(View.VISIBLE);
                                // A positive sale count is appended after the price. When price is
                                // 0 the price comes from getBargainPrice. Example: price 0 and
                                // sell_num 3 give the bargain text followed by two spaces and the
                                // sold count 3.
                                if (product.getSell_num() > 0) {
                                    //当有议价时，就不显示价格了，把这个显示销售数量放到这里
                                    if (product.price == 0) {
                                        String price = ViewTextUtil.getInstance().getBargainPrice(product);
                                        tvPrice.setText(price + "  " + "售出：" + product.getSell_num());
                                    } else {
                                        tvPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + "") + "  " + "售出：" + product.getSell_num());
                                    }
                                } else {
                                    if (product.price == 0) {
                                        String price = ViewTextUtil.getInstance().getBargainPrice(product);
                                        tvPrice.setText(price + "");
                                    } else {
                                        tvPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + ""));
                                    }
                                }

                            }
                            break;
                        case Product.TYPE_AUCTION:// 2-拍卖
                            //判断拍卖的状态   1、即将开拍   2、竞拍中   3、竞拍中(有出价)   4、无人出价结拍  5、成交
                            int aution_state = ViewTextUtil.getInstance().auctionStating(product);
                            // The reset is repeated here, so each auction state starts from hidden
                            // price and hidden overlay.
                            layoutOver.setVisibility(View.GONE);
                            tvPrice.setVisibility(View.GONE);
                            // States run from 1 to 5 as listed above. Any other value leaves both
                            // the price line and the overlay hidden.
                            switch (aution_state) {
                                case 1:// 设置 即将开始
                                    tvPrice.setVisibility(View.VISIBLE);
                                    tvPrice.setText("即将开始");
                                    break;
                                case 2:// 设置 竞拍中....
                                    tvPrice.setVisibility(View.VISIBLE);
                                    tvPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + "") + "起 " + "竞拍中");
                                    break;
                                case 3:// 设置 竞拍中....
                                    tvPrice.setVisibility(View.VISIBLE);
                                    int bid_count = product.getBid_num();//出价次数
                                    // When bids exist, the line shows the highest bid so far with
                                    // the bid count, not the starting price.
                                    tvPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.bid_max_price + "") + "当前 " + "竞拍" + bid_count + "次出价");
                                    break;
                                case 4:// 无人出价已结拍
                                    layoutOver.setVisibility(View.VISIBLE);
                                    // An auction that ended without bids shows its starting price
                                    // with the auction-ended label.
                                    tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.price + "") + "起");
                                    tvSoldOutMsg.setText("已结拍");
                                    break;
                                case 5:// 已成交
                                    layoutOver.setVisibility(View.VISIBLE);
                                    tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.bid_max_price + "") + "成交");
                                    tvSoldOutMsg.setText("已结拍");
                                    break;
                            }

                            break;
                        // Contest entries show the contest banner. is_votes decides whether the
                        // row offers voting or the normal like button.
                        case 4: // 报名大赛
                            layoutWorksGourd.setVisibility(View.VISIBLE);//显示大赛

                            if (product.is_votes == 1) {//显示投票作品
                                layoutLike.setVisibility(View.GONE);
                                layoutVotes.setVisibility(View.VISIBLE);
                                // vote_button 1 shows the active vote button and 0 shows the voted
                                // state. Any other value keeps the text and background from an
                                // earlier bind.
                                if (product.vote_button == 1) {
                                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_votes_v202));
                                    tvVotes.setBackgroundResource(R.drawable.btn_red_select);
                                } else if (product.vote_button == 0) {
                                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_voted_v202));
                                    tvVotes.setBackgroundResource(R.drawable.btn_red_unselect);
                                }
                                // A new listener is set on every bind, so the captured product
                                // always matches the row's current data.
                                tvVotes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                                            // The product bound to this row is passed on, so the
                                            // vote goes to the item shown even if the list shifts.
                                            requestVotes(tvVotes, product);
                                        }
                                    }
                                });
                            } else {//显示点赞操作
                                layoutLike.setVisibility(View.VISIBLE);
                                layoutVotes.setVisibility(View.GONE);
                            }


                            break;
                        case 5: //非卖品
                            tvPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText("非卖品");
                            break;
                        case 6: //私洽
                            tvPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText("私洽购买");
                            break;
                        case 7: //已售
                            tvPrice.setVisibility(View.VISIBLE);
                            tvPrice.setText("已售");
                            break;
                    }

                    // The contest banner opens a fixed web page with a fixed title, whatever
                    // product is shown.
                    layoutWorksGourd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.intentStartMyLoadWebActivity(mContext, "葫芦奖广东省高校艺术创作互联网大赛", "http://www.shop.example/act/1604gx/index.html");
                        }
                    });

                    // The vote layout is also tagged and routed to the adapter's onClick, but the
                    // vote itself is sent by tvVotes' own listener.
                    layoutVotes.setTag(position);
                    layoutVotes.setOnClickListener(PopularHomeAdapter.this);

                }
                // Tags record the position at bind time. notifyDataSetChanged rebinds every row,
                // which refreshes them after list changes.
                userHeaderImg.setTag(position);
                userHeaderImg.setOnClickListener(PopularHomeAdapter.this);

                layoutAttention.setTag(position);
                layoutAttention.setOnClickListener(PopularHomeAdapter.this);

                // The current is_fav is read when the click happens, not at bind time, so repeated
                // taps switch between like and unlike as the item changes.
                layoutLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                            if (getItemData(position).is_fav == 0) { // 未点赞
                                PopularHomeAdapter.this.like(tvLikeNum, LikeType.LIKE, position);
                            } else {
                                PopularHomeAdapter.this.like(tvLikeNum, LikeType.UNLIKE, position);
                            }
                        }
                    }
                });

                // The popup receives both the product and its position, so that menu actions can
                // refer to this row.
                layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        morePopuWindowManager.initMoreMenu(product, position, v);
                    }
                });

                // The strip appears only on row 3 in POPULAR mode, while addRecommeds is true and
                // the shared recommendation list is not empty. The else branch empties the
                // container, because recycled holders could otherwise show the strip on other
                // rows.
                if (addRecommeds && (type == Type.POPULAR) && (position == 3)
                        && AppContext.recommendContact != null && AppContext.recommendContact.follow_list != null
                        && AppContext.recommendContact.follow_list.size() > 0) {
                    LogUtil.e("推荐艺术创作者" + AppContext.recommendContact.follow_list.size());
                    LayoutRecommend.setVisibility(View.VISIBLE);
                    // 推荐联系人
                    PopularHomeAdapter.this.initRecommendContacts(LayoutRecommend, AppContext.recommendContact.follow_list);
                } else {
                    LayoutRecommend.removeAllViews();
                    LayoutRecommend.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Acts only while the strip is visible. Clearing addRecommeds keeps later binds from showing
     * it again.
     */
    public void clearRecommendsLayout(LinearLayout LayoutRecommend) {
        if (LayoutRecommend.getVisibility() == View.VISIBLE) {
            addRecommeds = false;
            LayoutRecommend.removeAllViews();
            LayoutRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * 做投票操作
     */
    private void requestVotes(TextView tvVotes, final Product product) {
        // The success handler marks this same item, so removing rows while the request runs
        // updates no other item.
        HttpEntity httpEntity = new HttpEntity();//http请求参数封装
        // The screen context is passed as the request owner here, while the recommended-users
        // request passes the adapter.
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();//请求参数
        httpEntity.params.put("aid", "69");
        // The product captured by the click listener supplies the id, so the vote goes to the row
        // that was tapped.
        httpEntity.params.put("product_id", product.product_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("投票返回结果：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // A non-empty reply counts as success only when it contains the text
                    // product_id; any other reply shows the failure toast.
                    if (data.contains("product_id")) {
                        CustomToast.showText("投票成功");
                        // Setting vote_button to 0 makes the rebind show the voted state on this
                        // row.
                        product.vote_button = 0;
                        notifyDataSetChanged();
                    } else {
                        CustomToast.showText("投票失败");
                    }
                } else {
                    CustomToast.showText(mContext.getString(R.string.text_serviceNoDataResponse));
                }
            }

            @Override
            public void onFailure(String message, String data) {
                LogUtil.e("投票返回结果：" + data);
                // The server message is shown as-is; the row's state does not change.
                CustomToast.showText(message);
            }

        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/activity/do_vote", null);
    }


    /**
     * 底部显示 推荐的关注用户
     */

    private void initRecommendContacts(LinearLayout resourceZoon, List<ContactUser> recommendlist) {
        // Clears the container and copies the list into contactlists before building a new
        // horizontal RecyclerView, so repeated binds do not stack strips.
        resourceZoon.removeAllViews();
        contactlists.clear();
        contactlists.addAll(recommendlist);

        View contactRecommendView = LayoutInflater.from(mContext).inflate(R.layout.layout_popularhome_recommencontact, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rvContactRecommend = (RecyclerView) contactRecommendView.findViewById(R.id.grid_list_contacts);
        rvContactRecommend.setLayoutManager(linearLayoutManager);
        // The container is passed to the contacts adapter along with the shared handler.
        contactAdapter = new RecommendContactsAdapter(mContext, mHandler, resourceZoon);
        rvContactRecommend.setAdapter(contactAdapter);
        contactAdapter.refresh(contactlists);

        LinearLayout layoutLookAll = (LinearLayout) contactRecommendView.findViewById(R.id.layoutLookAll);
        // Routed to this adapter's onClick, which matches the look-all id and sends the broadcast.
        layoutLookAll.setOnClickListener(this);
        resourceZoon.addView(contactRecommendView);
        LogUtil.d("首页推荐用户----" + resourceZoon.getChildCount());
    }

    /**
     * Only starts a fetch. The new data is shown the next time row 3 is bound, since nothing here
     * redraws the list.
     */
    public void doRefalshRecommendContacts() {
        this.initRecommendContacts();
    }

    /**
     * @desc 推荐联系人
     */
    private void initRecommendContacts() {
        HttpEntity httpEntity = new HttpEntity();//http请求参数封装
        // The adapter itself is the request owner for this call.
        httpEntity.who = PopularHomeAdapter.this;
        httpEntity.params = new HashMap<>();
        // Asks for the first page of 20 recommended users.
        httpEntity.params.put("page", "1");
        httpEntity.params.put("pagesize", "20");

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("推荐艺术创作者" + data);
                // Replaces the shared AppContext.recommendContact, which bindData reads for row 3.
                // A failed request leaves the previous value in place.
                AppContext.recommendContact = JSON.parseObject(data, RecommendContact.class);
            }

            @Override
            public void onFailure(String message, String data) {
            }

        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/index/show_user_follow", null);
    }

    /**
     * @desc 点赞/取消点赞
     */
    private void like(final TextView v, final LikeType type, final int position) {
        // The item is read at call time, so its ids are the ones shown at the tapped position.
        Product product = getItemData(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // Topics are liked by share_id with fav_type 2; every other type uses product_id with
        // fav_type 1.
        if (product.index_type == Product.TYPE_TOPIC) { //贴子
            httpEntity.params.put("ps_id", product.share_id);
            httpEntity.params.put("fav_type", "2");
        } else {
            httpEntity.params.put("ps_id", product.product_id);
            httpEntity.params.put("fav_type", "1");
        }

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String data) {
                // The raw reply text is shown as the toast.
                CustomToast.showText(data);
                if (type == LikeType.LIKE) {
                    // The success handler reads the item at the same index again and changes it in
                    // place, then sets the icon at once before the full redraw.
                    getItemData(position).is_fav = 1;
                    getItemData(position).like_num++;

                    v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                } else if (type == LikeType.UNLIKE) {
                    getItemData(position).is_fav = 0;
                    getItemData(position).like_num--;
                    v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                }
                // The full redraw rebinds this row, so the count text and icon come from the
                // updated Product.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message, String data) {

            }
        };

        // The LikeType argument selects the endpoint; the parameters are the same for both.
        if (type == LikeType.LIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/favorite/add_like", null);
        } else if (type == LikeType.UNLIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/favorite/del_like", null);
        }
    }

    /**
     * 关注
     */
    private void doAttention(final Product product, final View view) {
        // Follows the row's author. prepare and end show and hide the HomeActivity loading
        // indicator around the call.
        API.addContact(product.getUser().getUser_id(), "", new CallBack<ResultBase>() {
            @Override
            public void prepare(String apiName) {
                ((HomeActivity) mContext).showLoading();
            }

            @Override
            public void success(ResultBase result) {
                // Only an OK status counts as success. Any other status ends with no toast and no
                // change.
                if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {//关注用户成功
                    CustomToast.showText("关注成功");
                    // The handler gets HANDLER_FOUND_ATTENTION with the product, so the screen can
                    // refresh follow state elsewhere.
                    Message msg = new Message();
                    msg.what = ConstantUtil.HANDLER_FOUND_ATTENTION;// 通知刷新关注
                    msg.obj = product;
                    mHandler.sendMessage(msg);


                    // The button is hidden directly; is_follow on the product is not changed here.
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(int status, String e) {
                CustomToast.showText(e);
                // This exact error text means the user was already followed, so the handler is
                // told the same as on success.
                if (e.equals("已关注该联系人")) {
                    Message msg = new Message();
                    msg.what = ConstantUtil.HANDLER_FOUND_ATTENTION;// 通知刷新关注
                    msg.obj = product;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void end() {
                ((HomeActivity) mContext).hiddenLoading();
            }
        });
    }

    /**
     * 更新列表中的点赞数及点赞状态
     */
    public void updateLikeNum(String id, boolean is_add) {
        // Linear scan by id that updates only the first match, then redraws. Example:
        // updateLikeNum(id, true) on a row with like_num 5 and is_fav 0 leaves like_num 6 and
        // is_fav 1.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);

            String likeId = "";
            if (product.getIndex_type() == Product.TYPE_TOPIC) { // 贴子
                likeId = product.getShare_id();
            } else {
                likeId = product.getProduct_id();
            }
            // Rows whose id is empty never match, even when the given id is empty.
            if (!TextUtils.isEmpty(likeId) && likeId.equals(id)) {
                if (is_add) {
                    getItemData(i).like_num++;
                    getItemData(i).is_fav = 1;
                } else {
                    getItemData(i).like_num--;
                    getItemData(i).is_fav = 0;
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新列表中的收藏状态
     */
    public void updateCollect(String id, boolean is_add) {
        // Same matching as updateLikeNum. is_collect drives ivCollect on work rows and the title
        // icon on topic rows.
        LogUtil.d("updateCollect更新收藏：" + id + is_add);
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);

            String likeId = "";
            if (product.getIndex_type() == Product.TYPE_TOPIC) { // 贴子
                likeId = product.getShare_id();
            } else {
                likeId = product.getProduct_id();
            }
            if (!TextUtils.isEmpty(likeId) && likeId.equals(id)) {
                if (is_add) {
                    getItemData(i).setIs_collect(1);
                } else {
                    getItemData(i).setIs_collect(0);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Removes only the first row whose id matches. The break also stops the loop before it could
     * skip the element that moves into index i.
     */
    public void deleteListItem(String id) {
        LogUtil.d("删除列表Id" + id);
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            String dataId = "";
            if (product.getIndex_type() == Product.TYPE_TOPIC) { // 贴子
                dataId = product.getShare_id();
            } else {
                dataId = product.getProduct_id();
            }
            if (!TextUtils.isEmpty(dataId) && dataId.equals(id)) {
                mDataList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the logged-in user's current nickname onto the first row whose author id matches;
     * later rows by the same author are left unchanged.
     */
    public void updateNickName(String id) {
        LogUtil.d("更新Id = " + id);
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.user != null && !TextUtils.isEmpty(product.user.user_id) && product.user.user_id.equals(id)) {
                product.user.nickname = User.getUser().nickname;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新列表中的出价记录
     *
     * @param productId
     * @param price
     */
    public void updateBidList(String productId, String price) {
        // Matches by product_id only, so topic rows are never matched here.
        for (int j = 0; j < mDataList.size(); j++) {
            Product product = mDataList.get(j);
            if (product.product_id != null && product.product_id.equals(productId)) {
                Bid bid = new Bid();
                bid.status = 0;
                bid.offer_price = price;
                if (product.bid_list == null) {
                    product.bid_list = new ArrayList<>();
                }
                // The new bid goes to the front of bid_list with status 0 and the given price; a
                // null list is created first.
                product.bid_list.add(0, bid);
                notifyDataSetChanged();
                break;
            }
        }
    }
}

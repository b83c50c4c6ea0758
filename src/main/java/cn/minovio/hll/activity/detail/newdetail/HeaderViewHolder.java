/*
 * Binds one product record to the header views of a work-detail screen and reacts to taps on those
 * views. The constructor looks up every view, makes this object their click listener, builds the
 * unfollow dialog and attaches the bid-list adapter to the shared bidLists. initHeaderDataView
 * then stores the product and fills the views, choosing the price area by index type and type id
 * and sending status codes to the handler supplied by the owner. Follow and like taps call the API
 * and, on success, update both the views and the fields of the stored product, so later taps and
 * refreshes see the new state. For auctions, extra bid pages are fetched by page number and
 * appended to the same list the adapter draws from.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AllAttendActivity;
import cn.minovio.hll.adapter.NewDetailAuctionBidListAdapter;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.entity.BidList;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoScrollListView;
import cn.minovio.hll.widget.TimeCountDown;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderViewHolder implements View.OnClickListener {

    TextView tvZanNumber;
    TextView tvCommentNumber;
    View layoutDetailLoveNumbe;
    View layoutDetailCommentNumber;

    ImageView ivCoverImg;
    LinearLayout layoutMoreImg;

    LinearLayout layoutFollowChat;
    Button btnFollow;
    Button btnChat;

    RelativeLayout layoutPending;
    ImageView srivUserHeaderImg;
    ImageView ivUserCertification;
    TextView tvUserName;
    TextView tvUserFansWorks;
    RelativeLayout layoutUserPage;
    TextView tvWorksTitle;
    TextView ftvDescription;
    TextView tvWorkType;

    //auction-start
    LinearLayout layoutAuctionTime;
    LinearLayout layoutAuctionPrice;
    TextView tvWorksPrice;
    /**
     * Original text colours of the price view, captured once in initView so each auction refresh
     * can undo the grey set for some states.
     */
    private ColorStateList worksPriceColors;
    TextView tvWorksOtherDesc;
    TimeCountDown tvAuctionTime;
    View viewPoint;
    NoScrollListView listAuctionPrices;
    LinearLayout layoutLookAllPrice;
    LinearLayout layoutAuctionBidLists;
    /**
     * Shared with auctionBidListAdapter by reference: the adapter draws these rows, so the list is
     * changed in place and never replaced.
     */
    List<Bid> bidLists = new ArrayList<>();
    NewDetailAuctionBidListAdapter auctionBidListAdapter;
    /**
     * Page number of the bid list last shown. initAuctionBidLists resets it to 1 and
     * loadMoreAuctionBids moves it forward.
     */
    private int bidIndex = 1;
    /**
     * Page size used to decide whether more bids may exist. It matches the pagesize sent in
     * loadMoreAuctionBids.
     */
    private int eachPage = 10;
    private int bidPages = 0;
    View viewMore;
    LinearLayout layoutAttentionIcon;
    TextView tvAttentionIcon;
    //auction-end

    RelativeLayout layoutWorksDesc;
    TextView tvWorksDesc;
    LinearLayout tvLookAddDes;

    GridLayout glayoutAttentionIconList;
    private int screenWidth = 0;
    /**
     * Side length in pixels of one liker-avatar cell, computed in the constructor.
     */
    protected int favoriteSize;
    /**
     * Cells per row of the liker grid. setFavView shows at most one fewer avatars and uses the
     * last cell for the total.
     */
    protected int favoriteCount = 10;

    CommentDialog commentDialog;

    /**
     * Set by initHeaderDataView. Nearly every click handler and callback reads it, so it must be
     * set before the user can tap.
     */
    private Product product;

    /**
     * Confirmation dialog for unfollowing, built once and shown again on each tap on an
     * already-followed author.
     */
    private CustomDialog dialog;

    private Context mContext;
    private View headerView;
    private Handler mHandler;
    private User user;
    private LayoutInflater mInflater;


    public HeaderViewHolder(Context context, View headerView, Handler mHandler, CommentDialog commentDialog, User user, LayoutInflater mInflater) {
        this.mContext = context;
        this.headerView = headerView;
        this.mHandler = mHandler;
        this.commentDialog = commentDialog;
        this.user = user;
        this.mInflater = mInflater;

        // Screen width drives both the cover image size and the liker cell size.
        screenWidth = DeviceUtils.screenWidth(context);

        int padding = DisplayUtil.dip2px(context, 20);
        // The row is screen width minus 20 dp of padding per side, split into favoriteCount cells.
        // On a 1080px screen where the padding comes to 60px, each cell is (1080 - 120) / 10 =
        // 96px.
        favoriteSize = (screenWidth - padding * 2) / favoriteCount;

        // Runs last so that favoriteSize, the inflater and the handler are already set.
        initView();
    }


    private void initView() {
        ivCoverImg = (ImageView) findView(R.id.ivCoverImg);
        tvZanNumber = (TextView) findView(R.id.tvDetailLoveNumber);
        tvCommentNumber = (TextView) findView(R.id.tvDetailCommentNumber);

        layoutPending = (RelativeLayout) findView(R.id.layoutPending); //挂起
        srivUserHeaderImg = (ImageView) findView(R.id.srivUserHeaderImg);
        ivUserCertification = (ImageView) findView(R.id.ivUserCertification);
        tvWorksTitle = (TextView) findView(R.id.tvWorksTitle);
        ftvDescription = (TextView) findView(R.id.ftvDescription);
        tvWorkType = (TextView) findView(R.id.tvWorkType);
        tvWorksPrice = (TextView) findView(R.id.tvWorksPrice);
        worksPriceColors = tvWorksPrice.getTextColors();
        tvWorksOtherDesc = (TextView) findView(R.id.tvWorksOtherDesc);
        layoutMoreImg = (LinearLayout) findView(R.id.layoutMoreImg);
        layoutFollowChat = (LinearLayout) findView(R.id.layoutFollowChat);

        glayoutAttentionIconList = (GridLayout) findView(R.id.glayoutAttentionIconList);

        tvAuctionTime = (TimeCountDown) findView(R.id.tvAuctionTime);
        layoutLookAllPrice = (LinearLayout) findView(R.id.layoutLookAllPrice);
        tvWorksDesc = (TextView) findView(R.id.tvWorksDesc);
        tvLookAddDes = (LinearLayout) findView(R.id.tvLookAddDes);

        tvUserName = (TextView) findView(R.id.tvUserName);
        tvUserFansWorks = (TextView) findView(R.id.tvUserFansWorks);

        layoutAuctionPrice = (LinearLayout) findView(R.id.layoutAuctionPrice);

        layoutWorksDesc = (RelativeLayout) findView(R.id.layoutWorksDesc);
        layoutUserPage = (RelativeLayout) findView(R.id.layoutUserPage);
        listAuctionPrices = (NoScrollListView) findView(R.id.listAuctionPrices);

        btnFollow = (Button) findView(R.id.btnFollow);
        btnChat = (Button) findView(R.id.btnChat);
        layoutAuctionBidLists = (LinearLayout) findView(R.id.layoutAuctionBidLists);
        layoutAuctionTime = (LinearLayout) findView(R.id.layoutAuctionTime);

        viewMore = findView(R.id.viewMore);
        layoutAttentionIcon = (LinearLayout) findView(R.id.layoutAttentionIcon);
        tvAttentionIcon = (TextView) findView(R.id.tvAttentionIcon);
        viewPoint = findView(R.id.viewPoint);

        layoutDetailLoveNumbe = findView(R.id.layoutDetailLoveNumbe);
        layoutDetailCommentNumber = findView(R.id.layoutDetailCommentNumber);

        // This object handles every header tap in onClick, switching on the view id.
        layoutPending.setOnClickListener(this);
        layoutDetailLoveNumbe.setOnClickListener(this);
        layoutDetailCommentNumber.setOnClickListener(this);

        layoutUserPage.setOnClickListener(this);

        btnFollow.setOnClickListener(this);
        btnChat.setOnClickListener(this);

        layoutLookAllPrice.setOnClickListener(this);
        tvLookAddDes.setOnClickListener(this);
        ivCoverImg.setOnClickListener(this);
        layoutAttentionIcon.setOnClickListener(this);

        // The cast means the context passed in must be a BaseWorkDetailActivity, or construction
        // fails.
        dialog = new CustomDialog((BaseWorkDetailActivity) mContext);
        dialog.setTitle("确定不再关注此人？");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unfollows the author of the stored product, so the dialog relies on
                // initHeaderDataView having run. onClick shows it only when the author is already
                // followed.
                attention(product.user.user_id, false);
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // ====================================== auction ==============================//
        //拍品
        auctionBidListAdapter = new NewDetailAuctionBidListAdapter(mContext, mHandler, bidLists);
        // The adapter starts on the empty bidLists. initAuctionBidLists fills the list and
        // notifies the adapter later.
        listAuctionPrices.setAdapter(auctionBidListAdapter);

    }

    // ---------------------------初始化产品 UI -------------------------------------//

    public void initHeaderDataView(Product product) {
        // A null product leaves every view as it was and keeps the previous product field.
        LogUtil.d("initHeaderDataView 刷新数据");
        if (product != null) {
            this.product = product;

            // With no images, the cover and the more-images marker keep their earlier state. With
            // two or more images, the marker is shown.
            if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                Image image = product.getImage_urls().get(0);
                initCoverImg(image);
                if (product.getImage_urls().size() > 1) {
                    layoutMoreImg.setVisibility(View.VISIBLE);
                } else {
                    layoutMoreImg.setVisibility(View.GONE);
                }
            }

            //点赞
            if (product.is_fav == 1) {
                // Chooses the filled or outlined like icon from is_fav. updateLikeState keeps this
                // in sync after a toggle.
                tvZanNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_newdetail_liked, 0, 0, 0);
            } else {
                tvZanNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_newdetail_like, 0, 0, 0);
            }

            //挂起
            if (ViewTextUtil.getInstance().isProductHangs(product)) {
                layoutPending.setVisibility(View.VISIBLE);
            } else {
                layoutPending.setVisibility(View.GONE);
            }

            //商品信息
            tvWorksTitle.setText(product.getProduct_name());

            //标语
            String productDesc = ViewTextUtil.getInstance().getProductDesc(product);
            if (!TextUtils.isEmpty(productDesc)) {
                ftvDescription.setVisibility(View.VISIBLE);
                ftvDescription.setText(productDesc);
            } else {
                ftvDescription.setVisibility(View.GONE);
            }

            //作品介绍
            String workDesc = product.info;
            if (!TextUtils.isEmpty(workDesc)) {
                layoutWorksDesc.setVisibility(View.VISIBLE);
                tvWorksDesc.setText(workDesc);
                // The line count is only known after layout, so it is checked in a posted
                // Runnable. Text longer than 10 lines reveals the expand control that onClick
                // handles.
                tvWorksDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("作品介绍：" + tvWorksDesc.getLineCount());
                        if (tvWorksDesc.getLineCount() > 10) {
                            tvLookAddDes.setVisibility(View.VISIBLE);
                            viewMore.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                layoutWorksDesc.setVisibility(View.GONE);
            }

            //用户信息
            if (product.user != null) {
                tvUserName.setText(product.user.getNickname());

                //显示 粉丝和作品数
                tvUserFansWorks.setText("粉丝 " + product.user.getFans_num() + "     作品 " + (TextUtils.isEmpty(product.user.getWorks_count()) ? 0 : product.user.getWorks_count()));
                // A missing works count is shown as 0, e.g. "粉丝 12     作品 0".
                ViewTextUtil.getInstance().initShowUserIcon(mContext, product.user.face, srivUserHeaderImg, product.user.certification, product.user.getRohs_type(), ivUserCertification);

                // The follow and chat buttons are hidden only when the signed-in user is the
                // author. With no signed-in user they stay visible.
                if (user != null && user.user_id.equals(product.user.user_id)) {
                    layoutFollowChat.setVisibility(View.GONE);
                } else {
                    layoutFollowChat.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.d("商品信息的所属用户为空");
            }

            if (product.user != null) {
                // Also writes is_follow back into product.user, which btnFollow later reads to
                // choose between following and the unfollow dialog.
                isUserAttentioned((product.user.getIs_follow() == 1));
            }
            setAttentionIcon(product);
            //爆品，标品，隐藏（非卖品）的
            //底部显示内容
            //价格
            LogUtil.d("-----product.getIndex_type() -" + product.getIndex_type() + "---product.getType_id()--" + product.getType_id());
            // Index type picks the price layout. Within goods, type id 1 shows a price or a
            // private-sale label, and other type ids show the not-for-sale label. Later branches
            // run only when the index type is neither goods nor auction.
            if (product.getIndex_type() == Product.TYPE_GOODS) { //爆品
                if (product.getType_id() == 1) {//标品
                    // A zero price shows the private-sale label "私洽出售" in place of a "￥0" price.
                    if (product.price == 0) { // ￥0 不显示
                        tvWorkType.setText("私洽出售");
                        tvWorkType.setVisibility(View.VISIBLE);
                        tvWorksPrice.setVisibility(View.GONE);
                    } else {
                        tvWorkType.setVisibility(View.GONE);
                        tvWorksPrice.setVisibility(View.VISIBLE);
                        tvWorksPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + ""));
                    }
                    //库存
                    if (product.getProduct_num() == 1) {
                        // Handler code 1 when exactly one item is in stock, 0 otherwise. Only the
                        // multi-stock text adds stock and sold counts.
                        mHandler.sendEmptyMessage(1);
                        tvWorksOtherDesc.setText((product.fare_type == 1 ? "邮费 ：包邮" : "邮费 ：买家自理"));
                    } else {
                        mHandler.sendEmptyMessage(0);
                        tvWorksOtherDesc.setText((product.fare_type == 1 ? "邮费 ：包邮" : "邮费 ：买家自理") + "  库存 ：" + product.getProduct_num() + "  已售 ：" + product.getSell_num());
                    }
                } else {
                    mHandler.sendEmptyMessage(3);
                    tvWorkType.setVisibility(View.VISIBLE);
                    tvWorksPrice.setVisibility(View.GONE);
                    tvWorksOtherDesc.setVisibility(View.GONE);
                    tvWorkType.setText("非卖品");
                }
            } else if (product.getIndex_type() == Product.TYPE_AUCTION) { //拍品
                tvWorksPrice.setVisibility(View.VISIBLE);
                tvWorksOtherDesc.setVisibility(View.VISIBLE);
                layoutAuctionPrice.setVisibility(View.VISIBLE);
                layoutAuctionTime.setVisibility(View.VISIBLE);
                // The auction state comes from the helper. Values below 4 still have a running
                // countdown, and 4 and 5 are the closed states handled in initAuctionDataView.
                int autionState = ViewTextUtil.getInstance().auctionStating(product);
                initAuctionDataView(autionState);

                LogUtil.d("拍品终端时间：Start_time = "+ product.getStart_time() + " ==== End_time = " +product.getEnd_time());
                if (autionState < 4) {
                    // The countdown view is given the handler and the product so it can report
                    // through the same handler.
                    tvAuctionTime.setTimes(mHandler, product);
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = 3;
                    // end_time is in seconds. Multiplying by 1000L does the arithmetic in long,
                    // since any value above about 2.1 million seconds would overflow int as
                    // milliseconds.
                    msg.obj = DataUtil.getFormatTime(product.end_time * 1000L, "MM月dd日 HH:mm");
                    mHandler.sendMessage(msg);
                }
                LogUtil.d("autionState == " + autionState);

                // Builds a line with start price, bid increment and postage. Both prices go
                // through the goods_detail_price string resource.
                String otherDesc = "起拍："+mContext.getString(R.string.goods_detail_price, "" + product.price)+
                        "  加幅："+mContext.getString(R.string.goods_detail_price, "" + product.increase_range)+
                        (product.fare_type == 1 ? "  邮费 ：包邮" : "  邮费 ：买家自理");
                LogUtil.d("是否包邮："+product.fare_type);
                tvWorksOtherDesc.setText(otherDesc);

                // Fills the first bid page and then sets the price label a second time, after the
                // call just above.
                initAuctionBidLists(product);

            } else if (product.getIndex_type() == 4 && product.getType_id() != 1 || product.getType_id() == 4) {//非卖品
                mHandler.sendEmptyMessage(3);
                tvWorkType.setVisibility(View.VISIBLE);
                tvWorksPrice.setVisibility(View.GONE);
                tvWorksOtherDesc.setVisibility(View.GONE);
                tvWorkType.setText("非卖品");
            } else if (product.getType_id() == 6) {//隐藏,私洽出售
                mHandler.sendEmptyMessage(2);
                tvWorkType.setVisibility(View.VISIBLE);
                tvWorksPrice.setVisibility(View.GONE);
                tvWorksOtherDesc.setVisibility(View.GONE);
                tvWorkType.setText("私洽出售");

            } else if (product.getType_id() == 7) {//已售
                mHandler.sendEmptyMessage(4);
                tvWorkType.setVisibility(View.VISIBLE);
                tvWorksPrice.setVisibility(View.GONE);
                tvWorksOtherDesc.setVisibility(View.GONE);
                tvWorkType.setText("已售");
            }

        }

    }
    // ----------------------------------- auction -------------------------------------//

    public void initAuctionBidLists(Product product) { //拍品列表
        // Resets to page 1 so a later loadMoreAuctionBids asks for page 2.
        int autionState = ViewTextUtil.getInstance().auctionStating(product);
        this.bidIndex = 1;
        // With no bids the whole bid section is hidden and bidLists keeps whatever rows it held
        // before.
        if (product.bid_list != null && product.bid_list.size() > 0) {
            int bidSize = product.bid_list.size();
            layoutAuctionBidLists.setVisibility(View.VISIBLE);
            this.bidLists.clear();
            this.bidLists.addAll(product.bid_list);
            // A full first page (10 or more bids) means more pages may exist, so the see-all
            // control is shown. With 9 bids it is hidden.
            if (bidSize >= eachPage) {
                layoutLookAllPrice.setVisibility(View.VISIBLE);
                LogUtil.d("拍品列表 -- bidSize = " + bidSize);
            } else {
                layoutLookAllPrice.setVisibility(View.GONE);
            }

            // State 5 switches the adapter into its competition mode. Every other state turns that
            // mode off.
            if (autionState == 5) {
                auctionBidListAdapter.setCompetition(true);
            } else {
                auctionBidListAdapter.setCompetition(false);
            }
            auctionBidListAdapter.notifyDataSetChanged();
        } else {
            layoutAuctionBidLists.setVisibility(View.GONE);
        }
        // Runs even when there are no bids, so the price label always reflects the current state.
        initAuctionDataView(autionState);
    }

    public void initAuctionDataView(int autionState) {
        LogUtil.d("确定显示 tvWorksPrice 的文案：" + autionState);
        // The state used here is recomputed from the stored product, so this needs
        // initHeaderDataView to have set it. The argument is only written to the log.
        int auctionStating = ViewTextUtil.getInstance().auctionStating(product);
        // The countdown row is hidden for states 4 and 5 and shown for the rest.
        if (auctionStating == 4 || auctionStating == 5) {
            layoutAuctionTime.setVisibility(View.GONE);
        } else {
            layoutAuctionTime.setVisibility(View.VISIBLE);
        }
        // Restores the original colours first, because states 1 and 4 turn the text grey and the
        // same view is reused on every refresh.
        tvWorksPrice.setTextColor(worksPriceColors);
        // States 2, 3 and 5 show a formatted amount with a suffix: the start price for 2, and the
        // highest bid for 3 and 5. An unknown state keeps the previous text.
        switch (auctionStating) {
            case 1: //即将拍卖
                tvWorksPrice.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
                tvWorksPrice.setText("即将开拍");
                break;
            case 2: //起拍
                tvWorksPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getPrice() + "") + " 起拍");
                break;
            case 3: //当前
                tvWorksPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getBid_max_price() + "") + " 当前");
                break;
            case 4: //流拍
                tvWorksPrice.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
                tvWorksPrice.setText("已结拍");
                break;
            case 5: //成交
                tvWorksPrice.setText(PriceUtil.getPriceForMatTagIntComma(product.getBid_max_price() + "") + " 成交");
                break;
        }
    }

    // ----------------------------------- auction ------------------------------------ //

    protected void initCoverImg(Image image) {
        // A null image leaves the cover view's size and content unchanged.
        if (image != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCoverImg.getLayoutParams();
            layoutParams.width = screenWidth;
            // Height keeps the image's aspect ratio at full screen width, e.g. 800x600 on a 1080px
            // screen gives 600 * 1080 / 800 = 810. A zero image width gives a square. Heights under
            // 100px are raised to 100.
            int heightM = image.getWidth() > 0 ? image.getHeight() * screenWidth / image.getWidth() : screenWidth;
            if (heightM < 100) {
                heightM = 100;
            }
            layoutParams.height = heightM;
            ivCoverImg.setLayoutParams(layoutParams);
            // The loader is given the computed size, so the bitmap is requested at the displayed
            // dimensions.
            ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getExtreme_image(), ivCoverImg, screenWidth, heightM);
        }
    }

    /**
     * Only shows the like counter, e.g. 3 likers give "3人赞". The avatar grid is filled separately
     * by setFavView.
     */
    private void setAttentionIcon(Product product) {
        if (product.fav_list != null && product.fav_list.size() > 0) {
            layoutAttentionIcon.setVisibility(View.VISIBLE);
            tvAttentionIcon.setText(product.fav_list.size() + "人赞");
        } else {
            layoutAttentionIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the liker grid from scratch. getFav_list must be non-null here, unlike the null
     * checks in setAttentionIcon.
     */
    public void setFavView(final Product product) {
        glayoutAttentionIconList.removeAllViews();
        // At most favoriteCount - 1 avatars are drawn. With 15 likers that is 9 avatars plus a
        // count cell reading "15". With exactly 9 likers there are 9 avatars and no count cell.
        for (int i = 0; i < product.getFav_list().size() && i < favoriteCount - 1; i++) {
            final Favorite favorite = product.getFav_list().get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
            FrameLayout frameLayout = (FrameLayout) mInflater.inflate(R.layout.layout_detailfavoriteicon, null);
            ImageView srivUserHeaderImg = (ImageView) frameLayout.findViewById(R.id.srivUserHeaderImg);
            ImageView ivUserCertification = (ImageView) frameLayout.findViewById(R.id.iv_userCertification);
            ViewTextUtil.getInstance().initShowUserIcon(mContext, favorite.user.face, srivUserHeaderImg, favorite.user.certification, favorite.user.getRohs_type(), ivUserCertification);

            frameLayout.setLayoutParams(layoutParams);
            glayoutAttentionIconList.addView(frameLayout);
            // Tapping an avatar logs the action and opens that liker's user page.
            frameLayout.setTag(favorite.user.user_id);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBUtils.getInstance(mContext).saveBehaviorRecord("点击粉丝头像","商品-"+product.getProduct_name());
                    DispatchUriOpen.getInstance().dispatchUserPage(mContext, favorite.getUser().user_id);
                }
            });
        }
        // The count cell appears once the list reaches 10, taking the tenth slot. Tapping its
        // number opens the full liker list for this product with favType 1.
        if (product.getFav_list().size() >= favoriteCount) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
            FrameLayout frameLayout = (FrameLayout) mInflater.inflate(R.layout.layout_icon_count, null);
            frameLayout.setLayoutParams(layoutParams);
            // The count layout is expected to have its TextView as the first child.
            TextView textView = (TextView) frameLayout.getChildAt(0);
            textView.setText("" + product.getFav_list().size());
            glayoutAttentionIconList.addView(frameLayout);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AllAttendActivity.class);
                    intent.putExtra("psId", product.product_id);
                    intent.putExtra("favType", 1);
                    ((BaseWorkDetailActivity) mContext).startActivity(intent);
                }
            });
        }

    }

    /**
     * The return type is inferred from the caller, so a wrong view type fails with
     * ClassCastException at the caller, not here.
     */
    private <K extends View> K findView(int id) {
        return (K) headerView.findViewById(id);
    }


    @Override
    public void onClick(View v) {
        // The bundle is only filled for the pending-image tap.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layoutUserPage://点击用户头像，跳转用户界面
                DBUtils.getInstance(mContext).saveBehaviorRecord("点击作者头像","商品-"+product.getProduct_name());
                DispatchUriOpen.getInstance().dispatchUserPage(mContext, product.user.user_id);
                break;
            case R.id.btnFollow: //关注
                // Follow, like, comment and chat first pass a login check. When it returns false,
                // nothing else happens.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("关注","商品-"+product.getProduct_name());
                    // Not followed means follow right away. Followed means confirm with the dialog
                    // first, which then unfollows.
                    if (product.user.is_follow != 1) {
                        attention(product.user.user_id, true);
                    } else {
                        dialog.show();
                    }
                }
                break;
            case R.id.ivCoverImg:
                mHandler.sendEmptyMessage(8);
                break;
            case R.id.layoutDetailLoveNumbe:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    DBUtils.getInstance(mContext).saveBehaviorRecord("点赞","商品-"+product.getProduct_name());
                    // Sends the opposite of the current is_fav. The icon and list change only
                    // after the server reports success.
                    like(product.is_fav == 1 ? false : true);
                }
                break;
            case R.id.layoutDetailCommentNumber:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // Empty reply arguments open the comment dialog as a new top-level comment.
                    commentDialog.setReply("", "", "");
                    commentDialog.show();
                }
                break;
            case R.id.layoutPending: //挂起
                // Hides viewPoint once the user opens the pending view.
                viewPoint.setVisibility(View.INVISIBLE);
                // Reads the first image, so this tap needs at least one image on the product.
                bundle.putParcelable("Image", product.getImage_urls().get(0));
                bundle.putString("ProductSize", product.getProduct_size());
                bundle.putParcelable("Product", product);
                IntentUtil.go2Activity(mContext, HangsWorkImgActivity.class, bundle, false);
                ((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.layoutAttentionIcon: //全部点赞
                Intent intent = new Intent(mContext, AllAttendActivity.class);
                intent.putExtra("psId", product.product_id);
                intent.putExtra("favType", 1);
                ((BaseWorkDetailActivity) mContext).startActivity(intent);
                break;
            case R.id.layoutLookAllPrice: //全部出价
                loadMoreAuctionBids();
                break;
            case R.id.tvLookAddDes:
                // Lifts any line cap and hides the expand controls. The text is not collapsed
                // again by this class.
                tvWorksDesc.setMaxLines(Integer.MAX_VALUE);
                tvWorksDesc.setText(product.info);
                tvLookAddDes.setVisibility(View.GONE);
                viewMore.setVisibility(View.GONE);
                break;
            case R.id.btnChat:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    DBUtils.getInstance(mContext).saveBehaviorRecord("对话","商品-"+product.getProduct_name());
                    Intent intent1 = new Intent(mContext, ChatActivity.class);
                    intent1.putExtra("user", product.user);
                    ((Activity) mContext).startActivity(intent1);
                }
                break;
        }

    }


    //-----------------------------------------------Auction Bid List Changes ----------------------------------------------//
    private void addMoreAuctionBid() {
        bidIndex++;
        this.bidLists.clear();
        int total;
        if (bidIndex < bidPages) {
            total = bidIndex * eachPage;
            total = Math.min(total, product.bid_list.size());
            for (int j = 0; j < total; j++) {
                bidLists.add(product.bid_list.get(j));
            }
        } else {
            this.bidLists.addAll(product.bid_list);
            layoutLookAllPrice.setVisibility(View.GONE);
        }
        auctionBidListAdapter.notifyDataSetChanged();
    }
    //-----------------------------------------------Auction Bid List Changes ----------------------------------------------//


    //------------------------------------------操作-----------------------//

    /**
     * 刷新相关用户是否已关注
     */
    public void isUserAttentioned(boolean isAttentioned) {
        // Sets the button look and also stores the state in product.user, keeping the next follow
        // tap consistent with what is shown.
        if (isAttentioned) {
            btnFollow.setText("已关注");
            btnFollow.setTextColor(Color.WHITE);
            btnFollow.setBackgroundResource(R.drawable.btn_blue_attentioned);
            product.user.setIs_follow(1);
        } else {
            btnFollow.setText("关注");
            btnFollow.setTextColor(mContext.getResources().getColor(R.color.color_507daf));
            btnFollow.setBackgroundResource(R.drawable.btn_blue_attention);
            product.user.setIs_follow(0);
        }
    }


    public void updateLikeState(boolean like) {
        if (like) {
            product.is_fav = 1;
            tvZanNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_newdetail_liked, 0, 0, 0);
            // Creates the list when it is missing, so the counter can show the user's own like.
            if (product.fav_list == null) {
                product.fav_list = new ArrayList<>();
            }
            Favorite favorite = new Favorite();
            favorite.user = User.getUser();
            // The current user is added at the front, so the newest like comes first and the
            // counter goes up by one.
            product.fav_list.add(0, favorite);
            setAttentionIcon(product);
        } else {
            product.is_fav = 0;
            tvZanNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_newdetail_like, 0, 0, 0);
            if (product.fav_list != null && product.fav_list.size() > 0) {
                Iterator<Favorite> sListIterator = product.fav_list.iterator();
                while (sListIterator.hasNext()) {
                    Favorite e = sListIterator.next();
                    // Removes every entry whose user id matches the user passed to the
                    // constructor. With no such user, nothing is removed, but is_fav and the icon
                    // still change.
                    if (user != null && e.user.user_id.equals(user.getUser_id())) {
                        sListIterator.remove();
                    }
                }
                if (product.fav_list.isEmpty()) {
                }
            }
            setAttentionIcon(product);
        }
    }

    /**
     * 关注/取消关注
     *
     * @param id
     * @param attention
     */
    protected void attention(String id, final boolean attention) {
        // An empty second argument is passed to the API. On success the button and product.user
        // follow the requested state. On failure only the server's message is shown as a toast.
        API.addOrDelContact(id, "", attention, new CallBack<Void>() {

            @Override
            public void prepare(String url) {
                ((BaseWorkDetailActivity) mContext).showLoading();
            }

            @Override
            public void success(Void aVoid) {
                // Runs only after the server accepts, so a failed request leaves the button as it
                // was.
                isUserAttentioned(attention);
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description + "");
            }

            @Override
            public void end() {
                ((BaseWorkDetailActivity) mContext).hiddenLoading();
            }
        });
    }


    /**
     * 点赞
     *
     * @param like
     */
    protected void like(final boolean like) {
        LogUtil.d("--like--" + (like ? "已点赞" : "取消点赞"));
        // The 1 passed with the product id is the same value sent as favType when opening the
        // liker list.
        API.like(product.getProduct_id(), 1, like, new CallBack<Void>() {

            @Override
            public void prepare(String url) {
                ((BaseWorkDetailActivity) mContext).showLoading();
            }

            @Override
            public void success(Void aVoid) {
                // Updates the local state first, then broadcasts the add or delete action with the
                // product id so other screens can react.
                updateLikeState(like);
                Intent intent;
                if (like) {
                    intent = new Intent("action.like.add");
                } else {
                    intent = new Intent("action.like.delete");
                }
                intent.putExtra("id", product.getProduct_id());
                ((BaseWorkDetailActivity) mContext).sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                ((BaseWorkDetailActivity) mContext).hiddenLoading();
            }
        });
    }


    public void loadMoreAuctionBids() {
        // The page is incremented before the request and rolled back on failure, so a retry
        // asks for the same page again.
        bidIndex++;
        // Requests a single page of bids for this product. pagesize is fixed at 10 to match
        // eachPage.
        AjaxParams params = new AjaxParams();
        params.put("product_id", product.getProduct_id());
        params.put("page", bidIndex + "");
        params.put("pagesize", "10");
        BaseAPIManager.getInstance().postsRequestAPI("https://app.example/api/auction/auctionlist", params,
                new ResultCallBack() {

                    @Override
                    public void prepare(String url) {
                        ((BaseWorkDetailActivity) mContext).showLoading();
                    }

                    @Override
                    public void success(BaseHttpResponse resultInfo) {
                        LogUtil.d("获取拍品详情返回数据 + " + resultInfo.RESPONSE_INFO);
                        BidList bidList = null;
                        try {
                            JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                            // A missing or null auction_list, or bad JSON (only logged), leaves
                            // bidList null and is treated as no more data.
                            if (object.has("auction_list") && !object.isNull("auction_list")) {
                                bidList = JSON.parseObject(object.getString("auction_list"), BidList.class);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (bidList != null && bidList.bid_list != null && bidList.bid_list.size() > 0) {
                            successMoreAuction(bidList);
                        } else {
                            // An empty page hides the see-all control. bidIndex stays advanced,
                            // since only failure() rolls it back.
                            layoutLookAllPrice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(int code, String description) {
                        bidIndex--;
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {
                        ((BaseWorkDetailActivity) mContext).hiddenLoading();
                    }
                });
    }


    private void successMoreAuction(BidList bidList) {
        // A short page (fewer than 10 rows) is taken as the last one, so the see-all control is
        // hidden, and its rows are still appended below.
        if (bidList.bid_list.size() < eachPage) {
            layoutLookAllPrice.setVisibility(View.GONE);
        }
        // Appends to the adapter's own list and then notifies it, so the new rows appear under the
        // existing ones.
        bidLists.addAll(bidList.bid_list);
        auctionBidListAdapter.notifyDataSetChanged();
    }


}

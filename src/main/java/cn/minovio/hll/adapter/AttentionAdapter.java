/*
 * Renders a feed of Product posts (goods, auctions, topics, campus works and not-for-sale items)
 * in a RecyclerView, each with author header, images or a text-only card, a price or
 * auction-status area, and like, vote, comment and "more" actions. Row binding registers
 * listeners, and the shared onClick dispatches on view id to a lazily built popup menu whose
 * actions post requests and, on success, update the Product in the data list and call
 * notifyDataSetChanged. The popup handlers depend on sharePosition, which the "more" click sets
 * before the popup is shown. In ATTENTION mode a recommended-contacts strip, fetched once at
 * construction, is inserted at row 3 until the user closes it. Public update methods let other
 * screens push changes (comments, likes, votes, collects, nickname, bids) into matching rows by
 * id.
 */
package cn.minovio.hll.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AuctionDetailActivity;
import cn.minovio.hll.activity.detail.GoodsDetailActivity;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.detail.VoteDetailActivity;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.user.common.ContactActivity;
import cn.minovio.hll.activity.user.common.ReportContentActivity;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.entity.ContactUser;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.RecommendContact;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.FznssTextView;
import cn.minovio.hll.widget.FzsyTextView;
import cn.minovio.hll.widget.LeftImgTextView;
import cn.minovio.hll.widget.TimeTextView;
import cn.minovio.hll.widget.dialog.CustomDialog;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter and click listener in one: rows pass AttentionAdapter.this as the listener for avatars,
 * comment counts and the more button, and the popup items do the same, so every one of these
 * clicks ends up in onClick below.
 */
public class AttentionAdapter extends BaseRecyclerAdapter<AttentionAdapter.ViewHolder, Product> implements View.OnClickListener {
    /**
     * Popup views for the collect item; they stay null until initMoreMenu first inflates the popup
     * layout.
     */
    private ImageView ivCollect;
    private TextView tvCollect;

    /**
     * ATTENTION turns on the recommended-contacts fetch and the row-3 strip; OTHER turns on
     * behavior recording in onClick when a currentUser has been set.
     */
    public enum Type {
        ATTENTION, OTHER
    }

    /**
     * Chooses between the add-like and delete-like requests in like() and whether the local count
     * goes up or down.
     */
    public enum LikeType {
        LIKE, UNLIKE
    }

    /**
     * Avatar display options built with the default user icon as placeholder.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * Stays true until the user confirms closing the recommended strip; once false, bindData never
     * shows the strip again for this adapter instance.
     */
    private boolean deleteFlag = true;
    /**
     * Filled asynchronously by initRecommendContacts(); null until the response arrives or if it
     * fails, and bindData checks it before showing the strip.
     */
    private RecommendContact Contact;
    public Activity mContext;
    /**
     * Created on the first "more" click and reused for every later one.
     */
    private PopupWindow morePopup;
    /**
     * Views inside the popup layout, looked up once when it is first inflated and then only shown,
     * hidden or relabelled.
     */
    private View MoreView, collectItem, share, talk, cancelAttention, report, editItem, deleteItem;
    private ImageView attentionIcon;
    private TextView attentionStatus;
    private ShareUtil mShareUtil;
    /**
     * Position of the row whose "more" menu was opened last; every popup item case in onClick and
     * deleteAuction read it, and only the more_menu case writes it.
     */
    private int sharePosition;
    /**
     * Logged-in user read once at construction; null is treated as "not the author" when deciding
     * which menu items to show.
     */
    private User user;
    private ClipboardManager clipboard;
    /**
     * Owner of the profile being viewed, set through setCurrentUser; used only to label behavior
     * records in OTHER mode.
     */
    private User currentUser = null;
    private Type type;
    /**
     * One adapter shared by every recommended-contacts strip this adapter builds, so rebinding row
     * 3 reattaches it instead of creating a new one.
     */
    private RecommendContactsAdapter contactAdapter = null;
    /**
     * The contact list most recently handed to the strip; unsubscribeSuccess edits it in place to
     * reset follow flags.
     */
    private List<ContactUser> contactlists = null;

    /**
     * The contacts request is sent before contactAdapter exists, but its result only lands in
     * Contact and is read later at bind time, so the order does not matter here.
     */
    public AttentionAdapter(Activity mContext, Type type) {
        this.mContext = mContext;
        this.type = type;
        user = User.getUser();
        mShareUtil = new ShareUtil(mContext);
        if (type == Type.ATTENTION) {
            initRecommendContacts();
        }
        this.clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        contactAdapter = new RecommendContactsAdapter(mContext, null, null);
    }

    @Override
    public AttentionAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_commen_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttentionAdapter.ViewHolder viewHolder, int position, Product data) {
        viewHolder.bindData(data, position);
    }

    /**
     * Holds the row's views, looked up once per holder; because holders are recycled, bindData has
     * to set the visibility, text and listeners of each view it touches on every bind.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * Horizontal list of post images, fed by a TransverseImageAdapter.
         */
        HListView mRecyclerView = (HListView) findView(R.id.list_image);
        SelectableRoundedImageView userIcon = (SelectableRoundedImageView) findView(R.id.uer_icon);
        TextView userName = (TextView) findView(R.id.name), publishTime = (TextView) findView(R.id.publish_time), hitNum = (TextView) findView(R.id.hit_num);
        ImageView moreMenu = (ImageView) findView(R.id.more_menu);
        LeftImgTextView goodsName = (LeftImgTextView) findView(R.id.goods_name);
        TextView commentNum = (TextView) findView(R.id.comment_num), likeNum = (TextView) findView(R.id.like_num);
        LinearLayout recommendContact = (LinearLayout) findView(R.id.recommend_contact);
        LinearLayout timeMoneyLayout = (LinearLayout) findView(R.id.time_money_layout);
        TextView price = (TextView) findView(R.id.money);
        LinearLayout moneyPointLayout = (LinearLayout) findView(R.id.money_point_layout);
        TimeTextView countTime = (TimeTextView) findView(R.id.count_time);
        TextView statusTip = (TextView) findView(R.id.status_tip), address = (TextView) findView(R.id.address);
        LinearLayout layoutWithoutImage = (LinearLayout) findView(R.id.layout_without_image);
        FznssTextView bigTitle = (FznssTextView) findView(R.id.big_title);
        FzsyTextView bigMark = (FzsyTextView) findView(R.id.big_remark);
        ImageView imageBg = (ImageView) findView(R.id.image_bg);
        ImageView certification = (ImageView) findView(R.id.certification);
        TextView tvVotes = (TextView) findView(R.id.tv_votes);//投票

        protected ViewHolder(View mView) {
            super(mView);
        }

        /**
         * Binds one post in a fixed order: author header, more button, comment count, vote or like
         * area, title, images or text card, price/status area, and finally the recommended strip
         * in ATTENTION mode.
         */
        protected void bindData(final Product data, final int position) {
            if (data.user != null) {
                // The helper chooses which of the author's names to show; the avatar is loaded
                // only when a face URL is present.
                userName.setText(ViewTextUtil.getInstance().getUserBkNameOrNickNamee(data.getUser()));
                if (data.user.face != null)
                    ImageLoader.getInstance().displayImage(data.user.face, userIcon, options);
            }
            if (data.user != null) {
                ViewTextUtil.getInstance().isUserCertification(data.user.certification, data.user.getRohs_type(), certification);
            }
            // Missing province or city are each replaced by a single space, so a post with
            // province "X" and no city shows "X" followed by two spaces.
            address.setText((TextUtils.isEmpty(data.user.province) ? " " : data.user.province) + " " + (TextUtils.isEmpty(data.user.city) ? " " : data.user.city));
            // add_time is in seconds and is multiplied by 1000 for a millisecond time; the long
            // literal keeps the product from overflowing int, e.g. 1,500,000,000 s becomes
            // 1,500,000,000,000 ms.
            publishTime.setText(DataUtil.formatDistanceTime(data.add_time * 1000L));
            // The position tag is how the shared onClick finds the item for an avatar click.
            userIcon.setTag(Integer.valueOf(position));
            userIcon.setOnClickListener(AttentionAdapter.this);
            // The more button shows for any post when nobody is logged in or when the author is
            // someone else; for the user's own posts it shows only on topics, the one type whose
            // menu offers edit and delete.
            if (user == null || !data.user.user_id.equals(user.getUser_id())) {
                moreMenu.setVisibility(View.VISIBLE);
                moreMenu.setTag(position);
                moreMenu.setOnClickListener(AttentionAdapter.this);
            } else {//限制修改按钮
                if (data.index_type != Product.TYPE_TOPIC) {
                    moreMenu.setVisibility(View.GONE);
                } else {
                    moreMenu.setVisibility(View.VISIBLE);
                    moreMenu.setTag(position);
                    moreMenu.setOnClickListener(AttentionAdapter.this);
                }
            }
            //comment
            commentNum.setText(data.comment_num + "");//评论数量
            // A click on the count reaches the comment_num case in onClick, which opens the detail
            // screen with the comment section requested.
            commentNum.setTag(position);
            commentNum.setOnClickListener(AttentionAdapter.this);
            //likeNum
            if (data.index_type == 4 && data.is_votes == 1) {//校园活动的投票模块
                timeMoneyLayout.setVisibility(View.GONE);
                tvVotes.setVisibility(View.VISIBLE);
                likeNum.setVisibility(View.GONE);
                if (data.vote_button == 1) {//1投票0已经投过
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_votes_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_select);
                } else if (data.vote_button == 0) {
                    tvVotes.setText(mContext.getResources().getString(R.string.text_collegeEvents_voted_v202));
                    tvVotes.setBackgroundResource(R.drawable.btn_red_unselect);
                }

                // Each tap sends a vote request; requestVotes switches the button to the voted
                // state only if the response looks successful.
                tvVotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVotes(tvVotes, data);
                    }
                });
                //设置校园活动的标题
                if (data.getIs_collect() == 1) {//0未收藏1收藏
                    goodsName.setTextTitleTowImg("", true, R.drawable.icon_worksgourd, R.drawable.icon_collected);
                } else {
                    goodsName.setTextTitleTowImg("", true, R.drawable.icon_worksgourd, 0);
                }

                // Tapping the title of a vote item opens a fixed activity web page.
                goodsName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.intentStartMyLoadWebActivity(mContext, "葫芦奖广东省高校艺术创作互联网大赛", "http://www.artmarket.example/act/1604gx/index.html");
                    }
                });
            } else {
                // Clears the listener a recycled holder may still carry from a vote row, which
                // would otherwise keep opening the activity page.
                goodsName.setOnClickListener(null);
                goodsName.setClickable(false);
                LogUtil.d("收藏：" + data.getIs_collect());
                if (data.getIs_collect() == 1) {//0未收藏1收藏
                    goodsName.setTextTitle("", true, R.drawable.icon_collected);
                } else {
                    goodsName.setTextTitle("", false, 0);
                }
                tvVotes.setVisibility(View.GONE);
                likeNum.setVisibility(View.VISIBLE);
                // is_fav selects icon and text colour together: 0 gives the normal icon in black,
                // any other value the selected icon in red.
                if (data.is_fav == 0) {//0未喜欢1喜欢
                    likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                    likeNum.setTextColor(mContext.getResources().getColor(R.color.text_black));
                } else {
                    likeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                    likeNum.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                likeNum.setText(data.like_num + "");//喜欢数量
                likeNum.setTag(position);
                // The listener reads is_fav through getItemData at click time rather than the
                // captured data, so after a like succeeds the next tap on this row sends an
                // unlike.
                likeNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemData(position).is_fav == 0) {
                            like(likeNum, AttentionAdapter.LikeType.LIKE, position);
                        } else {
                            like(likeNum, AttentionAdapter.LikeType.UNLIKE, position);
                        }
                    }
                });
            }
            //hitNum:浏览量
            hitNum.setText("浏览量" + data.hit_num);

            // Non-topic posts show product_name parsed as HTML; topics show their title here only
            // when they have images, because the text-only card already shows the title in
            // bigTitle.
            if (data.index_type != Product.TYPE_TOPIC) {
                if (!TextUtils.isEmpty(data.product_name)) {
                    goodsName.setVisibility(View.VISIBLE);
                    goodsName.setText(Html.fromHtml(data.product_name));
                } else {
                    goodsName.setVisibility(View.GONE);
                }
            } else {//话题的动态要显示标题
                if (data.image_urls != null && data.image_urls.size() > 0) {
                    if (!TextUtils.isEmpty(data.title)) {
                        goodsName.setVisibility(View.VISIBLE);
                        goodsName.setText(Html.fromHtml(data.title));
                    } else {
                        goodsName.setVisibility(View.GONE);
                    }
                } else {
                    goodsName.setVisibility(View.GONE);
                }
            }
            //imageView
            mRecyclerView.setVisibility(View.VISIBLE);
            if (data.image_urls != null && data.image_urls.size() > 0) {
                layoutWithoutImage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                TransverseImageAdapter imageAdapter;
                // The HListView keeps its adapter between binds; it is cleared and refilled with
                // this post's images each time.
                if (mRecyclerView.getAdapter() != null) {
                    imageAdapter = (TransverseImageAdapter) mRecyclerView.getAdapter();
                } else {
                    imageAdapter = new TransverseImageAdapter(mContext);
                }
                mRecyclerView.setAdapter(imageAdapter);
                imageAdapter.clear();
                imageAdapter.addData(data.image_urls);
                // A tap on any image opens the post's detail, using share_id for topics and
                // product_id for everything else.
                final Product mProduct = getItemData(position);
                mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        DispatchUriOpen.getInstance().dispathOpenToDetail(mContext, mProduct.index_type, mProduct.index_type == Product.TYPE_TOPIC ? mProduct.share_id : mProduct.product_id);
                    }
                });
            } else {
                // Posts without images use a text-only layout. Its background icon is set only for
                // types 1 to 3, and other types show no icon.
                layoutWithoutImage.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                bigTitle.setText(data.title);
                bigMark.setText(data.remark);
                if (data.index_type == Product.TYPE_GOODS) {
                    imageBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_goods));
                } else if (data.index_type == Product.TYPE_AUCTION) {
                    imageBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_auction));
                } else if (data.index_type == Product.TYPE_TOPIC) {
                    imageBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_topic));
                } else {
                    imageBg.setImageDrawable(null);
                }
            }
            // Type 5 shows a fixed not-for-sale label and clears any price icon a recycled holder
            // carried.
            if (data.index_type == 5) {//非卖品动态
                moneyPointLayout.setVisibility(View.GONE);
                countTime.setVisibility(View.GONE);
                timeMoneyLayout.setVisibility(View.VISIBLE);
                statusTip.setVisibility(View.GONE);
                price.setText("非卖品");
                price.setCompoundDrawables(null, null, null, null);
            } else if (data.index_type == Product.TYPE_TOPIC) {//话题动态
                // Topics have no price area, so the whole block is hidden and any leftover child
                // views removed.
                moneyPointLayout.removeAllViews();
                moneyPointLayout.setVisibility(View.GONE);
                timeMoneyLayout.setVisibility(View.GONE);
                countTime.setVisibility(View.GONE);
            } else if (data.index_type == Product.TYPE_GOODS) {//商品动态
                timeMoneyLayout.setVisibility(View.VISIBLE);
                countTime.setVisibility(View.GONE);
                // A zero price with differing min and max masks the price: one dot per character
                // of price_min's string form, e.g. "1200" gives "••••" inside the
                // goods_detail_price format; equal min and max shows the negotiable label instead.
                if (data.price == 0) {
                    if (data.price_min != data.price_max) {
                        String str = data.price_min + "";
                        String priceStr = "";
                        for (int i = 0; i < str.length(); i++) {
                            priceStr += "•";
                        }
                        price.setText(mContext.getString(R.string.goods_detail_price, priceStr));
                    } else {
                        moneyPointLayout.removeAllViews();
                        moneyPointLayout.setVisibility(View.GONE);
                        price.setText("议价");
                    }
                } else {
                    moneyPointLayout.removeAllViews();
                    moneyPointLayout.setVisibility(View.GONE);
                    price.setText(mContext.getResources().getString(R.string.goods_detail_price, data.price));
                }
                // A stock count of zero shows the sold-out tip; any other count hides it.
                if (data.product_num == 0) {
                    statusTip.setVisibility(View.VISIBLE);
                    statusTip.setText(mContext.getResources().getString(R.string.sell_out));
                } else {
                    statusTip.setVisibility(View.GONE);
                }

                // setCompoundDrawables draws the drawable with the bounds it already has, so
                // setBounds must come first or the icon would not appear at its natural size.
                if (data.getCoin_rate() > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_deductible);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    price.setCompoundDrawablePadding(8);
                    price.setCompoundDrawables(null, null, drawable, null);
                } else {
                    price.setCompoundDrawables(null, null, null, null);
                }
            } else if (data.index_type == Product.TYPE_AUCTION) {//拍品动态
                // Auction rows go through three phases decided by the server-supplied
                // now_server_time against start_time and end_time, all in seconds, so the device
                // clock plays no part.
                moneyPointLayout.removeAllViews();
                moneyPointLayout.setVisibility(View.GONE);
                statusTip.setVisibility(View.VISIBLE);
                timeMoneyLayout.setVisibility(View.VISIBLE);
                price.setCompoundDrawables(null, null, null, null);
                LogUtil.d("now_server_time = " + data.now_server_time + "-start_time=" + data.start_time + "=end_time=" + data.end_time);
                if (data.now_server_time < data.start_time) {
                    LogUtil.d("还未开始起拍....");
                    countTime.setVisibility(View.VISIBLE);
                    price.setText("¥" + data.price + " 起拍");
                    statusTip.setText(mContext.getResources().getString(R.string.begin_sell));
                    // Remaining time converted to milliseconds, e.g. start_time 1000 and
                    // now_server_time 940 give 60 × 1000 = 60,000 ms on the countdown.
                    long count = (data.start_time - data.now_server_time) * 1000L;
                    countTime.setTimes(count);
                    // The countdown is started only if it is not already running, since each
                    // rebind of this row passes through here again.
                    if (!countTime.isRun()) {
                        countTime.run();
                    }
                } else if (data.now_server_time < data.end_time) {
                    LogUtil.d("开始起拍...");
                    countTime.setVisibility(View.VISIBLE);
                    // During bidding only the first bid in the list is shown: status 2 shows a won
                    // price, status 0 a leading price, and other statuses set no price text in
                    // this branch; updateBidList puts new bids at index 0.
                    if (data.bid_list != null && !data.bid_list.isEmpty()) {
                        LogUtil.d("开始起拍" + data.bid_list.size());
                        Bid bid = data.bid_list.get(0);
                        if (bid.status == 2) {
                            price.setText("¥" + bid.offer_price + "竞得");
                        } else if (bid.status == 0) {
                            price.setText("¥" + bid.offer_price + " 领先");
                        }
                    } else {
                        // With no bid list, the server's highest-bid string is used when present,
                        // otherwise the starting price.
                        if (!TextUtils.isEmpty(data.getBid_max_price())) {
                            price.setText("¥" + data.getBid_max_price() + " 领先");
                        } else {
                            price.setText("¥" + data.price + " 起拍");
                        }
                    }
                    statusTip.setText(mContext.getResources().getString(R.string.on_sell));
                    long count = (data.end_time - data.now_server_time) * 1000L;
                    countTime.setTimes(count);
                    if (!countTime.isRun()) {
                        countTime.run();
                    }
                } else {
                    // Ended auctions hide the countdown and show the end-of-sale tip.
                    countTime.setVisibility(View.GONE);
                    // After the auction ends, the price text is overwritten by every bid with
                    // status 2, so the last such bid in the list is the one shown. If no bid has
                    // status 2, the starting price is shown.
                    if (data.bid_list != null && data.bid_list.size() > 0) {
                        price.setText("¥" + data.price + " 起拍");
                        for (int i = 0; i < data.bid_list.size(); i++) {
                            if (data.bid_list.get(i).status == 2) {
                                price.setText("¥" + data.bid_list.get(i).offer_price + " 竞得");
                            }
                        }
                    } else {
                        price.setText("¥" + data.price + " 起拍");
                    }
                    statusTip.setText(mContext.getResources().getString(R.string.end_sell));
                }
            }
            // The strip appears only in row 3 while deleteFlag is true and after Contact arrived
            // with a non-empty follow list; since the fetch does not refresh the list, a row 3
            // bound before the response gets the strip only on a later rebind. Other rows clear it
            // so recycled holders do not carry it.
            if (type == Type.ATTENTION) {
                if (position == 3 && deleteFlag && Contact != null && Contact.follow_list != null && Contact.follow_list.size() > 0) {
                    LogUtil.e("follow_list=" + Contact.follow_list.size());
                    recommendContact.setVisibility(View.VISIBLE);
                    initRecommendContacts(recommendContact, Contact.follow_list);
                } else {
                    recommendContact.removeAllViews();
                    recommendContact.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param close 0:暂时关闭
     */
    private void closeRecommendContacts(int close) {
        // Posts is_close to the same endpoint the fetch uses; both callbacks are empty, because
        // the strip has already been hidden locally by the time this runs.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("is_close", "" + close);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
            }

            @Override
            public void onFailure(String responseTip, String exception) {
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/index/show_user_follow", null);
    }

    /**
     * 给头部的推荐联系人添加view
     *
     * @param list
     */
    private void initRecommendContacts(final LinearLayout recommendLayout, List<ContactUser> list) {
        // Old children are removed first so repeated binds of row 3 never stack copies;
        // contactlists is kept so unsubscribeSuccess can edit the same list later.
        recommendLayout.removeAllViews();
        contactlists = list;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_recommen_contact, null);
        FrameLayout fragmentLayout = (FrameLayout) view.findViewById(R.id.recommend_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView gridHScrollView = (RecyclerView) view.findViewById(R.id.grid_list_contacts);
        gridHScrollView.setLayoutManager(layoutManager);
        // A fresh layout and RecyclerView are inflated on each call, but the one shared
        // contactAdapter is attached and refreshed with the list.
        gridHScrollView.setAdapter(contactAdapter);
        contactAdapter.refresh(contactlists);
        ImageView close = (ImageView) view.findViewById(R.id.close_recommend_contact);
        LinearLayout look_all = (LinearLayout) view.findViewById(R.id.look_all_layout);
        TextView add = (TextView) view.findViewById(R.id.add_contact);
        look_all.setOnClickListener(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation; on confirm deleteFlag goes false and the strip is removed
                // from this row, so bindData will not rebuild it.
                showCloseContactDialog(new AttentionContact() {
                    @Override
                    public void attentionContact() {
                        deleteFlag = false;
                        recommendLayout.removeAllViews();
                        recommendLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button opens the contact screen with type 2.
                Intent intent = new Intent(mContext, ContactActivity.class);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
            }
        });
        // This listener replaces the one set above, so clicks on look_all start the contact screen
        // with type 0.
        look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ContactActivity.class);
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
            }
        });
        // A listener on the frame makes it clickable, so taps on the strip's empty area are
        // consumed there and not passed on.
        fragmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recommendLayout.addView(view);
    }

    /**
     * Callback run after an action succeeds or is confirmed: the close dialog uses it to hide the
     * strip, and addOrDeleteContact calls it for type 3.
     */
    interface AttentionContact {
        void attentionContact();
    }

    /**
     * 提示关闭推荐联系人
     */
    private void showCloseContactDialog(final AttentionContact listener) {
        // The negative button only dismisses; the positive one dismisses, hides the strip through
        // the listener and then tells the server with closeRecommendContacts(0). Touching outside
        // also cancels.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
        customBuilder.setTitle("提示").setMessage("确认关闭?").setNegativeButton("取消", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("暂时关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.attentionContact();
                closeRecommendContacts(0);
            }
        });
        CustomDialog dialog = customBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 初始化头部推荐的联系人
     */
    private void initRecommendContacts() {
        // Requests page 1 with 20 entries and parses the body into Contact; on failure Contact
        // stays null and the strip is never shown.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("page", "1");
        httpEntity.params.put("pagesize", "20");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
                Contact = JSON.parseObject(responseBody, RecommendContact.class);
            }

            @Override
            public void onFailure(String responseTip, String exception) {

            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/index/show_user_follow", null);
    }

    /**
     * 处理列表和更多菜单的点击
     */
    @Override
    public void onClick(View view) {
        // The popup item cases use sharePosition and morePopup, both set by the more_menu case
        // first, so they assume the popup has already been opened from a row.
        switch (view.getId()) {
            case R.id.more_menu://点更多
                if (type == Type.OTHER) {
                    if (currentUser != null) {
                        // In OTHER mode with a known profile owner, each menu action is stored
                        // through DBUtils with an action label and the owner's nickname.
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点更多", "个人主页-" + currentUser.getNickname());
                    }
                }
                // The tag is the Integer position set in bindData.
                int position = (int) view.getTag();
                sharePosition = position;
                initMoreMenu(getItemData(position), position, view);
                break;
            case R.id.collect_item://收藏
                morePopup.dismiss();
                // The label flips as soon as the item is tapped, but is_collect changes only when
                // the collect or uncollect request succeeds.
                if (getItemData(sharePosition).getIs_collect() == 0) {//0未收藏1收藏
                    tvCollect.setText("取消收藏");
                    userCollectProduct(1, sharePosition);
                } else {
                    tvCollect.setText("收藏");
                    userCollectProduct(2, sharePosition);
                }
                break;
            case R.id.share_item://分享
                if (type == Type.OTHER) {
                    if (currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("分享", "个人主页-" + currentUser.getNickname());
                    }
                }
                morePopup.dismiss();
                ShareEntity entity = new ShareEntity();
                // The share type follows index_type; values with no branch, such as 5, leave
                // entity.type at whatever ShareEntity starts with.
                if (getItemData(sharePosition).index_type == Product.TYPE_TOPIC) {
                    entity.type = ShareEntity.Type.topic;
                } else if (getItemData(sharePosition).index_type == Product.TYPE_AUCTION) {
                    entity.type = ShareEntity.Type.auction;
                } else if (getItemData(sharePosition).index_type == Product.TYPE_GOODS) {
                    entity.type = ShareEntity.Type.goods;
                } else if (getItemData(sharePosition).index_type == 4) {
                    entity.type = ShareEntity.Type.works;
                }
                entity.product = getItemData(sharePosition);
                entity.user = User.getUser();
                mShareUtil.showShareDialog(entity);
                break;
            case R.id.talk_item://对话
                if (type == Type.OTHER) {
                    if (currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("对话", "个人主页-" + currentUser.getNickname());
                    }
                }
                // Opens a chat with the post's author.
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("user", getItemData(sharePosition).user);
                mContext.startActivity(intent);
                morePopup.dismiss();
                break;
            case R.id.cancel_attention://关注或取消关注
                morePopup.dismiss();
                // Any is_follow other than 1 sends a follow (type 1); 1 sends an unfollow (type
                // 2), which on success also removes the row from the list.
                if (getItemData(sharePosition).user.getIs_follow() != 1) {
                    if (type == Type.OTHER) {
                        if (currentUser != null) {
                            DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("关注", "个人主页-" + currentUser.getNickname());
                        }
                    }
                    attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_cancel));
                    attentionStatus.setText("取消关注");
                    addOrDeleteContact(getItemData(sharePosition).user.user_id, 1, sharePosition, null);
                } else {
                    if (type == Type.OTHER) {
                        if (currentUser != null) {
                            DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("取消关注", "个人主页-" + currentUser.getNickname());
                        }
                    }
                    attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_add_attention));
                    attentionStatus.setText("关注");
                    addOrDeleteContact(getItemData(sharePosition).user.user_id, 2, sharePosition, null);
                }
                break;
            case R.id.report_item://举报
                if (type == Type.OTHER) {
                    if (currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("举报", "个人主页-" + currentUser.getNickname());
                    }
                }
                morePopup.dismiss();
                // The report screen gets author nickname, product name, id and type; an image path
                // is added only when the post has images, taken from the first one.
                Intent intent1 = new Intent(mContext, ReportContentActivity.class);
                intent1.putExtra(IntentParam.NICK_NAME, getItemData(sharePosition).user.getNickname());
                intent1.putExtra("product_name", getItemData(sharePosition).product_name);
                intent1.putExtra("id", getItemData(sharePosition).getProduct_id());
                intent1.putExtra(IntentParam.TYPE, getItemData(sharePosition).getIndex_type());
                if (getItemData(sharePosition).image_urls != null && getItemData(sharePosition).image_urls.size() > 0) {
                    intent1.putExtra("imagePath", getItemData(sharePosition).image_urls.get(0).large_image);
                }
                mContext.startActivity(intent1);
                break;
            case R.id.edit_item:
                // Edit opens the publish screen in edit mode with the topic's share_id;
                // initMoreMenu shows this item only for the user's own topics.
                Bundle bundleEdit = new Bundle();
                bundleEdit.putBoolean("edit", true);
                bundleEdit.putString("id", getItemData(sharePosition).share_id);
                IntentUtil.go2Activity(mContext, PublishPostsActivity.class, bundleEdit, true);
                morePopup.dismiss();
                break;
            case R.id.delete_item:
                morePopup.dismiss();
                // Topics are deleted by share_id, other types by product_id; deleteAuction picks
                // the endpoint from index_type.
                if (getItemData(sharePosition).index_type == Product.TYPE_TOPIC) {//话题
                    deleteAuction(getItemData(sharePosition).share_id, getItemData(sharePosition).index_type);
                } else {//拍品，商品
                    deleteAuction(getItemData(sharePosition).product_id, getItemData(sharePosition).index_type);
                }
                break;
            case R.id.uer_icon://点头像
                // Avatar clicks open the author's user page, using the position tag set in
                // bindData.
                int position1 = (int) view.getTag();
                DispatchUriOpen.getInstance().dispatchUserPage(mContext, getItemData(position1).user.user_id);
                break;
            case R.id.look_all_layout://查看全部“推荐联系人”
                Intent intent_contact = new Intent(mContext, ContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                intent_contact.putExtras(bundle);
                mContext.startActivity(intent_contact);
                break;
            case R.id.comment_num:
                // Each known type opens its own detail screen with showComment true; topics pass
                // share_id and the others product_id, and any other type (e.g. 5) leaves cintent
                // null so nothing opens.
                int positionClick = (int) view.getTag();
                Product product = getItemData(positionClick);
                Intent cintent = null;
                if (product.index_type == Product.TYPE_GOODS) {    //商品
                    cintent = new Intent(mContext, GoodsDetailActivity.class);
                    cintent.putExtra("id", product.product_id);
                    cintent.putExtra("showComment", true);
                } else if (product.index_type == Product.TYPE_AUCTION) {  //拍品
                    cintent = new Intent(mContext, AuctionDetailActivity.class);
                    cintent.putExtra("id", product.product_id);
                    cintent.putExtra("showComment", true);
                } else if (product.index_type == Product.TYPE_TOPIC) {  //话题
                    cintent = new Intent(mContext, TopicDetailActivity.class);
                    cintent.putExtra("id", product.share_id);
                    cintent.putExtra("showComment", true);
                } else if (product.index_type == 4) {    //校园活动(作品)详情
                    cintent = new Intent(mContext, VoteDetailActivity.class);
                    cintent.putExtra("id", product.product_id);
                    cintent.putExtra("showComment", true);
                }
                if (cintent != null) {
                    mContext.startActivity(cintent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Success is judged by the body containing "product_id"; then vote_button is set to 0 and all
     * rows are rebound, which turns the button into the voted state. An empty body and request
     * failures only show a toast.
     */
    private void requestVotes(TextView tvVotes, final Product product) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // 固定的活动 id
        httpEntity.params.put("aid", "69");
        httpEntity.params.put("product_id", product.product_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtil.e("投票返回结果：" + responseBody);
                if (!TextUtils.isEmpty(responseBody)) {
                    if (responseBody.contains("product_id")) {
                        CustomToast.showText("投票成功");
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
            public void onFailure(String responseTip, String exception) {
                LogUtil.e("投票返回结果：" + exception);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/activity/do_vote", null);
    }

    /**
     * 点赞
     */
    private void like(final TextView tv, final LikeType type, final int position) {
        // Topics send share_id with fav_type 2, other types product_id with fav_type 1; the
        // LikeType picks the add or delete endpoint.
        final Product product = getItemData(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        if (product.index_type == Product.TYPE_TOPIC) {    //话题
            httpEntity.params.put("ps_id", product.share_id);
            httpEntity.params.put("fav_type", 2 + "");
        } else {
            httpEntity.params.put("ps_id", product.product_id);
            httpEntity.params.put("fav_type", 1 + "");    // 拍品，商品，以及校园活动关联的作品
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
                // The response body itself is shown as the toast text.
                CustomToast.showText(responseBody);
                if (type == LikeType.LIKE) {
                    // is_fav and like_num change only on success, so a failed request leaves the
                    // row as it was; the later notifyDataSetChanged rebinds every row, which also
                    // updates the count and colour.
                    getItemData(position).is_fav = 1;
                    getItemData(position).like_num++;
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                } else if (type == LikeType.UNLIKE) {
                    getItemData(position).is_fav = 0;
                    getItemData(position).like_num--;
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String exception) {
            }
        };
        if (type == LikeType.LIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/favorite/add_like", null);
        } else if (type == LikeType.UNLIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/favorite/del_like", null);
        }
    }

    /**
     * 初始化更多菜单
     *
     * @param data
     */
    private void initMoreMenu(final Product data, final int mPosition, View locationView) {
        // The popup spans the screen width minus two 20dp margins and is placed at x = 20dp, e.g.
        // a 1080 px screen with 20dp = 60 px gives width 960 starting at x = 60.
        int width = DisplayUtil.getScreenWidth(mContext) - (int) mContext.getResources().getDimension(R.dimen.Spacing_20dp) * 2;
        // The layout is inflated and its items wired only once; measure(0, 0) measures it without
        // size limits.
        if (MoreView == null) {
            MoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_attention_dialog, null);
            MoreView.measure(0, 0);
            collectItem = MoreView.findViewById(R.id.collect_item);
            ivCollect = (ImageView) MoreView.findViewById(R.id.ivCollect);
            tvCollect = (TextView) MoreView.findViewById(R.id.tvCollect);
            share = MoreView.findViewById(R.id.share_item);
            talk = MoreView.findViewById(R.id.talk_item);
            cancelAttention = MoreView.findViewById(R.id.cancel_attention);
            attentionIcon = (ImageView) MoreView.findViewById(R.id.attention_icon);
            attentionStatus = (TextView) MoreView.findViewById(R.id.attention_status);
            report = MoreView.findViewById(R.id.report_item);
            editItem = MoreView.findViewById(R.id.edit_item);
            deleteItem = MoreView.findViewById(R.id.delete_item);
            collectItem.setOnClickListener(AttentionAdapter.this);
            share.setOnClickListener(AttentionAdapter.this);
            talk.setOnClickListener(AttentionAdapter.this);
            cancelAttention.setOnClickListener(AttentionAdapter.this);
            report.setOnClickListener(AttentionAdapter.this);
            editItem.setOnClickListener(AttentionAdapter.this);
            deleteItem.setOnClickListener(AttentionAdapter.this);
        }
        // Follow label and icon follow the row author's current is_follow.
        if (getItemData(mPosition).user.getIs_follow() != 1) {
            attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_add_attention));
            attentionStatus.setText("关注");
        } else {
            attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_cancel));
            attentionStatus.setText("取消关注");
        }
        if (getItemData(mPosition).getIs_collect() == 0) {//0未收藏1收藏
            tvCollect.setText("收藏");
        } else if (getItemData(mPosition).getIs_collect() == 1) {
            tvCollect.setText("取消收藏");
        }
        // Own posts hide share, chat, follow and report and offer edit/delete only for topics;
        // sharePosition used here already equals mPosition because the more_menu case sets it
        // before calling.
        if (user != null && getItemData(mPosition).user.user_id.equals(user.getUser_id())) {//自己显示删除和编辑
            if (getItemData(sharePosition).index_type == Product.TYPE_TOPIC) {
                editItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
            } else {
                editItem.setVisibility(View.GONE);
                deleteItem.setVisibility(View.GONE);
            }
            share.setVisibility(View.GONE);
            talk.setVisibility(View.GONE);
            cancelAttention.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        } else {//别人显示举报
            share.setVisibility(View.VISIBLE);
            editItem.setVisibility(View.GONE);
            deleteItem.setVisibility(View.GONE);
            talk.setVisibility(View.VISIBLE);
            cancelAttention.setVisibility(View.VISIBLE);
            report.setVisibility(View.VISIBLE);
        }
        // Built once with focus so it takes key and touch input; outside touches are allowed to
        // dismiss it.
        if (morePopup == null) {
            morePopup = new PopupWindow(MoreView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopup.setOutsideTouchable(true);
            // ARGB colour: black with alpha 0xB0 (176 of 255).
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            morePopup.setBackgroundDrawable(dw);
            morePopup.setAnimationStyle(R.style.PopupMenuAnimation);
        }
        if (morePopup != null) {
            int h = locationView.getHeight();
            int[] location = new int[2];
            locationView.getLocationOnScreen(location);
            // The content is measured again because its height changes with the items shown or
            // hidden above.
            morePopup.getContentView().measure(0, 0);
            int popHeight = morePopup.getContentView().getMeasuredHeight();
            LogUtil.d("h=" + h + "=mWindowTop=" + location[1] + "=popHeight=" + popHeight + "--screeenHeight-" + Util.screenHeight(mContext));
            // The same broadcast is sent when the popup opens and again when it is dismissed.
            mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.home.SHOW_GUIDE"));
            int Y = location[1];
            int bottomHeight = (int) mContext.getResources().getDimension(R.dimen.tab_publish_height);
            // If the space from the anchor's top to the screen bottom is smaller than the popup
            // plus the bottom bar, the popup opens above the anchor; e.g. screen 1920, top 1500,
            // popup 400, bar 150: 420 < 550 gives Y = 1100. Otherwise it opens 5dp below the
            // anchor.
            if (Util.screenHeight(mContext) - location[1] < popHeight + bottomHeight) {
                Y = Y - popHeight;
            } else {
                Y = location[1] + h + (int) mContext.getResources().getDimension(R.dimen.Spacing_5dp);
            }
            morePopup.showAtLocation(locationView, Gravity.TOP | Gravity.LEFT, (int) mContext.getResources().getDimension(R.dimen.Spacing_20dp), Y);
            // The dismiss listener is set again on every show; setting it replaces the previous
            // one.
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.home.SHOW_GUIDE"));
                }
            });
        }
    }

    /**
     * Removes the item at that index from the backing list and rebinds every row.
     */
    private void deleteItem(int sharePosition) {
        getDataList().remove(sharePosition);
        notifyDataSetChanged();
    }

    private void deleteAuction(String id, final int type) {
        // Captured now because sharePosition changes whenever another row's menu is opened while
        // the request is in flight.
        final int deletePosition = sharePosition;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // Type 3 sends share_id, all other types product_id; types 3, 2 and 1 go to the share,
        // auction and product delete endpoints, and any other type sends no request.
        if (type == 3) {
            httpEntity.params.put("share_id", id);
        } else {
            httpEntity.params.put("product_id", id);
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {

            @Override
            public void onSuccess(String responseBody) {
                CustomToast.showText("删除成功");
                // This uses the position captured when the request was made.
                deleteItem(deletePosition);
            }

            @Override
            public void onFailure(String responseTip, String exception) {
                CustomToast.showText(responseTip);
            }
        };
        if (type == 3) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/share/del", null);
        } else if (type == 2) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/auction/del", null);
        } else if (type == 1) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/product/del", null);
        }
    }

    /**
     * 添加或删除联系人
     *
     * @param user_id
     * @param type
     */
    private void addOrDeleteContact(final String user_id, final int type, final int mPosition, final AttentionContact attentionListener) {
        // Types 1 and 3 both follow through the insert endpoint with an empty bkname, type 2
        // unfollows through the delete endpoint; all send followuid. On success type 1 marks the
        // author followed, type 2 marks them unfollowed, removes the row and resets the strip, and
        // type 3 runs the listener, so it needs a non-null listener.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        if (type == 1 || type == 3) {
            httpEntity.params.put("bkname", "");
        }
        httpEntity.params.put("followuid", user_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
                if (type == 1) {
                    getItemData(mPosition).user.setIs_follow(1);
                    CustomToast.showText("关注成功");
                } else if (type == 2) {
                    getItemData(mPosition).user.setIs_follow(0);
                    // The row at mPosition is removed in both list types, after is_follow was set
                    // on its user.
                    mDataList.remove(mPosition);
                    CustomToast.showText("关注取消");
                    unsubscribeSuccess(user_id);
                } else if (type == 3) {
                    CustomToast.showText("已关注");
                    attentionListener.attentionContact();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String exception) {
                CustomToast.showText(responseTip);
            }
        };
        if (type == 1) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/contact/insert", null);
        } else if (type == 2) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/contact/delete", null);
        } else if (type == 3) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/contact/insert", null);
        }
    }

    /**
     * Type 1 collects and type 2 uncollects; topics are identified by share_id, others by
     * product_id, and t_type is the raw index_type.
     */
    private void userCollectProduct(final int type, final int mPosition) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        Product product = getItemData(mPosition);
        httpEntity.params.put("ps_id", product.index_type == Product.TYPE_TOPIC ? product.getShare_id() : product.getProduct_id());
        //t_type 1商品2拍品3话题4活动作品5非卖品
        httpEntity.params.put("t_type", product.index_type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseBody) {
                // The flag changes only on success, and the rebind then updates the collected icon
                // in the title.
                if (type == 1) {
                    getItemData(mPosition).setIs_collect(1);
                    CustomToast.showText("收藏成功");
                } else if (type == 2) {
                    getItemData(mPosition).setIs_collect(0);
                    CustomToast.showText("取消收藏");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String exception) {
                CustomToast.showText(responseTip);
            }
        };
        if (type == 1) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/collect/add_collect", null);
        } else if (type == 2) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.artmarket.example/api/collect/del_collect", null);
        }
    }

    /**
     * Resets is_follow to 0 on every recommended contact with this user id and refreshes the
     * shared strip adapter; does nothing if no strip list was ever set.
     */
    private void unsubscribeSuccess(String userId) {
        LogUtil.d("列表用户的userId=" + userId);
        if (contactlists != null && contactlists.size() > 0) {
            for (int i = 0; i < contactlists.size(); i++) {
                LogUtil.d("改变推荐列表的关注按钮" + contactlists.get(i).getUser_id());
                if (contactlists.get(i).getUser_id().equals(userId)) {
                    LogUtil.d("改变推荐列表的关注按钮");
                    contactlists.get(i).setIs_follow(0);
                }
            }
            contactAdapter.refresh(contactlists);
        }
    }

    /**
     * 更新评论数量
     *
     * @param shareId
     */
    public void updateCommentNum(String shareId) {
        // Adds one comment to the first row whose share_id or product_id equals the given id, then
        // stops; a row with a null share_id can still match by product_id.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.share_id != null && product.share_id.equals(shareId)) {
                getItemData(i).comment_num++;
                notifyDataSetChanged();
                break;
            } else if (product.product_id != null && product.product_id.equals(shareId)) {
                getItemData(i).comment_num++;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 删除评论
     *
     * @param shareId
     */
    public void deleteCommentNum(String shareId) {
        // Removes one comment from the first row matching by share_id or product_id, using the
        // same matching as updateCommentNum.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.share_id != null && product.share_id.equals(shareId)) {
                getItemData(i).comment_num--;
                notifyDataSetChanged();
                break;
            } else if (product.product_id != null && product.product_id.equals(shareId)) {
                getItemData(i).comment_num--;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新投票
     */
    public void updateVoted(String shareId) {
        // Sets vote_button to 0 on the first matching row, so its next bind shows the voted label
        // and background.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.share_id != null && product.share_id.equals(shareId)) {
                getItemData(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            } else if (product.product_id != null && product.product_id.equals(shareId)) {
                getItemData(i).vote_button = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 喜欢数量加1
     *
     * @param shareId
     */
    public void updateLikeNum(String shareId) {
        // Adds one like and marks the first matching row as liked, whatever its current is_fav.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.share_id != null && product.share_id.equals(shareId)) {
                getItemData(i).like_num++;
                getItemData(i).is_fav = 1;
                notifyDataSetChanged();
                break;
            } else if (product.product_id != null && product.product_id.equals(shareId)) {
                getItemData(i).like_num++;
                getItemData(i).is_fav = 1;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 跟新收藏
     *
     * @param shareId
     * @param isCollect
     */
    public void updateCollect(String shareId, boolean isCollect) {
        // The key compared depends on the row's type: share_id for topics, product_id for others;
        // rows with an empty key are skipped and only the first match is changed.
        LogUtil.d("updateCollect更新收藏：" + shareId + isCollect);
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            String getShareId;
            if (product.getIndex_type() == Product.TYPE_TOPIC) {//话题
                getShareId = product.getShare_id();
            } else {
                getShareId = product.getProduct_id();
            }
            if (!TextUtils.isEmpty(getShareId)) {
                if (getShareId.equals(shareId)) {
                    if (isCollect) {
                        getItemData(i).setIs_collect(1);
                    } else {
                        getItemData(i).setIs_collect(0);
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 喜欢数量减1
     *
     * @param shareId
     */
    public void deleteLikeNum(String shareId) {
        // Removes one like and clears is_fav on the first row matching by share_id or product_id.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.share_id != null && product.share_id.equals(shareId)) {
                getItemData(i).like_num--;
                getItemData(i).is_fav = 0;
                notifyDataSetChanged();
                break;
            } else if (product.product_id != null && product.product_id.equals(shareId)) {
                getItemData(i).like_num--;
                getItemData(i).is_fav = 0;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新昵称
     *
     * @param userId
     */
    public void updateNickName(String userId) {
        // Copies the logged-in user's current nickname into the first row written by the given
        // user and stops there, so later rows by the same user keep the old name.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.user.user_id != null && product.user.user_id.equals(userId)) {
                product.user.nickname = User.getUser().nickname;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新出价列表
     *
     * @param product_id  出价的拍品id
     * @param offer_price 出价的价格
     */
    public void updateBidList(String product_id, String offer_price) {
        // Prepends a status-0 bid to the first auction with this product_id, creating the list if
        // null; bindData's bidding branch reads element 0, so the new price shows as leading.
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            if (product.product_id != null && product.product_id.equals(product_id)) {
                Bid bid = new Bid();
                bid.status = 0;
                bid.offer_price = offer_price;
                if (product.bid_list == null) {
                    product.bid_list = new ArrayList<>();
                }
                product.bid_list.add(0, bid);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only read by the behavior records in onClick when the type is OTHER.
     */
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }
}

/*
 * Shows the detail screen for one product in one of three modes: a normal page loaded by product
 * id, a snapshot of a bought item loaded by order id, or a local preview of an unsaved product
 * that the user can publish or save as a draft. onCreate picks the mode from the intent extras,
 * binds the views and either binds the preview product at once or leaves loading to onRefresh.
 * setDataSuccess fills two holders that both read the shared product and mode fields:
 * HeaderViewHolder inside the RecyclerView header, and ViewHolder for the fixed bottom bar and
 * floating price bar. Like, comment and follow callbacks from the base class change the counters
 * on product and redraw the matching views. Clicks go to the activity itself for navigation,
 * publishing, sharing and buyer records, and to the listener field for like, voice, buy, bargain,
 * follow and chat.
 */
package cn.minovio.hll.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.newdetail.HangsWorkImgActivity;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.ProductManageActivity;
import cn.minovio.hll.activity.user.common.UserAttentionActivity;
import cn.minovio.hll.activity.user.common.UserFansActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.adapter.TransactionsRecordedAdapter;
import cn.minovio.hll.entity.BuyRecordingModel;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultProductDetails;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoScrollListView;
import cn.minovio.hll.widget.UserFaceView;
import cn.minovio.hll.widget.dialog.CommentDialog;
import cn.minovio.hll.widget.dialog.ExchangeDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    /**
     * Screen modes. onCreate sets one of these once, from the intent extras, and the footer, both
     * holders, onRefresh and the guide dialog read it later.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_PER_VIEW = 2;
    private static final int MODE_SNAPSHOT = 3;
    /**
     * Usable screen height in pixels, the full height minus the status bar.
     * HeaderViewHolder.setView compares against it when deciding whether the floating price bar
     * may show.
     */
    private int screenH;
    private int mode = MODE_NORMAL;
    private HeaderViewHolder headerViewHolder;
    private ViewHolder viewHolder;
    @Bind(R.id.titlebar)
    View titlebar;
    @Bind(R.id.titlebar_preview)
    RelativeLayout titlebarPreview;
    private View transactionsRecordHeader;
    /**
     * Order id of a bought item. When it is non-null and id is null, the screen runs in snapshot
     * mode and getSnapshot sends this id.
     */
    private String orderId;
    /**
     * Made anew in HeaderViewHolder.setView only when the product has buyers. The show-all click
     * swaps in the full buyer list through this adapter.
     */
    private TransactionsRecordedAdapter transactionsRecordedAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        // For example, a 1920 px screen with a 75 px status bar gives screenH = 1845.
        screenH = DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(this);
        // When both extras are present, the id check below runs first, so normal mode wins over
        // snapshot mode.
        id = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        // The extras decide the mode. An "id" means a normal detail, an "orderId" means a
        // purchased snapshot, and neither means a local preview of a "product" parcelable. In the
        // preview case, the parcelable must be present, or setting its user throws.
        if (id != null) {
            mode = MODE_NORMAL;
            // initView must run before the listener setup, because it assigns left, commentView
            // and share, which those calls use.
            initView();
            initLeftListener();
            titlebar.setVisibility(View.VISIBLE);
            titlebarPreview.setVisibility(View.GONE);
            initListener();
            resetData();
        } else if (orderId != null) {
            mode = MODE_SNAPSHOT;
            initView();
            initLeftListener();
            titlebar.setVisibility(View.VISIBLE);
            titlebarPreview.setVisibility(View.GONE);
            // Runs after initView, because it hides views and removes the scroll listener that
            // initView added.
            showSnapshot();
            initListener();
            resetData();
        } else {
            // Preview never calls initListener, so the comment counter and share button get no
            // click handler in this mode.
            mode = MODE_PER_VIEW;
            initView();
            initLeftListener();
            product = getIntent().getParcelableExtra("product");
            // The header compares product.user.user_id with the signed-in user, so the preview
            // takes the current user as its author.
            product.user = User.getUser();
            // Hides the controls before binding, so setDataSuccess fills a page without the bottom
            // bar, share button or floating bar.
            showPerView();
            // No request is sent in preview; the parcelable product is bound directly, and
            // onRefresh loads nothing for this mode.
            setDataSuccess(product);
            titlebar.setVisibility(View.GONE);
            titlebarPreview.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected int getType() {
        // Type code passed to the CommentDialog that setDataSuccess creates.
        return 1;
    }
    @Override
    protected void onSpeakBegin() {
        // The selected flag set here and cleared in onSpeakCompleted is what toggleVoice reads to
        // choose between starting and stopping speech.
        viewHolder.voice.setSelected(true);
        viewHolder.voice.setImageResource(R.drawable.voice_select);
    }
    @Override
    protected void onSpeakCompleted() {
        viewHolder.voice.setSelected(false);
        viewHolder.voice.setImageResource(R.drawable.voice_normal);
    }
    /**
     * Looks up the base-class views, sets up the RecyclerView with a vertical layout manager and
     * adds the product header above the comment list. ViewHolder looks up its views in the
     * activity layout, while HeaderViewHolder searches only the inflated header.
     */
    private void initView() {
        layoutLoadingData = findViewById(R.id.layoutLoadingData);
        left = findView(R.id.detail_back);
        recyclerView = (WrapRecyclerView) findView(R.id.goods_detail_list);
        normalView = findView(R.id.goods_detail_normal);
        noExistView = findView(R.id.goods_detail_no_exist);
        commentView = findView(R.id.goods_detail_comment_number);
        share = findView(R.id.detail_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The header is inflated against recyclerView without being attached, so it gets layout
        // params from that parent, and addHeaderView attaches it later.
        View header = getLayoutInflater().inflate(R.layout.layout_goods_detail, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        transactionsRecordHeader = getLayoutInflater().inflate(R.layout.layout_transactionsrecord_listheader,recyclerView,false);
        viewHolder = new ViewHolder();
        adapter = new GoodsCommentAdapter(mHandle, this, commentDialog);
        initRecyclerView(adapter, layoutManager);
        addTypeFooterTag();
        adapter.setOnItemClickListener(onItemClickListener);
        // The header is added after initRecyclerView has installed the adapter.
        recyclerView.addHeaderView(header);
        // The scroll listener moves the floating price bar. showPerView removes it again for
        // preview and snapshot.
        recyclerView.addOnScrollListener(scrollListener);
    }
    private void initLeftListener() {
        left.setOnClickListener(this);
    }
    private void initListener() {
        commentView.setOnClickListener(this);
        share.setOnClickListener(this);
    }
    private void showPerView() {
        // The RecyclerView's direct parent is disabled only when it is a SwipeRefreshLayout, which
        // turns off pull-to-refresh in these modes.
        View parent = (View) recyclerView.getParent();
        if (parent instanceof SwipeRefreshLayout) {
            parent.setEnabled(false);
        }
        share.setVisibility(View.GONE);
        viewHolder.bottom.setVisibility(View.GONE);
        viewHolder.floatView.setVisibility(View.GONE);
        recyclerView.removeOnScrollListener(scrollListener);
    }
    private void showSnapshot() {
        // Snapshot hides the same controls as preview. Unlike preview, it keeps the normal title
        // bar and still loads its data in onRefresh.
        showPerView();
    }
    @Override
    protected View getNotMoreFooterView() {
        // A footer view is built only in normal mode. Preview and snapshot return null.
        View view = null;
        if (mode == MODE_NORMAL) {
            view = getLayoutInflater().inflate(R.layout.layout_foot_topic, recyclerView, false);
            ImageView ivFootholder = (ImageView) view.findViewById(R.id.footer_view_no_more);
            ivFootholder.setImageResource(R.drawable.icon_goods);
        }
        return view;
    }
    /**
     * 根据productMode判断该作品和商品属于上架操作还是保存到我的草稿箱操作
     * 0=草稿箱,1=正常上架
     */
    private void publishProduct(final int mode) {
        for (int i = 0; i < product.getImage_urls().size(); i++) {
            Image image = product.getImage_urls().get(i);
        }
        // The loading indicator is shown in prepare and hidden in end.
        API.productAdd(product, mode, new CallBack<ResultProductDetails>() {

            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails resultBase) {
                Intent mainIntent = new Intent(GoodsDetailActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TOP brings HomeActivity to the front and clears the
                // activities above it, so the preview screen leaves the stack after a publish or
                // save.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mode == 0) {
                    CustomToast.showText("保存商品成功");
                    Intent productMgrIntent=new Intent(GoodsDetailActivity.this,ProductManageActivity.class);
                    productMgrIntent.putExtra("isAuction",false);
                    productMgrIntent.putExtra("showDraft", true);
                    // startActivities builds a back stack with home at the bottom and the draft
                    // list of non-auction products on top, so Back from the draft list returns to
                    // home.
                    startActivities(new Intent[]{mainIntent,productMgrIntent});
                } else {
                    // For a publish, the server's tip text is shown instead of a fixed message.
                    CustomToast.showText(resultBase.getTips());
                    startActivity(mainIntent);
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Several cases read product or product.user without a null check, so they work only after
        // setDataSuccess has bound a product. Share is the one case that checks product first.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish:
                // The publish and save actions run only when dispatchLoginInterception returns
                // true.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                    publishProduct(1);
                }
                break;
            case R.id.goods_detail_comment_number:
                /** 统计 */
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                    // A behaviour record is saved before the comment dialog opens.
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("评论", "商品-" + product.getProduct_name());
                    commentDialog.setReply(null, null);
                    commentDialog.show();
                }
                break;
            case R.id.save:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                    publishProduct(0);
                }
                break;
            case R.id.layoutAttention: /** 查看关注 */
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("关注", "商品-" + product.getProduct_name());
                Bundle bundle = new Bundle();
                // The attention list screen gets type 3 and the author's user id.
                bundle.putInt("type", 3);
                bundle.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(GoodsDetailActivity.this, UserAttentionActivity.class, bundle, false);
                break;
            case R.id.layoutFans: /** 查看粉丝 */
                Bundle bundleFans = new Bundle();
                bundleFans.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(GoodsDetailActivity.this, UserFansActivity.class, bundleFans, false);
                break;
            case R.id.frameLayoutUserHead: /** 点击用户头像 */
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击作者头像", "商品-" + product.getProduct_name());
                DispatchUriOpen.getInstance().dispatchUserPage(GoodsDetailActivity.this, product.user.user_id);
                break;
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_share:
                // Share is ignored until a product has loaded.
                if (product != null) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "商品-" + product.getProduct_name());
                    ShareEntity shareEntity = new ShareEntity();
                    // Type id 1 is shared as goods and any other type id as works, matching the
                    // type_id != 1 non-sale checks in the holders.
                    if (product.getType_id() != 1) {
                        LogUtil.i("分享的商品 = " + product.toString());
                        shareEntity.type = ShareEntity.Type.works;
                        // This changes index_type on the displayed product itself, so the new
                        // value stays for the rest of this screen.
                        if (product.index_type == 4) {
                            product.index_type = 5;
                        }
                    } else {
                        LogUtil.i("分享的商品 = " + product.toString());
                        shareEntity.type = ShareEntity.Type.goods;
                    }
                    shareEntity.product = product;
                    shareUtil.showShareDialog(shareEntity);
                }
                break;
            case R.id.layoutUserLevel: /** 用户成长等级 */
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("UserInfo", product.user);
                IntentUtil.go2Activity(GoodsDetailActivity.this, UserGrowthLevelActivity.class, mBundle, false);
                break;
            case R.id.layoutShowAllReconding: /** 点击查看所有成交记录 */
                // The show-all row is made visible only when there are more than two buyers, and
                // that same bind creates transactionsRecordedAdapter. This click hides the row and
                // replaces the two-row list with every buyer.
                headerViewHolder.layoutShowAllReconding.setVisibility(View.GONE);
                transactionsRecordedAdapter.replaceAll(product.getBuyer_list());
                break;
            default:
                break;
        }
    }

    @Override
    protected void getDetail() {
        // Loads the product by id. Every path that fails to produce a product ends in
        // setDataError.
        AjaxParams params = new AjaxParams();
        params.put("product_id", id);
        // Posts product_id to the product details endpoint.
        BaseAPIManager.getInstance().postsRequestAPI("https://www.shop.example/api/product/details", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                /** 成功的情况下返回的情况 */
                LogUtil.d("获取商品详情 + " + resultInfo.RESPONSE_INFO);
                try {
                    // A JSONException from parsing or from getString goes to the catch, which
                    // shows the error view.
                    JSONObject jsonObject = new JSONObject(resultInfo.RESPONSE_INFO);
                    // A response without product_info, or with a null product_info, shows the
                    // error view.
                    if (jsonObject.has("product_info") && !jsonObject.isNull("product_info")) {
                        product = ReceJson.getInstance().receProductInfo(jsonObject.getString("product_info"));
                        if (product != null) {
                            setDataSuccess(product);
                        } else {
                            setDataError();
                            // DATE_LONDED is sent on these error paths as well as from
                            // setDataSuccess, so the handler learns that loading has ended either
                            // way.
                            mHandle.sendEmptyMessage(DATE_LONDED);
                        }
                    } else {
                        setDataError();
                        mHandle.sendEmptyMessage(DATE_LONDED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setDataError();
                    mHandle.sendEmptyMessage(DATE_LONDED);
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                // The failure path hides layoutLoadingData directly and does not send DATE_LONDED.
                layoutLoadingData.setVisibility(View.GONE);
                setDataError();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }
    /**
     * Updates the bottom counter, the header comment heading and the info line from product. The
     * owner's info line also shows the hit count: with 3 likes, 5 comments and 20 hits, the
     * owner's format gets (3, 5, 20) and everyone else's gets (3, 5).
     */
    private void setCommentNum() {
        viewHolder.comment.setText("" + product.comment_num);
        headerViewHolder.comment.setText(getString(R.string.goods_detail_comment, product.comment_num));
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num));
        } else {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info, product.like_num, product.comment_num));
        }
    }

    @Override
    protected void onSuccessComment() {
        // The count is raised before the heading and divider are shown, because
        // HeaderViewHolder.setView hid them when the count was zero.
        product.comment_num++;
        headerViewHolder.comment.setVisibility(View.VISIBLE);
        headerViewHolder.comment_line.setVisibility(View.VISIBLE);
        setCommentNum();
    }
    @Override
    protected void CommentDelete() {
        // The count never drops below zero. Going from 1 to 0 hides the heading and divider. At 0
        // they are hidden again and the count stays the same.
        if (product.comment_num > 0) {
            product.comment_num--;
            int commentVisibility = product.comment_num > 0 ? View.VISIBLE : View.GONE;
            headerViewHolder.comment.setVisibility(commentVisibility);
            headerViewHolder.comment_line.setVisibility(commentVisibility);
            setCommentNum();
        } else {
            headerViewHolder.comment.setVisibility(View.GONE);
            headerViewHolder.comment_line.setVisibility(View.GONE);
        }
    }
    /**
     * 获取已买到商品的商品快照信息
     */
    private void getSnapshot() {
        // This is used only in snapshot mode, from onRefresh. Failures show the error view.
        API.productSnapshot(orderId,new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) { }

            @Override
            public void success(ResultProductDetails resultProductDetails) {
                // The product comes from RESPONSE_INFO.product_info of the typed response.
                setDataSuccess(resultProductDetails.getRESPONSE_INFO().getProduct_info());
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                setDataError();
            }

            @Override
            public void end() { }
        });
    }
    /**
     * Stores the product and rebuilds the CommentDialog for its id, so each successful load gets a
     * dialog tied to the current product. Then both holders are bound, the one-shot flags are
     * used, and DATE_LONDED is sent.
     */
    private void setDataSuccess(Product product) {
        this.product = product;
        // The dialog is created here, after the adapter in initView has already received the
        // commentDialog field.
        commentDialog = new CommentDialog(this, product.product_id, getType());
        commentDialog.setListener(commentListener);
        headerViewHolder.setView(product);
        viewHolder.setView(product);
        // showComment and scrollComment are reset before acting, so each takes effect only for the
        // first bind after it is set.
        if (showComment) {
            showComment = false;
            commentDialog.show();
        }
        if (scrollComment) {
            scrollComment = false;
            // Position 0 is the product header, so position 1 is the first comment row.
            recyclerView.smoothScrollToPosition(1);
        }
        if (mode == MODE_NORMAL) {
            // The guide dialog appears only for normal detail pages.
            GuideManager.initGuideDialog(this, guideView, "goodsDetail");
        }
        mHandle.sendEmptyMessage(DATE_LONDED);
    }
    private void setDataError() {
        // Hides the share button and main content and shows the no-exist container with an error
        // fragment of type 1.
        share.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
        noExistView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentParam.TYPE, 1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace, not add, so repeated errors leave a single error fragment in the container.
        transaction.replace(R.id.goods_detail_no_exist, GoodsErrorFragment.instantiate(this, GoodsErrorFragment.class.getName(), bundle));
        // This runs from network callbacks that can arrive after the activity has saved its state.
        // A plain commit would throw IllegalStateException there; commitAllowingStateLoss does
        // not.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onRefresh() {
        // Preview mode loads nothing here, because its product came from the intent.
        super.onRefresh();
        if (mode == MODE_NORMAL) {
            getDetail();
        } else if (mode == MODE_SNAPSHOT) {
            getSnapshot();
        }
    }

    @Override
    protected void onLikeSuccess(boolean like) {
        viewHolder.updateLikeState(like);
        if (like) {
            // A like adds a Favorite for the current user at index 0, so the new face appears
            // first in the grid.
            product.like_num++;
            if (product.fav_list == null) {
                product.fav_list = new ArrayList<>();
            }
            Favorite favorite = new Favorite();
            favorite.user = User.getUser();
            product.fav_list.add(0, favorite);
            headerViewHolder.setFavView(product);
        } else {
            // The unlike count has a floor of zero; at 0 it stays 0.
            if (product.like_num > 0) {
                product.like_num--;
            }else {
                product.like_num=0;
            }
            if (product.fav_list != null && product.fav_list.size() > 0) {
                // Removal goes through the iterator, because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException. Every entry with the
                // current user's id is removed, not only the first one.
                for (Iterator<Favorite> sListIterator = product.fav_list.iterator(); sListIterator.hasNext(); ) {
                    Favorite e = sListIterator.next();
                    // With no signed-in user nothing matches, so the list is left unchanged.
                    if (user != null && e.user.user_id.equals(user.getUser_id())) {
                        sListIterator.remove();
                    }
                }
                // The grid is redrawn even when the last favourite is removed.
                headerViewHolder.setFavView(product);
            }
        }
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num));
        } else {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info, product.like_num, product.comment_num));
        }
    }
    @Override
    protected void onAttentionSuccess(boolean attention) {
        // Only the header's follow button changes state; the counts stay the same.
        headerViewHolder.updateAttentionState(attention);
    }
    /**
     * Holds the views of the fixed bottom bar and the floating price bar, looked up in the
     * activity layout rather than in the RecyclerView header.
     */
    private class ViewHolder {

        TextView comment;
        TextView love;
        View hasNum;
        View noNum;
        View floatView;
        TextView title;
        TextView price;
        TextView tvPriceMsg;
        TextView tvCoinRate;
        TextView number;
        TextView saleNumber;
        ImageView icon;
        ImageView voice;
        View buy;
        View bargain;
        View bottom;

        ViewHolder() {
            comment = (TextView) findView(R.id.goods_detail_comment_number);
            love = (TextView) findView(R.id.goods_detail_love_number);
            hasNum = findView(R.id.goods_detail_has_num);
            noNum = findView(R.id.goods_detail_no_num);
            floatView = findView(R.id.goods_detail_float);
            title = (TextView) findView(R.id.goods_detail_float_title);
            price = (TextView) findView(R.id.goods_detail_float_price);
            tvPriceMsg = (TextView) findView(R.id.tvPriceMsg);
            tvCoinRate = (TextView) findView(R.id.tvCoinRate);
            number = (TextView) findView(R.id.goods_detail_float_number);
            icon = (ImageView) findView(R.id.goods_detail_float_icon);
            voice = (ImageView) findView(R.id.goods_detail_voice);
            saleNumber = (TextView) findView(R.id.goods_detail_float_sale_number);
            buy = findView(R.id.goods_detail_buy);
            bargain = findView(R.id.goods_detail_bargain);
            bottom = findView(R.id.goods_detail_bottom);
            // Like, voice, buy and bargain clicks all go to the shared listener field, which
            // switches on the view id.
            love.setOnClickListener(listener);
            voice.setOnClickListener(listener);
            buy.setOnClickListener(listener);
            bargain.setOnClickListener(listener);
        }

        /**
         * Nothing is bound in preview mode, where showPerView has already hidden the bottom bar
         * and floating bar.
         */
        void setView(Product product) {
            if (mode != MODE_PER_VIEW) {
                comment.setText("" + product.comment_num);
                love.setText("" + product.like_num);
                // is_fav 1 selects the love view. The like click reads that selected flag to
                // choose between like and unlike.
                if (product.is_fav == 1) {
                    love.setSelected(true);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
                } else {
                    love.setSelected(false);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
                }
                // Shows either the in-stock block or the out-of-stock block, based on product_num.
                if (product.product_num > 0) {
                    hasNum.setVisibility(View.VISIBLE);
                    noNum.setVisibility(View.GONE);
                } else {
                    hasNum.setVisibility(View.GONE);
                    noNum.setVisibility(View.VISIBLE);
                }
                title.setText(product.product_name);
                // The discount label appears only when the coin rate is positive and shows it as a
                // percentage.
                if (product.getCoin_rate() > 0) {
                    tvCoinRate.setVisibility(View.VISIBLE);
                    tvCoinRate.setText("葫芦币折扣 " + product.getCoin_rate() + "%");
                } else {
                    tvCoinRate.setVisibility(View.GONE);
                }
                // Non-sale products show the price message instead of a price.
                if (product.getType_id() != 1) {
                    tvPriceMsg.setVisibility(View.VISIBLE);
                    price.setVisibility(View.GONE);
                } else {
                    // With no fixed price, a real range is shown as one dot for each character of
                    // price_min's text, so a price_min that prints as "1500" gives four dots.
                    // Equal min and max show the negotiable text.
                    if (product.price == 0) {
                        if (product.price_min != product.price_max) {
                            String Minimum = product.price_min + "";
                            String priceStr=  "";
                            for (int i = 0; i <Minimum.length(); i++) {
                                priceStr+="•";
                            }
                            price.setText(getString(R.string.goods_detail_price, priceStr));
                        } else {
                            price.setText("议价");
                        }
                    } else {
                        price.setText(getString(R.string.goods_detail_price, product.price));
                    }
                    // fare_type 1 puts the free-shipping icon on the right of the price; any other
                    // value puts the not-free icon there.
                    if (product.fare_type == 1) { /** 1是全国包邮 */
                        price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mailing_free, 0);
                    } else {
                        price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mailing_no_free, 0);
                    }
                    // Without a fixed price the buy button is hidden, so only bargaining is
                    // possible.
                    if (product.price == 0) {
                        buy.setVisibility(View.GONE);
                    } else {
                        buy.setVisibility(View.VISIBLE);
                    }
                }
                // In snapshot mode and for non-sale items, the stock and sold counts are hidden.
                // Nothing in this method shows them again, though the lines below still set their
                // text.
                if (mode == MODE_SNAPSHOT || product.getType_id() != 1) {
                    number.setVisibility(View.GONE);
                    saleNumber.setVisibility(View.GONE);
                }
                if (product.product_num > 0) {
                    number.setText(getString(R.string.goods_detail_number, product.product_num));
                    saleNumber.setText(getString(R.string.goods_detail_sale_number, product.sell_num));
                } else {
                    // When sold out, the stock view shows the sold-out text and the sold count is
                    // hidden.
                    number.setText(getString(R.string.sell_out));
                    saleNumber.setVisibility(View.GONE);
                }
                Glide.with(GoodsDetailActivity.this).load(product.user.face).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                // The author id is stored as the icon's tag next to the shared
                // DataUtil.iconClickListener.
                icon.setTag(product.user.user_id);
                icon.setOnClickListener(DataUtil.iconClickListener);
                // This runs after the price logic, so for the signed-in user's own product or a
                // non-sale item it hides buy and bargain even where the price logic made buy
                // visible.
                if ((user != null && TextUtils.equals(user.user_id, product.user.user_id)) || product.getType_id() != 1) {
                    /** 自己发布的商品无法购买 或 非卖品无法出售 */
                    buy.setVisibility(View.GONE);
                    bargain.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The voice view's selected state comes from the speech callbacks, so a click stops speech
         * while it is playing and starts it otherwise.
         */
        void toggleVoice() {
            boolean start = !voice.isSelected();
            if (start) {
                startSpeaking();
            } else {
                stopSpeaking();
            }
        }

        /**
         * The new count comes from the displayed text, not from product.like_num, so the text must
         * be a plain integer, which setView writes. Integer.valueOf throws NumberFormatException
         * on anything else. For example, "7" becomes "8" on like and "6" on unlike.
         */
        void updateLikeState(boolean likeState) {
            if (likeState) {
                int likeNum = Integer.valueOf(love.getText().toString());
                likeNum++;
                love.setText("" + likeNum);
                love.setSelected(true);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
            } else {
                int likeNum = Integer.valueOf(love.getText().toString());
                likeNum--;
                love.setText("" + likeNum);
                love.setSelected(false);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
            }
        }
    }
    /**
     * Holds the views of the product header, looked up by its own findView in the header view
     * only. Follow and chat clicks go to the listener field, while the author head and show-all
     * row go to the activity's onClick.
     */
    private class HeaderViewHolder {
        View parent;
        LinearLayout imageList;
        ImageView icon;
        ImageView iv_userCertification;
        TextView title;
        TextView price;
        TextView tvPriceMsg;
        TextView tvCoinRate;
        TextView number;
        TextView sale;
        TextView info;
        TextView content;
        TextView type;
        TextView name;
        TextView certification;
        TextView honesty;
        TextView prestige;
        TextView fans;
        TextView tvUserLevel;
        TextView comment;
        GridLayout iconList;
        TextView edit;
        TextView attention;
        View attentionView;
        View normalView;
        TextView tag;
        View talk;
        View comment_line;
        LinearLayout layoutFollowClose;
        FrameLayout frameLayoutUserHead;
        LinearLayout layoutBuyRecording; //购买记录
        NoScrollListView nsLvBuyedLists;//购买记录列表
        LinearLayout layoutShowAllReconding; //查看更多购买记录
        TextView tvShowAllReconding; //查看更多购买记录按钮

        HeaderViewHolder(View view) {
            parent = view;
            imageList = findView(R.id.goods_detail_image_list);
            icon = findView(R.id.sriv_userHeaderImg);
            iv_userCertification = findView(R.id.iv_userCertification);
            title = findView(R.id.goods_detail_title);
            price = findView(R.id.goods_detail_price);
            tvPriceMsg = findView(R.id.tvPriceMsg);
            tvCoinRate = findView(R.id.tvCoinRate);
            number = findView(R.id.goods_detail_number);
            sale = findView(R.id.goods_detail_sale_number);
            info = findView(R.id.goods_detail_info);
            content = findView(R.id.goods_detail_content);
            type = findView(R.id.goods_detail_type);
            name = findView(R.id.tv_userNickName);
            certification = findView(R.id.tv_userCertification);
            honesty = findView(R.id.tv_userHonesty);
            prestige = findView(R.id.tv_userPrestige);
            fans = findView(R.id.tv_userFans);
            tvUserLevel = findView(R.id.tvUserLevel);
            comment = findView(R.id.tv_userComment);
            iconList = findView(R.id.glayout_attentionIconList);
            edit = findView(R.id.goods_detail_edit);
            attention = findView(R.id.tv_userAttention);
            attentionView = findView(R.id.layout_attentionView);
            normalView = findView(R.id.layout_detail_normal);
            tag = findView(R.id.goods_detail_tag);
            talk = findView(R.id.tv_userTalk);
            comment_line = findView(R.id.view_commentLine);
            layoutFollowClose = findView(R.id.layoutFollowClose);
            attention.setOnClickListener(listener);
            talk.setOnClickListener(listener);
            frameLayoutUserHead = findView(R.id.frameLayoutUserHead);
            frameLayoutUserHead.setOnClickListener(GoodsDetailActivity.this);
            layoutBuyRecording = findView(R.id.layoutBuyRecording);
            nsLvBuyedLists = findView(R.id.nsLvBuyedLists);
            layoutShowAllReconding = findView(R.id.layoutShowAllReconding);
            tvShowAllReconding = findView(R.id.tvShowAllReconding);
            layoutShowAllReconding.setOnClickListener(GoodsDetailActivity.this);
        }
        /**
         * A followed author's button is hidden. Otherwise it gets the red follow style and its
         * selected flag is cleared, so the listener treats the next click as a follow.
         */
        void updateAttentionState(boolean attentionState) {
            if (attentionState) {
                attention.setVisibility(View.GONE);
            } else {
                attention.setSelected(false);
                attention.setText(R.string.attend);
                attention.setTextColor(getResources().getColor(R.color.red));
                attention.setBackgroundResource(R.drawable.red_stroke);
            }
        }
        /**
         * Title, price, stock, specs, info line, images and tag are bound in every mode. The
         * author, comment, buyer and favourite sections are bound only outside preview, and
         * preview hides that block.
         */
        void setView(Product product) {
            title.setText(product.product_name);
            LogUtil.d("非卖品product.getType_id："+product.getType_id());
            // Same price rules as ViewHolder.setView, including the dot mask for a price range and
            // the shipping icon for fare_type 1.
            if (product.getType_id() != 1) {
                tvPriceMsg.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
            } else {
                if (product.price == 0) {
                    if (product.price_min != product.price_max) {
                        String Minimum = product.price_min + "";
                        String priceStr=  "";
                        for (int i = 0; i <Minimum.length(); i++) {
                            priceStr+="•";
                        }
                        price.setText(getString(R.string.goods_detail_price, priceStr));
                    } else {
                        price.setText("议价");
                    }
                } else {
                    price.setText(getString(R.string.goods_detail_price, product.price));
                }
                if (product.fare_type == 1) { /** 1是全国包邮 */
                    price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mailing_free, 0);
                } else {
                    price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mailing_no_free, 0);
                }
            }
            if (mode == MODE_SNAPSHOT || product.getType_id() != 1) {
                number.setVisibility(View.GONE);
                sale.setVisibility(View.GONE);
            }
            if (product.product_num > 0) {
                number.setText(getString(R.string.goods_detail_number, product.product_num));
                sale.setText(getString(R.string.goods_detail_sale_number, product.sell_num));
            } else {
                number.setText(getString(R.string.sell_out));
                sale.setVisibility(View.GONE);
            }
            content.setText(product.info);
            Product.getTypeName(product.product_type);
            StringBuilder builder = new StringBuilder();
            // Each non-empty attribute adds one formatted line ending in a newline.
            if (!TextUtils.isEmpty(product.author)) {
                builder.append(getString(R.string.goods_detail_author, product.author)).append("\n");
            }
            if (!TextUtils.isEmpty(product.getProduct_size())) {
                /**
                 * 判断取出来的尺寸有没有单位,没有增加单位
                 */
                if (product.getProduct_size().contains("cm") || product.getProduct_size().contains("CM")) {
                    builder.append(getString(R.string.goods_detail_size, product.product_size)).append("\n");
                } else {
                    builder.append(getString(R.string.goods_detail_size, product.product_size + "cm")).append("\n");
                }
            }
            if (!TextUtils.isEmpty(product.product_age)) {
                builder.append(getString(R.string.goods_detail_age, product.product_age)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_frame)) {
                builder.append(getString(R.string.goods_detail_frame, product.product_frame)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_material)) {
                builder.append(getString(R.string.goods_detail_material, product.product_material)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_quality)) {
                builder.append(getString(R.string.goods_detail_quality, product.product_quality)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_caliber)) {
                builder.append(getString(R.string.goods_detail_caliber, product.product_caliber)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_weight)) {
                builder.append(getString(R.string.goods_detail_weight, product.product_weight)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_height)) {
                builder.append(getString(R.string.goods_detail_height, product.product_height)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_from)) {
                builder.append(getString(R.string.goods_detail_from, product.product_from)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_type_other)) {
                builder.append(getString(R.string.goods_detail_type_other, product.product_type_other)).append("\n");
            }
            // With no attributes the type view is hidden. Otherwise the last newline is cut off,
            // so "A\nB\n" is shown as "A\nB".
            if (builder.length() == 0) {
                type.setVisibility(View.GONE);
            } else {
                type.setText(builder.substring(0, builder.length() - 1));
            }

            String infoString="";
            // The owner's info line includes the hit count, as in setCommentNum.
            if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
                infoString=infoString+getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num);
            } else {
                infoString+=getString(R.string.goods_detail_info, product.like_num, product.comment_num);
            }
            // The edit view is hidden, but it still receives the time text below.
            edit.setVisibility(View.GONE);
            // The edit time wins over the add time. Both are in seconds and are multiplied by 1000
            // for formatTime, and a zero value is skipped.
            if (product.edit_time > 0) {
                infoString+=" / " + getString(R.string.goods_detail_info_edit, DataUtil.formatTime(product.edit_time * 1000));
                edit.setText(getString(R.string.goods_detail_info_edit, DataUtil.formatTime(product.edit_time * 1000)));
            } else if (product.add_time > 0) {
                infoString+=" / " + getString(R.string.goods_detail_info_publish, DataUtil.formatTime(product.add_time * 1000));
                edit.setText(getString(R.string.goods_detail_info_publish, DataUtil.formatTime(product.add_time * 1000)));
            }
            info.setText(infoString);
            setImageView(product);
            setTag(product);
            if (mode != MODE_PER_VIEW) {
                // Here the discount label also needs a sale item, while ViewHolder shows it for
                // any type with a positive rate.
                if (product.getCoin_rate() > 0 && product.getType_id() == 1) {
                    tvCoinRate.setVisibility(View.VISIBLE);
                    tvCoinRate.setText("葫芦币折扣 " + product.getCoin_rate() + "%");
                } else {
                    tvCoinRate.setVisibility(View.GONE);
                }
                // The heading and divider are hidden at zero comments; onSuccessComment shows them
                // again.
                if (product.comment_num == 0) {
                    comment.setVisibility(View.GONE);
                    comment_line.setVisibility(View.GONE);
                }
                // The name and description are appended to textList, not replacing it, on each
                // bind.
                textList.add(product.product_name);
                textList.add(product.info);
                comment.setText(getString(R.string.goods_detail_comment, product.comment_num));
                if(product.user!=null){
                    name.setText(product.user.getNickname());
                    // The returned flag picks the certification text or the not-certified string;
                    // the badge view is passed in as well.
                    boolean isAuth = ViewTextUtil.getInstance().isUserCertification(product.user.certification, product.user.getRohs_type(), iv_userCertification);
                    if (!isAuth) {
                        certification.setText(R.string.no_certification);
                    } else {
                        certification.setText(product.user.certification);
                    }
                    // is_follow_close 1 hides the follow and fans block for this author.
                    if (product.user.getIs_follow_close() == 1) {
                        layoutFollowClose.setVisibility(View.GONE);
                    } else {
                        layoutFollowClose.setVisibility(View.VISIBLE);
                    }
                    DataUtil.setTextViewValue(product.user.getFans_num(), fans, "0");
                    DataUtil.setTextViewValue(product.user.getFollow_num(), prestige, "0");
                    DataUtil.setTextViewValue("" + product.user.getCredit_num(), honesty, "0");
                    // An empty credit level is shown as LV.0.
                    tvUserLevel.setText(TextUtils.isEmpty(product.user.getCredit_lv()) ? "LV.0" : "LV." + product.user.getCredit_lv());
                    updateAttentionState(product.user.getIs_follow() == 1);
                    // On the user's own product the follow area is made INVISIBLE rather than
                    // GONE, so it keeps its space.
                    if (user != null && TextUtils.equals(user.getUser_id(), product.user.user_id)) {
                        attentionView.setVisibility(View.INVISIBLE);
                    } else {
                        attentionView.setVisibility(View.VISIBLE);
                    }
                    Glide.with(GoodsDetailActivity.this).load(product.user.face).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                }else {
                    LogUtil.d("商品信息的所属用户为空");
                }

                /**
                 * 成交记录
                 */
                List<BuyRecordingModel> buyRecordingModels = null;
                // With more than two buyers, only the first two are listed and the "more" row
                // appears. For example, 5 buyers list 2, and the row click lists all 5. With one
                // or two buyers, all are listed and the row is hidden.
                if (product.getBuyer_list() != null && product.getBuyer_list().size()>0) {
                    layoutBuyRecording.setVisibility(View.VISIBLE);
                    if (product.getBuyer_list().size()>2){
                        layoutShowAllReconding.setVisibility(View.VISIBLE);
                        tvShowAllReconding.setText("更多");
                        buyRecordingModels = new ArrayList<>();
                        for (int i = 0; i <2; i++) {
                            buyRecordingModels.add(product.getBuyer_list().get(i));
                        }
                    }else {
                        layoutShowAllReconding.setVisibility(View.GONE);
                    }
                    transactionsRecordedAdapter = new TransactionsRecordedAdapter(GoodsDetailActivity.this);
                    if (buyRecordingModels != null && buyRecordingModels.size()>0){
                        transactionsRecordedAdapter.addData(buyRecordingModels);
                    }else {
                        transactionsRecordedAdapter.addData(product.getBuyer_list());
                    }
                    nsLvBuyedLists.setAdapter(transactionsRecordedAdapter);
                } else {
                    layoutBuyRecording.setVisibility(View.GONE);
                }
                // The favourite grid is drawn only on this non-preview path.
                setFavView(product);
            } else {
                // In preview, the whole author, comment and buyer block is hidden.
                normalView.setVisibility(View.GONE);
            }
            if (mode == MODE_NORMAL && android.R.attr.height > screenH) {
                // showFloat is set to true only here. It is what lets the scroll listener show the
                // floating bar.
                showFloat = true;
                viewHolder.floatView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }
        }

        /**
         * Rebuilds the image column: one item per image, each as wide as the screen, with a scaled
         * height and a 6 dp bottom gap.
         */
        private void setImageView(final Product product) {
            imageList.removeAllViews();
            int screenW = DisplayUtil.getScreenWidth(GoodsDetailActivity.this);
            int height = 0;
            int margin = DisplayUtil.dip2px(GoodsDetailActivity.this, 6);
            // An empty image list leaves the column empty after removeAllViews; image_urls itself
            // has to be non-null.
            if (product != null && product.image_urls.size() > 0) {
                for (int i = 0; i < product.image_urls.size(); i++) {
                    final Image image = product.image_urls.get(i);
                    View imgItem = mInflater.inflate(R.layout.layout_detail_img, null);
                    ImageView imgView = (ImageView) imgItem.findViewById(R.id.img);
                    LinearLayout layoutHangs=(LinearLayout)imgItem.findViewById(R.id.layoutHangs);
                    int imgViewHeight = ImageLoadManager.getInstance().getImageViewHeight(screenW, image.width, image.height);
                    // The cast needs the image's parent in layout_detail_img to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                    layoutParams.width = screenW;
                    // Heights below 100 px are raised to 100, so a very wide image that would
                    // scale to 60 px gets a 100 px view.
                    if (imgViewHeight < 100) {
                        imgViewHeight = 100;
                    }
                    layoutParams.height = imgViewHeight;
                    layoutParams.setMargins(0, 0, 0, margin);
                    imgView.setLayoutParams(layoutParams);
                    // The load is sized exactly to the view and center-cropped, so images whose
                    // scaled height was raised to the floor are cropped, not stretched.
                    Glide.with(GoodsDetailActivity.this).load(image.extreme_image)
                            .override(screenW, imgViewHeight)
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.icon_default_loading)
                            .error(R.drawable.icon_default_loading)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imgView);
                    imageList.addView(imgItem);
                    height += imgViewHeight;
                    imgItem.setOnClickListener(onClickListener);
                    // Only the first image can show the hangs overlay, and only when
                    // isProductHangs accepts the product. Every other item hides it.
                    if (i==0){
                        if (ViewTextUtil.getInstance().isProductHangs(product)){
                            layoutHangs.setVisibility(View.VISIBLE);
                            layoutHangs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The viewer gets that first image and the product size, and
                                    // opens with a zoom transition.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("Image",image);
                                    bundle.putString("ProductSize",product.getProduct_size());
                                    IntentUtil.go2Activity(GoodsDetailActivity.this,HangsWorkImgActivity.class,bundle,false);
                                    GoodsDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                                }
                            });
                        }else {
                            layoutHangs.setVisibility(View.GONE);
                        }
                    }else {
                        layoutHangs.setVisibility(View.GONE);
                    }
                }
            }
        }
        /**
         * Shows up to 49 favourite faces, then a count tile with like_num if there are more. For
         * example, 60 favourites give 49 faces plus a tile, while exactly 49 give 49 faces and no
         * tile.
         */
        private void setFavView(final Product product) {

            iconList.removeAllViews();
            LinearLayout.LayoutParams layoutParams;
            FrameLayout frameLayout;
            int size = 49;
            // getFav_list() must not be null here. onLikeSuccess only calls this after creating
            // the list or confirming that it is non-null.
            for (int i = 0; i < product.getFav_list().size() && i < size; i++) {
                final Favorite favorite = product.getFav_list().get(i);
                // Each face tile is favoriteSize square.
                layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
                frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_favorite_icon, null);
                UserFaceView face = (UserFaceView) frameLayout.findViewById(R.id.face);
                face.setUser(favorite.user);
                frameLayout.setLayoutParams(layoutParams);
                iconList.addView(frameLayout);
                // The tag holds the user id, and the click opens that user's page.
                frameLayout.setTag(favorite.user.user_id);
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点击粉丝头像", "商品-" + product.getProduct_name());
                        DispatchUriOpen.getInstance().dispatchUserPage(GoodsDetailActivity.this.getApplicationContext(), favorite.getUser().user_id);
                    }
                });
            }
            if (product.getFav_list().size() > size) {
                layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
                frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_icon_count, null);
                frameLayout.setLayoutParams(layoutParams);
                TextView textView = (TextView) frameLayout.getChildAt(0);
                // The tile shows like_num, not the list size, so the two can differ.
                textView.setText("" + product.like_num);
                iconList.addView(frameLayout);
                // The click is set on the tile's first child, the text view, not on the whole
                // tile.
                textView.setOnClickListener(allAttendListener);
            }
        }

        private void setTag(Product product) {
            // Without tag_info, a fixed "no category chosen" text is shown.
            if (product.tag_info != null) {
                tag.setText(product.tag_info.getTagname());
            } else {
                tag.setText("未选择分类");
            }
        }

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException where the
         * result is assigned, not here.
         */
        private <K extends View> K findView(int id) {
            return (K) parent.findViewById(id);
        }
    }
    /**
     * Running total of vertical scroll in pixels, built from each dy, so it is only correct when
     * the list starts at the top.
     */
    private int scrollY;
    /**
     * The floating bar's original top and bottom, read the first time the list scrolls. While the
     * top reads 0, they are read again on each scroll.
     */
    private int floatViewTop;
    private int floatViewBottom;
    private boolean showFloat;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            if (floatViewTop == 0) {
                floatViewTop = viewHolder.floatView.getTop();
                floatViewBottom = viewHolder.floatView.getBottom();
            }
            // The bar follows the scroll until scrollY reaches its own height, then it is hidden.
            // For example, with top 200 and bottom 320, a scrollY of 50 moves it to 250 to 370,
            // and a scrollY of 120 or more hides it.
            if (showFloat && (scrollY < (floatViewBottom - floatViewTop))) {
                viewHolder.floatView.setVisibility(View.VISIBLE);
                viewHolder.floatView.setTop(scrollY + floatViewTop);
                viewHolder.floatView.setBottom(scrollY + floatViewBottom);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Handles clicks from both holders. Every case reads product, so it relies on a product
     * already being bound.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goods_detail_love_number: {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点赞", "商品-" + product.getProduct_name());
                        // The love view's selected flag picks the action: not selected sends a
                        // like, and selected sends an unlike.
                        like(!v.isSelected());
                    }
                }
                break;
                case R.id.goods_detail_voice: {
                    DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("使用语音", "商品-" + product.getProduct_name());
                    viewHolder.toggleVoice();
                }
                break;
                case R.id.goods_detail_buy: {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                        /** 立即购买 */
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("立即购买", "商品-" + product.getProduct_name());
                        if (product != null) {
                            Bundle bundle = new Bundle();
                            // Only the product id is passed to the payment screen.
                            bundle.putString("product_id", product.getProduct_id());
                            IntentUtil.go2Activity(GoodsDetailActivity.this, PayActivity.class, bundle, true);
                        }
                    }
                }
                break;
                case R.id.goods_detail_bargain: {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("议价", "商品-" + product.getProduct_name());
                        ExchangeDialog.ExchangeMethod exchangeMethod = new ExchangeDialog.ExchangeMethod();
                        exchangeMethod.price = product.price + "";
                        // A fixed price opens the exchange dialog as type 2 with that price.
                        // Otherwise it is type 3 with the min and max range filled in.
                        if(product.price>0){
                            Log.i(TAG,"type=2");
                            exchangeMethod.type = 2;
                        }else {
                            Log.i(TAG,"type=3");
                            exchangeMethod.type = 3;
                            exchangeMethod.range[0] = product.price_min + "";
                            exchangeMethod.range[1] = product.price_max + "";
                        }
                        exchangeMethod.productId = product.product_id;
                        new ExchangeDialog(GoodsDetailActivity.this, exchangeMethod);
                    }
                }
                break;
                case R.id.tv_userAttention: {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("关注", "商品-" + product.getProduct_name());
                        // Not selected sends a follow request. Selected opens cancelDialog to
                        // confirm unfollowing.
                        boolean attention = !v.isSelected();
                        if (attention) {
                            attention(product.user.user_id, true);
                        } else {
                            cancelDialog.show();
                        }
                    }
                }
                break;
                case R.id.tv_userTalk: {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(GoodsDetailActivity.this)) {
                        DBUtils.getInstance(GoodsDetailActivity.this.getApplicationContext()).saveBehaviorRecord("对话", "商品-" + product.getProduct_name());
                        // Opens a chat with the product's author.
                        talk(product.user);
                    }
                }
                break;
                default:
                    break;
            }
        }

    };
}

/*
 * Shows one auction item in one of three modes chosen in onCreate from the launch intent: a live
 * item loaded by "id", an order snapshot loaded by "orderId", or a preview of a Parcelable
 * "product" that can then be published. Every path ends in setDataSuccess, which stores the
 * product and has HeaderViewHolder fill the list header (images, specs, bids, seller card, liker
 * avatars) and ViewHolder fill the bottom bar and floating summary panel. The mode field, set once
 * in onCreate, decides which loads, listeners, footers and panels apply later. Bid, like, follow
 * and comment actions go through a login check, then either reload the detail or adjust counts
 * cached on the shared product.
 */
package cn.minovio.hll.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.newdetail.HangsWorkImgActivity;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.common.UserAttentionActivity;
import cn.minovio.hll.activity.user.common.UserFansActivity;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.entity.Bid;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultProductDetails;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.TimeTextView;
import cn.minovio.hll.widget.UserFaceView;
import cn.minovio.hll.widget.dialog.CommentDialog;
import cn.minovio.hll.widget.dialog.CustomDialog;
import cn.minovio.hll.widget.dialog.ExchangeDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Screen controller built on BaseDetailActivity. Inherited state such as id, product, user,
 * recyclerView, commentDialog and mHandle is written and read here. The activity is also the click
 * listener for the views wired in initLeftListener and initListener.
 */
public class AuctionDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Views found in the activity layout with the activity's findView: the bottom action bar and
     * the floating summary panel.
     */
    private ViewHolder viewHolder;
    /**
     * Views inside the inflated header row, found through the header's own parent view rather than
     * the activity layout.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Holds one of the MODE_ constants. It is assigned only in onCreate, before any load.
     * getNotMoreFooterView, setDataSuccess, onRefresh, both setView methods and setImageView read
     * it.
     */
    private int mode;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_PER_VIEW = 2;
    private static final int MODE_SNAPSHOT = 3;
    /**
     * Formats the end time shown once an auction has finished. Callers pass end_time multiplied by
     * 1000, so the pattern receives milliseconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private String orderId;
    /**
     * Screen height minus the status bar. setImageView compares the total scaled image height
     * against it to decide whether the floating panel is enabled.
     */
    private int screenH;
    /**
     * Running sum of every vertical scroll delta the listener has received. It stands in for the
     * list's scroll offset.
     */
    private int scrollY;
    /**
     * Layout top and bottom of the floating panel, captured on the first scroll event (while
     * floatViewTop is still 0). Their difference is the panel's height.
     */
    private int floatViewTop;
    private int floatViewBottom;
    private boolean showFloat;
    /**
     * Keeps the floating panel visible only while the list has scrolled less than the panel's own
     * height, shifting its bounds down by the scrolled amount. Example: top 1500 and bottom 1620
     * give a height of 120. After 50 px of scroll the panel is placed at 1550 to 1670. Once
     * scrollY reaches 120 it is set to GONE.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            // A top of 0 means the bounds have not been read yet. The panel must already be laid
            // out by the first scroll for these values to be meaningful.
            if (floatViewTop == 0) {
                floatViewTop = viewHolder.floatView.getTop();
                floatViewBottom = viewHolder.floatView.getBottom();
            }
            // showFloat is only ever set to true, by setImageView in normal mode. In preview and
            // snapshot mode the listener is also removed in showPerView, so this branch never runs
            // there.
            if (showFloat && scrollY < floatViewBottom - floatViewTop) {
                viewHolder.floatView.setVisibility(View.VISIBLE);
                viewHolder.floatView.setTop(scrollY + floatViewTop);
                viewHolder.floatView.setBottom(scrollY + floatViewBottom);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Universal Image Loader options for square thumbnails, with the default user icon as their
     * image. The Glide calls below use their own placeholder settings instead.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    /**
     * The views must exist before the mode branch, because every branch touches the holders. The
     * "id" extra takes precedence over "orderId". When neither is present, the screen becomes a
     * local preview with no network request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail);
        // Computed once here, so a later rotation or window change does not update the threshold
        // that setImageView uses.
        screenH = DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(this);
        id = this.getIntent().getStringExtra("id");
        orderId = this.getIntent().getStringExtra("orderId");
        // initView creates viewHolder and headerViewHolder, which showPerView, showSnapshot and
        // setDataSuccess all dereference, so it has to run before the mode branch.
        initView();
        initLeftListener();
        if (id != null) {
            mode = MODE_NORMAL;
            addTypeFooterTag();
            titlebar.setVisibility(View.VISIBLE);
            titlebarPreview.setVisibility(View.GONE);
            // Only the normal and snapshot branches wire the comment counter and share button. In
            // preview mode those views get no listener from this class.
            initListener();
            getDetail();
        } else if (orderId != null) {
            mode = MODE_SNAPSHOT;
            titlebar.setVisibility(View.VISIBLE);
            titlebarPreview.setVisibility(View.GONE);
            // Snapshot mode reuses the preview layout (no refresh, share, bottom bar or floating
            // panel) but still fetches its data from the server.
            showSnapshot();
            initListener();
            getSnapshot();
        } else {
            mode = MODE_PER_VIEW;
            // Preview mode requires a "product" Parcelable extra. Without one, product is null and
            // the next line dereferences it.
            product = getIntent().getParcelableExtra("product");
            // The previewed item is shown as belonging to the current user, so the seller and
            // owner checks in the holders compare against the signed-in account.
            product.user = this.user;
            showPerView();
            // The preview renders straight from the intent data, so the loading indicator is
            // hidden by hand because no request callback will do it.
            setDataSuccess(product);
            titlebar.setVisibility(View.GONE);
            titlebarPreview.setVisibility(View.VISIBLE);
            hiddenLoading();
        }
    }

    /**
     * Passed to the CommentDialog constructor in setDataSuccess, alongside the product id.
     */
    @Override
    protected int getType() {
        return 1;
    }

    /**
     * Speech callbacks from the base class keep the voice button's selected state in step with
     * playback. toggleVoice reads that state to choose between starting and stopping.
     */
    @Override
    protected void onSpeakBegin() {
        viewHolder.voice.setSelected(true);
        viewHolder.voice.setImageResource(R.drawable.voice_select);
    }

    @Override
    protected void onSpeakCompleted() {
        viewHolder.voice.setSelected(false);
        viewHolder.voice.setImageResource(R.drawable.voice_normal);
    }

    /**
     * Bound by ButterKnife. onCreate shows titlebar for the normal and snapshot modes and
     * titlebarPreview only in preview mode.
     */
    @Bind(R.id.titlebar)
    View titlebar;
    @Bind(R.id.titlebar_preview)
    RelativeLayout titlebarPreview;

    /**
     * Clearing the shared flag makes TimerThread's loop stop after its current iteration; it is
     * done before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        timeCount = false;
        super.onDestroy();
    }

    /**
     * Looks up the inherited view fields, sets a vertical LinearLayoutManager and adds the header
     * and the scroll listener. The header is inflated against recyclerView with attachToRoot
     * false, so its layout params come from the list without it being added twice.
     * initRecyclerView runs before addHeaderView.
     */
    private void initView() {
        layoutLoadingData = findViewById(R.id.layoutLoadingData);
        left = findView(R.id.detail_back);
        recyclerView = findView(R.id.auction_detail_list);
        normalView = findView(R.id.auction_detail_normal);
        noExistView = findView(R.id.auction_detail_no_exist);
        commentView = findView(R.id.auction_detail_comment_number);
        share = findView(R.id.detail_share);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        View header = getLayoutInflater().inflate(R.layout.layout_auction_detail, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        viewHolder = new ViewHolder();
        // The adapter receives the inherited handler, this activity and the commentDialog field as
        // it stands at this point. setDataSuccess later assigns a fresh CommentDialog to that
        // field.
        adapter = new GoodsCommentAdapter(mHandle, this, commentDialog);
        initRecyclerView(adapter, layoutManager);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addHeaderView(header);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Shared by preview and snapshot mode. It turns off pull-to-refresh when the list sits inside
     * a SwipeRefreshLayout. It hides share, the bottom bar, the floating panel and the header tip,
     * and detaches the scroll listener so scrolling can never bring the panel back.
     */
    private void showPerView() {
        View parent = (View) recyclerView.getParent();
        if (parent instanceof SwipeRefreshLayout) {
            parent.setEnabled(false);
        }
        share.setVisibility(View.GONE);
        viewHolder.bottom.setVisibility(View.GONE);
        viewHolder.floatView.setVisibility(View.GONE);
        headerViewHolder.tip.setVisibility(View.GONE);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private void showSnapshot() {
        showPerView();
    }

    /**
     * Back navigation is wired in every mode. The remaining listeners depend on the mode, see
     * initListener.
     */
    private void initLeftListener() {
        left.setOnClickListener(this);
    }

    private void initListener() {
        commentView.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * The base class asks for a "no more comments" footer. Only normal mode gets one, with the
     * auction icon; in other modes this returns null.
     */
    @Override
    protected View getNotMoreFooterView() {
        View view = null;
        if (mode == MODE_NORMAL) {
            view = getLayoutInflater().inflate(R.layout.layout_foot_topic, recyclerView, false);
            ImageView imageView = (ImageView)view.findViewById(R.id.footer_view_no_more);
            imageView.setImageResource(R.drawable.icon_auction);
        }
        return view;
    }

    /**
     * Submits the previewed product. On success it shows the server's tips and starts HomeActivity
     * with NEW_TASK and CLEAR_TOP, which closes activities stacked above an existing HomeActivity
     * in the task. On failure it only shows the description. end hides the loading indicator in
     * both cases.
     */
    private void publishAuction() {
        API.auctionAdd(product, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails resultBase) {
                CustomToast.showText(resultBase.getTips());
                Intent mainIntent = new Intent(AuctionDetailActivity.this, HomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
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

    /**
     * Handles the views registered with this activity as their listener. Cases that use product
     * assume a load has finished, since they read product and product.user directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.auction_detail_comment_number:
                // Each guarded branch runs only when dispatchLoginInterception returns true. The
                // same guard appears before every action that needs an account.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("评论", "拍品-" + product.getProduct_name());
                    // Null reply arguments are set on the shared dialog before it is shown for the
                    // item itself.
                    commentDialog.setReply(null, null);
                    commentDialog.show();
                }
                break;
            case R.id.publish:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    showSureDialog();
                }
                break;
            case R.id.layoutAttention: {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("关注", "拍品-" + product.getProduct_name());
                Bundle bundle = new Bundle();
                // UserAttentionActivity receives type 3 and the seller's user_id in its bundle.
                bundle.putInt("type", 3);
                bundle.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(this, UserAttentionActivity.class, bundle, false);
                break;
            }
            case R.id.layoutFans: {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(this, UserFansActivity.class, bundle, false);
                break;
            }
            case R.id.frameLayoutUserHead:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击作者头像", "拍品-" + product.getProduct_name());
                DispatchUriOpen.getInstance().dispatchUserPage(this, product.user.user_id);
                break;
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_share: {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "拍品-" + product.getProduct_name());
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.product = product;
                shareEntity.type = ShareEntity.Type.auction;
                shareUtil.showShareDialog(shareEntity);
                break;
            }
            case R.id.layoutUserLevel: {
                Bundle bundle = new Bundle();
                // The whole seller User object travels as a Parcelable under "UserInfo", not just
                // its id.
                bundle.putParcelable("UserInfo", product.user);
                IntentUtil.go2Activity(this, UserGrowthLevelActivity.class, bundle, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Confirmation step before publishAuction. Cancel only dismisses. Confirm dismisses and checks
     * login again, so a session lost while the dialog was open stops the publish. A touch outside
     * also cancels.
     */
    private void showSureDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("提示")
                .setMessage("拍品发布后就不可以再编辑修改了,请务必确认拍品信息正确")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)) {
                    publishAuction();
                }
            }
        });
        CustomDialog dialog = customBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Used by onCreate and onRefresh in normal mode, and again after a successful bid. Success
     * hands product_info to setDataSuccess. Failure hides the loading layout and shows the error
     * fragment. end hides the loading indicator after either outcome.
     */
    @Override
    protected void getDetail() {
        API.productDetails(id, 1, 1, true, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails resultProductDetails) {
                setDataSuccess(resultProductDetails.getRESPONSE_INFO().getProduct_info());
            }

            @Override
            public void failure(int code, String description) {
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
     * Updates all three places that show the cached comment_num: the bottom counter, the header
     * comment title and the info line. When the viewer is the seller, the info line also shows
     * hit_num.
     */
    private void setCommentNum() {
        viewHolder.comment.setText("" + product.comment_num);
        headerViewHolder.tv_userComment.setText(getString(R.string.goods_detail_comment, product.comment_num));
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num));
        } else {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info, product.like_num, product.comment_num));
        }
    }

    /**
     * The cached count is raised locally with no reload. The comment header is made visible
     * because HeaderViewHolder.setView hides it when the count was 0.
     */
    @Override
    protected void onSuccessComment() {
        product.comment_num++;
        headerViewHolder.tv_userComment.setVisibility(View.VISIBLE);
        headerViewHolder.view_commentLine.setVisibility(View.VISIBLE);
        setCommentNum();
    }

    /**
     * Lowers the cached count and hides the comment header once it reaches 0. Example: 1 becomes 0
     * and the header and divider hide. At 0 the count stays 0 and only the views are hidden, with
     * no recount.
     */
    @Override
    protected void CommentDelete() {
        if (product.comment_num > 0) {
            product.comment_num--;
            int commentVisibility = product.comment_num > 0 ? View.VISIBLE : View.GONE;
            headerViewHolder.tv_userComment.setVisibility(commentVisibility);
            headerViewHolder.view_commentLine.setVisibility(commentVisibility);
            setCommentNum();
        } else {
            headerViewHolder.tv_userComment.setVisibility(View.GONE);
            headerViewHolder.view_commentLine.setVisibility(View.GONE);
        }
    }

    /**
     * Snapshot mode uses this from onCreate and onRefresh instead of getDetail.
     */
    private void getSnapshot() {
        // A snapshot load does not show a loading indicator of its own; a failed request shows the
        // error page.
        API.productSnapshot(orderId, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(ResultProductDetails resultProductDetails) {
                setDataSuccess(resultProductDetails.getRESPONSE_INFO().getProduct_info());
            }

            @Override
            public void failure(int code, String description) {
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
     * The one entry point that renders a product, reached from both network loads and from the
     * preview. A new CommentDialog is built for each load so it carries the current product_id.
     * The one-shot flags showComment and scrollComment are consumed here, so they act only after
     * the first successful render. Position 1 is the first row after the header.
     */
    protected void setDataSuccess(Product product) {
        this.product = product;
        // The dialog must exist before the showComment check below shows it.
        commentDialog = new CommentDialog(this, product.product_id, getType());
        commentDialog.setListener(commentListener);
        // The header renders before the bottom bar. HeaderViewHolder.setImageView may switch the
        // bottom bar's float panel on, and ViewHolder.setView does not touch its visibility.
        headerViewHolder.setView(product);
        viewHolder.setView(product);
        if (showComment) {
            showComment = false;
            commentDialog.show();
        }
        if (scrollComment) {
            scrollComment = false;
            recyclerView.smoothScrollToPosition(1);
        }
        // The guide dialog is keyed "auctionDetail" and shown only for live items, not for
        // snapshots or previews.
        if (mode == MODE_NORMAL) {
            GuideManager.initGuideDialog(this, guideView, "auctionDetail");
        }
        // DATE_LONDED goes to mHandle and is handled by the parent class.
        mHandle.sendEmptyMessage(DATE_LONDED);
    }

    /**
     * Replaces the normal content with a GoodsErrorFragment placed in the no-exist container,
     * using TYPE 2. commitAllowingStateLoss lets this run from a network callback that arrives
     * after the activity has saved its state, which a plain commit would reject.
     */
    protected void setDataError() {
        share.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
        noExistView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentParam.TYPE, 2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.auction_detail_no_exist, GoodsErrorFragment.instantiate(this, GoodsErrorFragment.class.getName(), bundle));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Keeps the bottom counter, the cached like_num, the liker list and the info line in step
     * after a like or unlike succeeds. The bottom counter is adjusted from its own displayed
     * number, while the header figures come from product.like_num.
     */
    @Override
    protected void onLikeSuccess(boolean like) {
        viewHolder.updateLikeState(like);
        if (like) {
            // Liking puts the current user at the front of fav_list, creating the list when the
            // server sent none, so the avatar grid shows them first.
            product.like_num++;
            if (product.fav_list == null) {
                product.fav_list = new ArrayList<Favorite>();
            }
            Favorite favorite = new Favorite();
            favorite.user = User.getUser();
            product.fav_list.add(0, favorite);
            headerViewHolder.setFavView(product);
        } else {
            // Unliking is clamped at zero. Example: 5 becomes 4, while 0 stays 0.
            if (product.like_num > 0) {
                product.like_num--;
            } else {
                product.like_num = 0;
            }
            if (product.fav_list != null && product.fav_list.size() > 0) {
                // All entries whose user id matches the current user are removed through the
                // iterator, which avoids a ConcurrentModificationException. Nothing is removed
                // while user is null.
                Iterator<Favorite> sListIterator = product.fav_list.iterator();
                while (sListIterator.hasNext()) {
                    Favorite e = sListIterator.next();
                    if (user != null && e.user.user_id.equals(User.getUser().getUser_id())) {
                        sListIterator.remove();
                    }
                }
                // The avatar grid is rebuilt even when the list is now empty, so the removed avatar
                // disappears.
                headerViewHolder.setFavView(product);
            }
        }
        // The info line is rebuilt from the updated counts, with the extra hit count shown only to
        // the seller.
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num));
        } else {
            headerViewHolder.info.setText(getString(R.string.goods_detail_info, product.like_num, product.comment_num));
        }
    }

    /**
     * The header button is the only view that reflects the follow state.
     */
    @Override
    protected void onAttentionSuccess(boolean attention) {
        headerViewHolder.updateAttentionState(attention);
    }

    /**
     * Stops the timer thread if it is running, lets the base class do its refresh work, then
     * reloads by the mode's own request. Preview mode has nothing to reload, and showPerView has
     * already disabled pull-to-refresh there.
     */
    @Override
    protected void onRefresh() {
        if (timerThread != null && timerThread.isAlive()) {
            timerThread.interrupt();
        }
        super.onRefresh();
        if (mode == MODE_NORMAL) {
            getDetail();
        } else if (mode == MODE_SNAPSHOT) {
            getSnapshot();
        }
    }

    /**
     * Opens an ExchangeDialog of type 4 for the product, with increase_range as the price. Unlike
     * putMoney, no success listener is attached, so nothing reloads afterwards.
     */
    private void agent() {
        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        method.price = "" + product.increase_range;
        method.type = 4;
        method.productId = product.product_id;
        new ExchangeDialog(this, method);
    }

    /**
     * Holds the bottom bar and floating panel from the activity layout. The constructor routes
     * love, voice and the three bid buttons to the shared listener.
     */
    private class ViewHolder {

        TextView comment;
        TextView love;
        View hasNum;
        View noNum;
        View floatView;
        TextView title;
        TextView price;
        ImageView icon;
        ImageView mailing;
        TimeTextView time;
        TextView tip;
        ImageView voice;
        View putMoney;
        View addMoney;
        View agentMoney;
        View startView;
        View noStartView;
        TextView startPrice;
        TextView addPrice;
        View bottom;
        TextView floatBid;

        ViewHolder() {
            comment = findView(R.id.auction_detail_comment_number);
            love = findView(R.id.auction_detail_love_number);
            hasNum = findView(R.id.auction_detail_has_num);
            noNum = findView(R.id.auction_detail_no_num);
            floatView = findView(R.id.auction_detail_float);
            title = findView(R.id.auction_detail_float_title);
            price = findView(R.id.auction_detail_float_price);
            icon = findView(R.id.auction_detail_float_icon);
            mailing = findView(R.id.auction_detail_float_mailing);
            time = findView(R.id.auction_detail_float_time);
            tip = findView(R.id.auction_detail_float_tip);
            voice = findView(R.id.auction_detail_voice);
            putMoney = findView(R.id.auction_detail_put_money);
            addMoney = findView(R.id.auction_detail_add_money);
            agentMoney = findView(R.id.auction_detail_agent_money);
            startView = findView(R.id.auction_detail_start);
            noStartView = findView(R.id.auction_detail_no_start);
            startPrice = findView(R.id.auction_detail_float_start_price);
            addPrice = findView(R.id.auction_detail_float_add_price);
            bottom = findView(R.id.auction_detail_bottom);
            floatBid = findView(R.id.auction_detail_float_bid);

            love.setOnClickListener(listener);
            voice.setOnClickListener(listener);
            putMoney.setOnClickListener(listener);
            addMoney.setOnClickListener(listener);
            agentMoney.setOnClickListener(listener);
        }

        /**
         * Fills the bottom bar and floating panel. Preview mode skips it entirely. Server times
         * are in seconds. They pick one of three phases: not started (now < start_time), running
         * (now < end_time) or finished. After any phase, the seller's own item has all bid buttons
         * hidden.
         */
        void setView(final Product product) {
            if (mode != MODE_PER_VIEW) {
                comment.setText("" + product.comment_num);
                love.setText("" + product.like_num);
                if (product.is_fav == 1) {
                    love.setSelected(true);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
                } else {
                    love.setSelected(false);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
                }
                startPrice.setText(getString(R.string.goods_detail_price, product.price));
                addPrice.setText(getString(R.string.goods_detail_price, product.increase_range));
                if (product.fare_type == 1) {
                    mailing.setImageResource(R.drawable.mailing_free);
                } else {
                    mailing.setImageResource(R.drawable.mailing_no_free);
                }
                // Not started: only the agent button is shown. The countdown runs to start_time.
                // Example: start 1000 and now 940 give 60 s, passed as 60000 ms.
                if (product.now_server_time < product.start_time) {
                    tip.setText(R.string.begin_time);
                    time.setVisibility(View.VISIBLE);
                    agentMoney.setVisibility(View.VISIBLE);
                    putMoney.setVisibility(View.GONE);
                    addMoney.setVisibility(View.GONE);
                    startView.setVisibility(View.GONE);
                    noStartView.setVisibility(View.VISIBLE);
                    long countTime = product.start_time - product.now_server_time;
                    time.setTimes(countTime * 1000);
                    // The countdown is started only when isRun() is false. A reload just sets new
                    // times on it.
                    if (!time.isRun()) {
                        time.run();
                    }
                } else if (product.now_server_time < product.end_time) {
                    tip.setText(R.string.end_time);
                    time.setVisibility(View.VISIBLE);
                    agentMoney.setVisibility(View.GONE);
                    putMoney.setVisibility(View.VISIBLE);
                    addMoney.setVisibility(View.VISIBLE);
                    long countTime = product.end_time - product.now_server_time;
                    time.setTimes(countTime * 1000);
                    if (!time.isRun()) {
                        time.run();
                    }
                    // bid_max_price is a String. When it is empty, no bid has been placed yet and
                    // the starting price is shown instead.
                    if (TextUtils.isEmpty(product.bid_max_price)) {
                        price.setText(getString(R.string.goods_detail_price, product.price));
                    } else {
                        price.setText(getString(R.string.goods_detail_price, product.bid_max_price));
                    }
                    // Only the first entry in bid_list sets the float label: status 2 and status 0
                    // each have their own text, and any other status leaves the label unchanged.
                    if (product.bid_list != null && !product.bid_list.isEmpty()) {
                        Bid bid = product.bid_list.get(0);
                        if (bid.status == 2) {
                            floatBid.setText("竞得");
                        } else if (bid.status == 0) {
                            floatBid.setText("领先");
                        }
                    }
                } else {
                    time.setVisibility(View.GONE);
                    tip.setText(getString(R.string.finish_time, format.format(new Date(product.end_time * 1000))));
                    hasNum.setVisibility(View.GONE);
                    noNum.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(product.bid_max_price)) {
                        startView.setVisibility(View.GONE);
                    } else {
                        startView.setVisibility(View.VISIBLE);
                        noStartView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(product.bid_max_price)) {
                            price.setText(getString(R.string.goods_detail_price, product.price));
                        } else {
                            price.setText(getString(R.string.goods_detail_price, product.bid_max_price));
                        }
                        if (product.fare_type == 1) {
                            mailing.setImageResource(R.drawable.mailing_free);
                        } else {
                            mailing.setImageResource(R.drawable.mailing_no_free);
                        }
                    }
                    if (product.bid_list != null && !product.bid_list.isEmpty()) {
                        Bid bid = product.bid_list.get(0);
                        if (bid.status == 2) {
                            floatBid.setText("竞得");
                        } else if (bid.status == 0) {
                            floatBid.setText("领先");
                        }
                    }
                }
                title.setText(product.product_name);
                // The seller's avatar is cropped to a circle, with the default user icon used both
                // while loading and on error.
                Glide.with(AuctionDetailActivity.this).load(product.user.face)
                        .transform(DataUtil.circleTransform)
                        .placeholder(R.drawable.default_user_icon)
                        .error(R.drawable.default_user_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                icon.setTag(product.user.user_id);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点击作者头像", "拍品-" + product.getTitle());
                        DispatchUriOpen.getInstance().dispatchUserPage(AuctionDetailActivity.this.getApplicationContext(), product.user.user_id);
                    }
                });
                // A seller cannot bid on their own item, so all three bid buttons are hidden
                // whatever the phase set above.
                if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
                    addMoney.setVisibility(View.GONE);
                    agentMoney.setVisibility(View.GONE);
                    putMoney.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The next state is the inverse of the button's selected flag, which onSpeakBegin and
         * onSpeakCompleted keep current.
         */
        void toggleVoice() {
            boolean next = !voice.isSelected();
            if (next) {
                startSpeaking();
            } else {
                stopSpeaking();
            }
        }

        /**
         * Parses the counter's current text and shifts it by one. Example: "7" becomes "8" on a
         * like. The text must hold an integer, as setView writes; anything else makes
         * Integer.valueOf throw NumberFormatException.
         */
        void updateLikeState(boolean likeState) {
            if (likeState) {
                int likeNum = Integer.valueOf(love.getText().toString());
                love.setText("" + ++likeNum);
                love.setSelected(true);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
            } else {
                int likeNum = Integer.valueOf(love.getText().toString());
                love.setText("" + --likeNum);
                love.setSelected(false);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
            }
        }
    }

    /**
     * Loop flag shared by TimerThread and the activity. onDestroy clears it, and so does the
     * thread itself when its count reaches zero.
     */
    private boolean timeCount = true;

    /**
     * Counts its time field down by one each second while timeCount is true, posting a Runnable to
     * the UI thread on each tick.
     */
    private class TimerThread extends Thread {

        long time;

        TimerThread(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            while(timeCount) {
                try {
                    // Each positive tick decrements, posts and sleeps 1000 ms. An interrupt during
                    // the sleep lands in the catch and the loop checks the flag again.
                    if (time > 0) {
                        time -= 1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        Thread.sleep(1000);
                        continue;
                    }
                    // Reaching zero clears the shared flag, which ends this loop.
                    timeCount = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Interrupted by onRefresh when it is still alive.
     */
    private TimerThread timerThread;

    /**
     * One listener shared by ViewHolder (love, voice and the bid buttons) and HeaderViewHolder
     * (follow, talk and more bids). Every case reads product, so it relies on a completed load.
     * Only "more bids" and voice skip the login check.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.auction_detail_put_money:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)) {
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("出价", "拍品-" + product.getProduct_name());
                        putMoney();
                    }
                    break;
                case R.id.auction_detail_add_money:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)) {
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("加一手", "拍品-" + product.getProduct_name());
                        addMoney();
                    }
                    break;
                case R.id.auction_detail_agent_money:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)) {
                        agent();
                    }
                    break;
                case R.id.auction_detail_bid_more:
                    DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("出价", "拍品-" + product.getProduct_name());
                    // AllBidActivity receives the product id under "id".
                    Intent intent = new Intent(AuctionDetailActivity.this, AllBidActivity.class);
                    intent.putExtra("id", product.product_id);
                    startActivity(intent);
                    break;
                case R.id.auction_detail_love_number:
                    if(DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)){
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点赞", "拍品-" + product.getProduct_name());
                        // A selected heart means the item is already liked, so a tap asks to
                        // unlike, and the reverse.
                        like(v.isSelected() ? false : true);
                    }
                    break;
                case R.id.auction_detail_voice:
                    DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("使用语音", "拍品-" + product.getProduct_name());
                    viewHolder.toggleVoice();
                    break;
                case R.id.tv_userAttention:
                    if(DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)){
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("关注", "拍品-" + product.getProduct_name());
                        // Following is immediate, while an unfollow goes through the inherited
                        // cancelDialog first.
                        boolean attention = (v.isSelected() ? false : true);
                        if(attention) {
                            attention(product.user.user_id, true);
                        }else{
                            cancelDialog.show();
                        }
                    }
                    break;
                case R.id.tv_userTalk:
                    if(DispatchUriOpen.getInstance().dispatchLoginInterception(AuctionDetailActivity.this)){
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("对话", "拍品-" + product.getProduct_name());
                        talk(product.user);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens an ExchangeDialog of type 1 priced at the current highest bid, or at the starting
     * price when there are no bids. On success it reloads the detail and broadcasts
     * "broadcast.bid.offer.price" with the id and price. getDetail is asynchronous, so the
     * broadcast price is read from the product as it was before the reload.
     */
    private void putMoney() {
        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        if (TextUtils.isEmpty(product.bid_max_price)) {
            method.price = "" + product.price;
        } else {
            method.price = product.bid_max_price;
        }
        method.type = 1;
        method.productId = product.product_id;
        method.listener = new ExchangeDialog.OnActionListener() {
            @Override
            public void onSuccess() {
                getDetail();
                Intent intent = new Intent("broadcast.bid.offer.price");
                intent.putExtra("id", product.product_id);
                if (TextUtils.isEmpty(product.bid_max_price)) {
                    intent.putExtra("offerPrice", "" + product.price);
                } else {
                    intent.putExtra("offerPrice", "" + product.bid_max_price);
                }
                sendBroadcast(intent);
            }
        };
        new ExchangeDialog(this, method);
    }

    private void addMoney() {
        // A raise needs a bound mobile number; without one the user is sent to bind it. user is
        // re-read here, and the login check before this call is what makes it non-null.
        user = User.getUser();
        if (TextUtils.isEmpty(user.getMobile())) {
            IntentUtil.go2Activity(this, BindMobileActivity.class, null, true);
        } else {
            // The raise amount is the highest bid, or the start price when there is none, plus
            // increase_range. Example: price 100, bid_max_price "150" and increase_range 10 give
            // next = 160, shown as ¥160. bid_max_price must be an integer string, or
            // Integer.valueOf throws.
            int price = product.price;
            if (!TextUtils.isEmpty(product.bid_max_price)) {
                price = Integer.valueOf(product.bid_max_price);
            }
            final int next = price + product.increase_range;
            Dialog dialog = new AlertDialog.Builder(this).setTitle("加价").setMessage("您的出价将是¥" + next).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addMoney(next);
                }
            }).setNegativeButton(R.string.cancel, null).create();
            dialog.show();
        }
    }

    /**
     * Sends the raise of the given amount. prepare and end do nothing, so no loading indicator is
     * shown. Success reloads the detail and broadcasts the amount that was offered. Failure shows
     * the server's description in a Toast.
     */
    private void addMoney(final int next) {
        API.offer(product.product_id, next, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                getDetail();
                Intent intent = new Intent("broadcast.bid.offer.price");
                intent.putExtra("id", product.product_id);
                intent.putExtra("offerPrice", "" + next);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(AuctionDetailActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds for the time_style string.
     * Example: 3725 gives 1, 2 and 5.
     */
    private String formatTimeDate(Context context, long time) {
        return context.getResources().getString(R.string.time_style, time / 3600, time / 60 % 60, time % 60);
    }

    /**
     * Holds the header row's views and renders the item's images, spec text, bid list, seller card
     * and liker avatars. Every lookup goes through its own findView on the header's parent view.
     */
    private class HeaderViewHolder {

        View parent;
        LinearLayout imageList;
        View normalViewHead;

        ImageView sriv_userHeaderImg;
        ImageView iv_userCertification;
        TextView tv_userNickName;
        TextView tv_userCertification;
        TextView tv_userFans;
        TextView tv_userPrestige;
        TextView tv_userHonesty;
        TextView tvUserLevel;
        LinearLayout layout_attentionView;
        TextView tv_userAttention;
        TextView tv_userTalk;
        GridLayout glayout_attentionIconList;
        TextView tv_userComment;
        View view_commentLine;
        LinearLayout layoutFollowClose;
        TextView title;
        TextView price;
        TextView info;
        TextView content;
        TextView type;
        View priceView;
        ImageView mailing;
        TimeTextView time;
        TextView startPrice;
        TextView addPrice;
        TextView tip;
        LinearLayout bidList;
        View moreBid;
        TextView tag;
        View startView;
        View noStartView;
        TextView bid;
        TextView edit;

        HeaderViewHolder() {

        }

        /**
         * The header view must be stored in parent first, because every findView call below
         * searches inside it. The follow, more-bids and talk views use the shared listener.
         */
        HeaderViewHolder(View view) {
            parent = view;
            imageList = findView(R.id.auction_detail_image_list);
            normalViewHead = findView(R.id.layout_detail_normal);

            sriv_userHeaderImg = findView(R.id.sriv_userHeaderImg);
            iv_userCertification = findView(R.id.iv_userCertification);
            tv_userNickName = findView(R.id.tv_userNickName);
            tv_userCertification = findView(R.id.tv_userCertification);
            tv_userFans = findView(R.id.tv_userFans);
            tv_userPrestige = findView(R.id.tv_userPrestige);
            tv_userHonesty = findView(R.id.tv_userHonesty);
            tvUserLevel = findView(R.id.tvUserLevel);
            layout_attentionView = findView(R.id.layout_attentionView);
            tv_userAttention = findView(R.id.tv_userAttention);
            tv_userTalk = findView(R.id.tv_userTalk);
            glayout_attentionIconList = findView(R.id.glayout_attentionIconList);
            tv_userComment = findView(R.id.tv_userComment);
            view_commentLine = findView(R.id.view_commentLine);
            layoutFollowClose = findView(R.id.layoutFollowClose);

            title = findView(R.id.auction_detail_title);
            price = findView(R.id.auction_detail_price);
            info = findView(R.id.auction_detail_info);
            content = findView(R.id.auction_detail_content);
            type = findView(R.id.auction_detail_type);
            priceView = findView(R.id.auction_detail_price_view);
            mailing = findView(R.id.auction_detail_mailing);
            time = findView(R.id.auction_detail_time);
            startPrice = findView(R.id.auction_detail_start_price);
            addPrice = findView(R.id.auction_detail_add_price);
            tip = findView(R.id.auction_detail_tip);
            bidList = findView(R.id.auction_detail_bid_list);
            moreBid = findView(R.id.auction_detail_bid_more);
            tag = findView(R.id.auction_detail_tag);
            startView = findView(R.id.auction_detail_start);
            noStartView = findView(R.id.auction_detail_no_start);
            bid = findView(R.id.auction_detail_bid);
            edit = findView(R.id.auction_detail_edit);

            tv_userAttention.setOnClickListener(listener);
            moreBid.setOnClickListener(listener);
            tv_userTalk.setOnClickListener(listener);
        }

        /**
         * Following hides the follow button. Not following resets it to the unselected "attend"
         * label with red text and a red outline.
         */
        void updateAttentionState(boolean attentionState) {
            if (attentionState){
                tv_userAttention.setVisibility(View.GONE);
            }else{
                tv_userAttention.setSelected(false);
                tv_userAttention.setText(R.string.attend);
                tv_userAttention.setTextColor(getResources().getColor(R.color.red));
                tv_userAttention.setBackgroundResource(R.drawable.red_stroke);
            }
        }

        /**
         * Renders the header for every mode. The seller card, countdown and tags are filled only
         * outside preview mode, which hides normalViewHead instead.
         */
        void setView(final Product product) {
            title.setText(product.product_name);
            content.setText(product.info);
            startPrice.setText(getString(R.string.goods_detail_price, product.price));
            addPrice.setText(getString(R.string.goods_detail_price, product.increase_range));
            StringBuilder stringBuilder = new StringBuilder();
            // Each non-empty spec field adds one line ending in "\n". If every field is empty, the
            // type view is hidden. Otherwise the trailing newline is cut by the substring below.
            if (!TextUtils.isEmpty(product.author)) {
                stringBuilder.append(getString(R.string.goods_detail_author, product.author)).append("\n");
            }
            if (!TextUtils.isEmpty(product.getProduct_size())) {
                // "cm" is appended unless the size already contains "cm" or "CM". Example: "60x80"
                // is shown as "60x80cm".
                if (product.getProduct_size().contains("cm") || product.getProduct_size().contains("CM")) {
                    stringBuilder.append(getString(R.string.goods_detail_size, product.product_size)).append("\n");
                } else {
                    stringBuilder.append(getString(R.string.goods_detail_size, product.product_size + "cm")).append("\n");
                }
            }
            if (!TextUtils.isEmpty(product.product_age)) {
                stringBuilder.append(getString(R.string.goods_detail_age, product.product_age)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_frame)) {
                stringBuilder.append(getString(R.string.goods_detail_frame, product.product_frame)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_material)) {
                stringBuilder.append(getString(R.string.goods_detail_material, product.product_material)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_quality)) {
                stringBuilder.append(getString(R.string.goods_detail_quality, product.product_quality)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_caliber)) {
                stringBuilder.append(getString(R.string.goods_detail_caliber, product.product_caliber)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_weight)) {
                stringBuilder.append(getString(R.string.goods_detail_weight, product.product_weight)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_height)) {
                stringBuilder.append(getString(R.string.goods_detail_height, product.product_height)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_from)) {
                stringBuilder.append(getString(R.string.goods_detail_from, product.product_from)).append("\n");
            }
            if (!TextUtils.isEmpty(product.product_type_other)) {
                stringBuilder.append(getString(R.string.goods_detail_type_other, product.product_type_other)).append("\n");
            }
            if (stringBuilder.length() == 0) {
                type.setVisibility(View.GONE);
            } else {
                type.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            }
            // The edit time wins over the publish time. Both are seconds scaled to milliseconds,
            // and the line is hidden when neither is positive.
            if (product.edit_time > 0) {
                edit.setText(getString(R.string.goods_detail_info_edit, DataUtil.formatTime(product.edit_time * 1000)));
            } else if (product.add_time > 0) {
                edit.setText(getString(R.string.goods_detail_info_publish, DataUtil.formatTime(product.add_time * 1000)));
            } else {
                edit.setVisibility(View.GONE);
            }

            if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
                info.setText(getString(R.string.goods_detail_info_mine, product.like_num, product.comment_num, product.hit_num));
            } else {
                info.setText(getString(R.string.goods_detail_info, product.like_num, product.comment_num));
            }
            // The bid list and images render in every mode, including the preview.
            setBidView(product);
            setImageView(product);
            if (product.fare_type == 1) {
                mailing.setImageResource(R.drawable.mailing_free);
            } else {
                mailing.setImageResource(R.drawable.mailing_no_free);
            }
            if (mode != MODE_PER_VIEW) {
                // With no comments, the comment title and divider are hidden. onSuccessComment
                // shows them again.
                if (product.comment_num == 0){
                    tv_userComment.setVisibility(View.GONE);
                    view_commentLine.setVisibility(View.GONE);
                }
                // The name and description are appended to the inherited textList on each call of
                // this method.
                textList.add(product.product_name);
                textList.add(product.info);
                // Uses the same three phases as ViewHolder.setView: before start_time, before
                // end_time, and finished.
                if (product.now_server_time < product.start_time) {
                    time.setVisibility(View.VISIBLE);
                    long countTime = product.start_time - product.now_server_time;
                    time.setTimes(countTime * 1000);
                    if (!time.isRun()) {
                        time.run();
                    }
                    tip.setText(R.string.begin_time);
                    startView.setVisibility(View.GONE);
                    noStartView.setVisibility(View.VISIBLE);
                } else if (product.now_server_time < product.end_time) {
                    time.setVisibility(View.VISIBLE);
                    long countTime = product.end_time - product.now_server_time;
                    time.setTimes(countTime * 1000);
                    if (!time.isRun()) {
                        time.run();
                    }
                    tip.setText(R.string.end_time);
                    if (TextUtils.isEmpty(product.bid_max_price)) {
                        price.setText(getString(R.string.goods_detail_price, product.price));
                    } else {
                        price.setText(getString(R.string.goods_detail_price, product.bid_max_price));
                    }
                    if (product.bid_list != null && !product.bid_list.isEmpty()) {
                        Bid bid = product.bid_list.get(0);
                        if (bid.status == 2) {
                            this.bid.setText("竞得");
                        } else if (bid.status == 0) {
                            this.bid.setText("领先");
                        }
                    }
                } else {
                    time.setVisibility(View.GONE);
                    // After the end, the price block appears only when a highest bid exists, and
                    // it shows that bid.
                    if (TextUtils.isEmpty(product.bid_max_price)) {
                        startView.setVisibility(View.GONE);
                    } else {
                        startView.setVisibility(View.VISIBLE);
                        noStartView.setVisibility(View.GONE);
                        price.setText(getString(R.string.goods_detail_price, product.bid_max_price));
                        if (product.fare_type == 1) {
                            mailing.setImageResource(R.drawable.mailing_free);
                        } else {
                            mailing.setImageResource(R.drawable.mailing_no_free);
                        }
                    }
                    tip.setText(getString(R.string.finish_time, format.format(new Date(product.end_time * 1000))));
                    if (product.bid_list != null && !product.bid_list.isEmpty()) {
                        Bid bid = product.bid_list.get(0);
                        if (bid.status == 2) {
                            this.bid.setText("竞得");
                        } else if (bid.status == 0) {
                            this.bid.setText("领先");
                        }
                    }
                }
                tv_userNickName.setText(product.user.getNickname());
                if (product.user.getIs_follow_close() == 1){
                    layoutFollowClose.setVisibility(View.GONE);
                }else{
                    layoutFollowClose.setVisibility(View.VISIBLE);
                }
                // setTextViewValue receives "0" as the fallback argument for the fans, follow and
                // credit counts.
                DataUtil.setTextViewValue(product.user.getFans_num() , tv_userFans, "0");
                DataUtil.setTextViewValue(product.user.getFollow_num(), tv_userPrestige, "0");
                DataUtil.setTextViewValue("" + product.user.getCredit_num(), tv_userHonesty, "0");
                // An empty credit level is shown as "LV.0". Otherwise the level text is prefixed
                // with "LV.".
                tvUserLevel.setText(TextUtils.isEmpty(product.user.getCredit_lv()) ? "LV.0" : "LV." + product.user.getCredit_lv());
                tv_userComment.setText(getString(R.string.goods_detail_comment, product.comment_num));

                // The badge ImageView is passed in with the certification values. The boolean
                // result chooses between the no-certification text and the user's certification
                // string.
                boolean isAuth = ViewTextUtil.getInstance().isUserCertification(product.user.certification, product.user.getRohs_type(),iv_userCertification);
                if (!isAuth){
                    tv_userCertification.setText(R.string.no_certification);
                }else{
                    tv_userCertification.setText(product.user.certification);
                }

                // A follow flag of 1 counts as already following, which hides the follow button.
                updateAttentionState((product.user.getIs_follow() == 1));

                // INVISIBLE rather than GONE hides the follow and talk actions on the seller's own
                // item while keeping their space in the layout.
                if (user != null && TextUtils.equals(user.getUser_id(), product.user.user_id)){
                    layout_attentionView.setVisibility(View.INVISIBLE);
                }else{
                    layout_attentionView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(product.user.user_id)) {
                    normalViewHead.setTag(product.user.user_id);
                }
                normalViewHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点击作者头像", "拍品-" + product.getTitle());
                        DispatchUriOpen.getInstance().dispatchUserPage(AuctionDetailActivity.this.getApplicationContext(), product.user.user_id);
                    }
                });

                Glide.with(AuctionDetailActivity.this).load(product.user.face)
                        .transform(DataUtil.circleTransform)
                        .placeholder(R.drawable.default_user_icon)
                        .error(R.drawable.default_user_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(sriv_userHeaderImg);

                // The tag and liker grid are rendered only here, outside preview mode.
                // onLikeSuccess redraws the grid after like changes.
                setTag(product);
                setFavView(product);
            } else {
                normalViewHead.setVisibility(View.GONE);
            }
        }

        /**
         * A missing tag_info shows a fixed "no category" label instead of a tag name.
         */
        private void setTag(Product product) {
            if (product.tag_info != null) {
                tag.setText(product.tag_info.getTagname());
            } else {
                tag.setText("未选择分类");
            }
        }

        /**
         * Rebuilds the image column, so reloads do not stack duplicates. It returns early for a
         * null product or an empty image list. Each image is sized to the screen width. The summed
         * height decides whether the floating panel is enabled. Only the first image may show the
         * hangs button.
         */
        private void setImageView(final Product product) {
            imageList.removeAllViews();
            if (product == null || product.image_urls.size() <= 0) {
                return;
            }

            int screenW = DisplayUtil.getScreenWidth(AuctionDetailActivity.this);
            int height = 0;
            int margin = (int) getResources().getDimension(R.dimen.default_padding_small);
            for (int i = 0; i < product.image_urls.size(); i++) {
                final Image image = product.image_urls.get(i);
                // The item is inflated without a parent, but the image's params come from its own
                // parent inside layout_detail_img, so the RelativeLayout cast applies to them.
                View imgItem = mInflater.inflate(R.layout.layout_detail_img, null);
                ImageView imgView = (ImageView) imgItem.findViewById(R.id.img);
                LinearLayout layoutHangs = (LinearLayout)imgItem.findViewById(R.id.layoutHangs);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, margin);
                imgView.setLayoutParams(layoutParams);
                // Example: on a 1080 px wide screen, an 800 by 600 image gets h = 1080 * 600 / 800
                // = 810.
                int h = getHeight(screenW, image.width, image.height);

                Glide.with(AuctionDetailActivity.this).load(image.extreme_image)
                        .override(screenW, h)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.drawable.icon_default_loading)
                        .error(R.drawable.icon_default_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);

                imageList.addView(imgItem);
                height += h;

                imgItem.setOnClickListener(onClickListener);
                // Only the first image can open HangsWorkImgActivity, passing that image and the
                // product size, and only when isProductHangs accepts the product.
                if(i == 0){
                    if(ViewTextUtil.getInstance().isProductHangs(product)){
                        layoutHangs.setVisibility(View.VISIBLE);
                        layoutHangs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("Image", image);
                                bundle.putString("ProductSize", product.getProduct_size());
                                IntentUtil.go2Activity(AuctionDetailActivity.this, HangsWorkImgActivity.class, bundle, false);
                            }
                        });
                    }else{
                        layoutHangs.setVisibility(View.GONE);
                    }
                }else{
                    layoutHangs.setVisibility(View.GONE);
                }
            }

            // Example: two 810 px images total 1620, which on a screenH of 1800 leaves the panel
            // hidden. A third image brings the total to 2430 and enables it, in normal mode only.
            if (mode == MODE_NORMAL && height > screenH) {
                showFloat = true;
                viewHolder.floatView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps the image's aspect ratio at the given width using integer arithmetic. A zero width
         * or height falls back to 1 by 1, giving a square of screenWidth.
         */
        private int getHeight(int screenWidth, int width, int height) {
            int w, h;
            if (width == 0 || height == 0) {
                w = h = 1;
            } else {
                w = width;
                h = height;
            }
            return screenWidth * h / w;
        }

        /**
         * 点赞用户头像
         */
        private void setFavView(final Product product) {
            // Shows at most 49 liker avatars. Example: with 60 likers, 49 avatars are followed by
            // one count cell showing like_num that opens allAttendListener; with exactly 49 no
            // count cell is added. getFav_list() must not be null here.
            glayout_attentionIconList.removeAllViews();
            for (int i = 0; i < product.getFav_list().size() && i < 49; i++) {
                final Favorite favorite = product.getFav_list().get(i);
                // Each cell is a square of the inherited favoriteSize.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
                FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_favorite_icon, null);
                UserFaceView face = (UserFaceView) frameLayout.findViewById(R.id.face);
                face.setUser(favorite.user);
                frameLayout.setLayoutParams(layoutParams);

                glayout_attentionIconList.addView(frameLayout);
                // Each avatar opens its own user's page through the Favorite captured for that
                // cell.
                frameLayout.setTag(favorite.user.user_id);
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(AuctionDetailActivity.this.getApplicationContext()).saveBehaviorRecord("点击粉丝头像", "拍品-" + product.getTitle());
                        DispatchUriOpen.getInstance().dispatchUserPage(AuctionDetailActivity.this.getApplicationContext(), favorite.getUser().user_id);
                    }
                });
            }

            if (product.getFav_list().size() > 49) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(favoriteSize, favoriteSize);
                FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_icon_count, null);
                frameLayout.setLayoutParams(layoutParams);
                TextView textView = (TextView) frameLayout.getChildAt(0);
                textView.setText("" + product.like_num);

                glayout_attentionIconList.addView(frameLayout);
                textView.setOnClickListener(allAttendListener);
            }
        }

        /**
         * Lists at most the first three bids. The "more" link shows when there are three or more.
         * Example: 3 bids give 3 rows plus "more", 2 bids give 2 rows only, and no bids hide
         * "more" and leave the list empty.
         */
        private void setBidView(Product product) {
            bidList.removeAllViews();
            if (product.bid_list == null || product.bid_list.isEmpty()) {
                moreBid.setVisibility(View.GONE);
                return;
            }
            int max = 3;
            for (int i = 0; i < product.bid_list.size() && i < max; i++) {
                Bid bid = product.bid_list.get(i);
                View view = getLayoutInflater().inflate(R.layout.list_bid, null);
                BidViewHolder bidViewHolder = new BidViewHolder(view);
                bidViewHolder.setView(bid);
                bidList.addView(view);
            }
            if (product.bid_list.size() >= max) {
                moreBid.setVisibility(View.VISIBLE);
            } else {
                moreBid.setVisibility(View.GONE);
            }
        }

        /**
         * Unchecked cast: the type of the assigned field picks K, so an id that resolves to
         * another view type fails with ClassCastException at the assignment.
         */
        private <K extends View> K findView(int id) {
            return (K) parent.findViewById(id);
        }
    }

    /**
     * One row of the bid list, inflated from list_bid for each bid by setBidView.
     */
    private class BidViewHolder {

        ImageView icon;
        View parent;
        TextView name;
        TextView money;
        TextView time;
        TextView type;

        BidViewHolder(View view) {
            parent = view;
            icon = findView(R.id.list_bid_icon);
            name = findView(R.id.list_bid_name);
            money = findView(R.id.list_bid_money);
            time = findView(R.id.list_bid_time);
            type = findView(R.id.list_bid_type);
            // The shared DataUtil.iconClickListener is attached to the bidder's icon. setView
            // stores the bidder's user id as the icon's tag.
            icon.setOnClickListener(DataUtil.iconClickListener);
        }

        /**
         * Fills one row. add_time is in seconds and is scaled to milliseconds. Status 2 and 0 get
         * red labels, -1 gets a gray label, and any other status leaves the row's default label
         * and style.
         */
        void setView(Bid bid) {
            name.setText(bid.user.getNickname());
            money.setText(getString(R.string.money, bid.offer_price));
            time.setText(DataUtil.formatTimeAll(bid.add_time * 1000));
            if (bid.status == 2) {
                type.setText("竞得");
                type.setTextColor(getResources().getColor(R.color.red));
                type.setBackgroundResource(R.drawable.red_stroke);
            } else if (bid.status == 0) {
                type.setText("领先");
                type.setTextColor(getResources().getColor(R.color.red));
                type.setBackgroundResource(R.drawable.red_stroke);
            } else if (bid.status == -1) {
                type.setText("出局");
                type.setTextColor(getResources().getColor(R.color.gray));
                type.setBackgroundResource(R.drawable.gray_stroke);
            }
            icon.setTag(bid.user.user_id);
            Glide.with(AuctionDetailActivity.this)
                    .load(bid.user.face)
                    .transform(DataUtil.roundRectTransform)
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
        }

        /**
         * Same unchecked cast as HeaderViewHolder.findView, resolved against this row's parent
         * view.
         */
        private <K extends View> K findView(int id) {
            return (K) parent.findViewById(id);
        }
    }

}

/*
 * Android base activity for the detail screen of a product or auction lot: it loads the item and
 * its comments over HTTP, shows them in a list with a header and footer, and drives the bottom
 * buy, bid, share and collect controls. onCreate reads the intent extras and builds mHandle, the
 * Handler through which the header and footer holders and the dialogs report back. It also
 * registers a receiver for collect and new-comment broadcasts, which onDestroy unregisters.
 * initRecyclerView needs the bound views. It chooses the detail URL, wires the click listeners and
 * calls initData, which fetches the detail and the comment list. Parsed results go to the abstract
 * detailDataSuccess and detailCommentSuccess. Handler messages carrying a type code set
 * workDetailType and auctionDetailType, and doWorkOperat later reads them to decide what the
 * operate button does.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.adapter.NewWorkDetailAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ReplyCommentModel;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.BindingPhoneNoMsgDialog;
import cn.minovio.hll.widget.dialog.CommentDialog;
import cn.minovio.hll.widget.dialog.DialogManager;
import cn.minovio.hll.widget.dialog.ExchangeDialog;
import cn.minovio.hll.widget.dialog.MakeSureDialog;
import cn.minovio.hll.widget.dialog.PrivateSaleMsgDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品详情界面
 */

public abstract class BaseWorkDetailActivity extends BaseFragmentActivity implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the header view, the image rows from adapter and the footer view, in that order.
     */
    @Bind(R.id.detailViewList)
    protected ListView listView;

    /**
     * Enabled only for auctions by initRecyclerView; a pull calls getDetail again but does not
     * reload comments.
     */
    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 收藏布局
     */
    @Bind(R.id.layoutCollection)
    LinearLayout layoutCollection;

    /**
     * 收藏
     */
    @Bind(R.id.ivCollection)
    ImageView ivCollection;

    /**
     * 是否收藏
     */
    @Bind(R.id.tvCollection)
    TextView tvCollection;


    /**
     * 加一手
     */
    @Bind(R.id.layoutPlusOneHand)
    LinearLayout layoutPlusOneHand;

    /**
     * 数据布局
     */
    @Bind(R.id.layoutLoadingData)
    LinearLayout layoutLoadingData;

    @Bind(R.id.layoutNoProductDetail)
    LinearLayout layoutNoProductDetail;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;

    @Bind(R.id.layoutPrivateBuy)
    LinearLayout layoutPrivateBuy;
    /**
     * Its text, background and clickability are set from handler messages; once
     * setNotClickOperateText disables it, nothing in this class makes it clickable again.
     */
    @Bind(R.id.tvWorkOperat)
    TextView tvWorkOperat;  //总按钮操作

    /**
     * Shown or hidden by initData according to network connectivity at the time of the call.
     */
    View layoutNoNet;


    protected View headerView;   //头部ui
    /**
     * Gets mHandle and commentDialog, so clicks inside the header come back here as handler
     * messages.
     */
    protected HeaderViewHolder headerViewHolder;

    protected View footerView;
    protected FooterViewHolder footerViewHolder;

    /**
     * Backed by imageList; created in initRecyclerView.
     */
    protected NewWorkDetailAdapter adapter;

    /**
     * 普通类型的标识
     */
    protected int workDetailType = 0;   //作品适配器判断显示状态 0，立即购买   ，1，购物车购买   2，私洽购买，  3，非卖品  ，4，已售，5，拍品。
    /**
     * Written from msg.arg1 only for auction messages where the viewer is not the owner;
     * doWorkOperat reads it to choose proxy bid (1) or a normal raise.
     */
    protected int auctionDetailType = 1; //拍品状态 1，代理出价  3，已结束  其余为出价
    /**
     * Overwritten in onCreate by the IntentParam.TYPE extra; initRecyclerView compares it with
     * "DETAIL_AUCTION_API".
     */
    private String apiType = "DETAIL_PRODUCT_API";   // 标记  类型


    /**
     * One instance is shared by the handler, the header holder and the footer holder; setReply
     * chooses whether a post replies to someone or is a new comment.
     */
    protected CommentDialog commentDialog;  //评论  回复  监听
    protected Dialog deleteDialog;            //删除提示框

    protected Product product;
    /**
     * Read once at construction and read again by isUserBoundPhone; the handler compares its
     * user_id with comment authors.
     */
    protected User user = User.getUser();

    protected LayoutInflater mInflater;
    protected int screenWidth = 0;   //dialog宽高设置
    protected Handler mHandle;
    protected List<Image> imageList = new ArrayList<>();

    /**
     * Created lazily on the first unbound-phone check and reused afterwards.
     */
    private BindingPhoneNoMsgDialog bindingPhoneNoMsgDialog = null;   //绑定手机回话框
    /**
     * Created only in doPrivateBuy, so message 10 relies on that path having run first.
     */
    private MakeSureDialog makeSureDialog = null;
    protected String productId;
    protected int hasComments = 0;

    /**
     * Replaced in initRecyclerView by the product or auction endpoint before any request is sent.
     */
    protected String url = "https://shop.example/api/product/details";    //默认url


    /**
     * Set to true when pull-to-refresh triggers getDetail; it is protected so subclasses can read
     * it.
     */
    protected boolean isRefresh = false;
    protected ShareUtil shareUtil;

    private DetailReceive detailReceive;
    protected PrivateSaleMsgDialog privateSaleMsgDialog;   //私洽购买dialog
    /**
     * Id of the user's own comment or reply, remembered between showing deleteDialog and
     * deleteComment sending the delete request.
     */
    protected String tempCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the intent; the product id is sent by getDetail, requestComment and the
        // comment dialogs.
        hasComments = getIntent().getIntExtra("DETAIL_HAVE_COMMENTS", 0);
        productId = getIntent().getStringExtra("id");

        apiType = getIntent().getStringExtra(IntentParam.TYPE);

        // Message codes handled here: 9028 and 9 open delete or reply for a reply or comment, 9029
        // hides the loading layout, 7 shows the private sale success notice, 8 opens the image
        // viewer at the first image, 10 and 11 drive the private sale dialogs, TIME_OVER is ignored, 16
        // opens a new comment. Any other code is stored as workDetailType and drives the operate
        // button.
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reply click: replies the user wrote themselves open the delete prompt, others
                // open the reply dialog addressed to that reply's author. It runs only when
                // dispatchLoginInterception returns true.
                if (msg.what == 9028) {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this)) {
                        if (user != null) {
                            ReplyCommentModel reply = (ReplyCommentModel) msg.obj;
                            if (TextUtils.equals(user.getUser_id(), reply.getUser().user_id)) {
                                tempCommentId = reply.getId();
                                deleteDialog.show();
                            } else {
                                commentDialog.setReply(reply.getUser().getNickname(), reply.getUser().getUser_id(), reply.getId());
                                commentDialog.show();
                            }
                        }
                    }
                } else if (msg.what == 9029) {
                    // Sent by getDetail when the detail cannot be parsed or yields no product.
                    layoutLoadingData.setVisibility(View.GONE);
                } else if (msg.what == 7) {
                    LogUtil.d("提示成功----私洽购买");
                    DialogManager.getInstence().successOneBtnDialog(BaseWorkDetailActivity.this, "发起成功，等待卖家确认", "确定", 0);
                } else if (msg.what == 8) {
                    // Opens the viewer at index 0 of product.image_urls; product must be loaded.
                    doLookBigImg(0);

                } else if (msg.what == 9) {
                    // Comment click follows the same own-or-other rule as 9028, but without the
                    // login check and with a null check on the comment.
                    Comment comment = (Comment) msg.obj;
                    if (user != null && comment != null) {
                        if (TextUtils.equals(user.getUser_id(), comment.user.user_id)) {
                            tempCommentId = comment.id;
                            deleteDialog.show();
                        } else {
                            commentDialog.setReply(comment.user.getNickname(), comment.user.user_id, comment.id);
                            commentDialog.show();
                        }
                    }
                } else if (msg.what == 10) {
                    // msg.obj is the negotiated price; it is shown in the text and also passed as
                    // the value to confirm.
                    makeSureDialog.setShowUI("确定发出私洽购买？价格一旦被接受，将立刻生成交易订单哦！",
                            "您的议价: " + msg.obj + " 元", msg.obj + "");
                    makeSureDialog.show();
                    // Width is set after show so the dialog window exists and keeps the 3/4 screen
                    // width.
                    setDialogParams(makeSureDialog);
                } else if (msg.what == 11) {
                    privateSaleMsgDialog.discussPrice();
                } else if (msg.what == ConstantUtil.TIME_OVER) {
                    // 该消息不做处理
                } else if (msg.what == 16) {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this)) {
                        if (product != null) {
                            // Empty name, user id and comment id make the dialog post a new
                            // top-level comment instead of a reply.
                            commentDialog.setReply("", "", "");
                            commentDialog.show();
                        }
                    }
                } else {
                    // Stored before the switch so doWorkOperat later acts on the same type the
                    // button text shows.
                    workDetailType = msg.what;
                    switch (msg.what) {
                        case 0:
                            // Types 0 and 1 share doWorkOperateUI, which checks ownership and
                            // stock.
                            doWorkOperateUI();
                            break;
                        case 1:
                            doWorkOperateUI();
                            break;
                        case 2:
                            if (isMyselfWork()) {
                                setNotClickOperateText("你是发布者");
                            } else {

                                tvWorkOperat.setText("私洽购买");
                            }
                            break;
                        case 3:
                            if (isMyselfWork()) {
                                setNotClickOperateText("你是发布者");
                            } else {
                                setNotClickOperateText("非卖品");
                            }
                            break;
                        case 4:
                            if (isMyselfWork()) {
                                setNotClickOperateText("你是发布者");
                            } else {
                                setNotClickOperateText("已售");
                            }
                            break;
                        case 5:
                            if (isMyselfWork()) {
                                setNotClickOperateText("你是拍主");
                            } else {
                                // For auctions arg1 is the lot status; 3 means ended and msg.obj
                                // then holds the end text shown on the disabled button.
                                auctionDetailType = msg.arg1;
                                if (msg.arg1 == 1) {
                                    tvWorkOperat.setText("代理出价");
                                } else if (msg.arg1 == 3) {
                                    setNotClickOperateText(msg.obj + " 结束");
                                } else {
                                    // The plus-one control is made visible only in the plain
                                    // bidding state, not for proxy bid or ended lots.
                                    layoutPlusOneHand.setVisibility(LinearLayout.VISIBLE);
                                    tvWorkOperat.setText("出价");
                                }
                                // Runs only for non-owners; owners keep the header's default
                                // auction view.
                                headerViewHolder.initAuctionDataView(auctionDetailType);
                            }

                            break;
                    }
                }

            }
        };

        mInflater = LayoutInflater.from(this);
        screenWidth = DisplayUtil.getScreenWidth(this);
        // Mode 1 and productId tie posted comments to this product; the same dialog goes to both
        // view holders below.
        commentDialog = new CommentDialog(BaseWorkDetailActivity.this, productId, 1);


        // Inflated without a parent because ListView attaches it as a header in initRecyclerView.
        headerView = mInflater.inflate(R.layout.layout_newworksdetail_header, null);

        footerView = mInflater.inflate(R.layout.layout_newworksdetail_footer, null);


        headerViewHolder = new HeaderViewHolder(BaseWorkDetailActivity.this, headerView, mHandle, commentDialog, user, mInflater);
        footerViewHolder = new FooterViewHolder(this, footerView, mHandle, commentDialog, productId);
        shareUtil = new ShareUtil(BaseWorkDetailActivity.this, false, true);

        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks.
        detailReceive = new DetailReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD");
        intentFilter.addAction("action.comment.add");
        registerReceiver(detailReceive, intentFilter);
    }


    protected void initRecyclerView() {

        // Auctions use the auction endpoint and allow pull-to-refresh; every other type uses the
        // product endpoint with refresh off.
        if (apiType.equals("DETAIL_AUCTION_API")) {
            url = "https://shop.example/api/auction/details";
            swipeRefreshLayout.setEnabled(true);
        } else {
            url = "https://shop.example/api/product/details";
            swipeRefreshLayout.setEnabled(false);
        }

        adapter = new NewWorkDetailAdapter(this, imageList);

        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);

        initData();

        llRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this)) {
                    doShare();
                }
            }
        });

        // Operate, private buy and plus-one need both login and a bound phone; share and collect
        // need only login.
        tvWorkOperat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this) && isUserBoundPhone()) {
                    doWorkOperat();
                }
            }
        });

        layoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this)) {
                    doCollection();
                }
            }
        });

        layoutPrivateBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this) && isUserBoundPhone()) {
                    doPrivateBuy();
                }
            }
        });

        layoutPlusOneHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this) && isUserBoundPhone()) {
                    addMoney();
                }
            }
        });

        // Built here rather than in onCreate, so handler messages 9 and 9028 can show it only
        // after initRecyclerView has run.
        deleteDialog = new AlertDialog.Builder(this).setMessage("删除此评论？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (DispatchUriOpen.getInstance().dispatchLoginInterception(BaseWorkDetailActivity.this)) {
                            deleteComment();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is skipped when there is no product id, which matches initData.
                if (!TextUtils.isEmpty(productId)) {

                    isRefresh = true;
                    getDetail();
                }
            }
        });

    }

    protected void initData() {

        // Offline, only the no-network layout is shown and no request is sent; nothing here
        // retries when the network comes back.
        if (NetWorkUtils.isNetworkConnected(BaseWorkDetailActivity.this)) {
            layoutNoNet.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(productId)) {
                getDetail();
                requestComment();
            }
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取详情信息
     */
    protected void getDetail() {
        // Posts product_id to url. prepare shows loading and end always stops the refresh spinner
        // and hides loading. Success parses product_info into product and hands it to
        // detailDataSuccess. A null product or a JSONException sends 9029, and failure shows the
        // error fragment.
        AjaxParams params = new AjaxParams();
        params.put("product_id", productId);
        BaseAPIManager.getInstance().postsRequestAPI(url, params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取商品详情 + " + resultInfo.RESPONSE_INFO);
                try {
                    JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                    // When product_info is absent or null, neither the subclass callback nor
                    // message 9029 runs; only end hides loading.
                    if (object.has("product_info") && !object.isNull("product_info")) {
                        product = ReceJson.getInstance().receProductInfo(object.getString("product_info"));

                        if (product != null) {
                            detailDataSuccess(product);
                        } else {
                            mHandle.sendEmptyMessage(9029);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandle.sendEmptyMessage(9029);

                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                layoutLoadingData.setVisibility(View.VISIBLE);
                layoutNoProductDetail.setVisibility(View.VISIBLE);
                setDataError();
            }

            @Override
            public void end() {
                swipeRefreshLayout.setRefreshing(false);
                hiddenLoading();
            }
        });
    }

    /**
     * Called with the newly parsed product, which has already been stored in the product field.
     */
    protected abstract void detailDataSuccess(Product product);

    /**
     * 未绑定手机号时提示绑定
     */
    protected boolean isUserBoundPhone() {
        // Reloads the user so a phone bound in another screen is seen; returns true only when the
        // mobile field is non-empty.
        user = User.getUser();
        if (TextUtils.isEmpty(user.getMobile())) {
            //未收到手机号则绑定手机号
            if (bindingPhoneNoMsgDialog == null) {
                bindingPhoneNoMsgDialog = new BindingPhoneNoMsgDialog(this);
            }
            bindingPhoneNoMsgDialog.setContentMsg("为了便于双方的联系和保障双方的利益，需绑定手机后继续");
            bindingPhoneNoMsgDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Puts a GoodsErrorFragment with TYPE 1 into layoutNoProductDetail; commitAllowingStateLoss
     * keeps a late failure callback from throwing after the activity state is saved.
     */
    private void setDataError() {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentParam.TYPE, 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layoutNoProductDetail, GoodsErrorFragment.instantiate(this, GoodsErrorFragment.class.getName(), bundle));
        transaction.commitAllowingStateLoss();
    }


    protected void doShare() {
        if (product != null) {
            LogUtil.d("分享。。。。。分享 --- 操作" + product.index_type);
            ShareEntity share = new ShareEntity();
            // Auctions share as auction; other products share as goods when type_id is 1 and as
            // works otherwise. Each share is also logged as a behaviour record.
            if (product.index_type == Product.TYPE_AUCTION) {

                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "拍品-" + product.getProduct_name());
                share.type = ShareEntity.Type.auction;
            } else {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "商品-" + product.getProduct_name());
                if (product.getType_id() != 1) {

                    share.type = ShareEntity.Type.works;
                } else {

                    share.type = ShareEntity.Type.goods;
                }
            }
            LogUtil.i("作品详情分享 = " + product.toString());
            share.product = product;
            shareUtil.showShareDialog(share);
        }
    }


    protected void doCollection() {
        if (product != null) {

            // The collect icon is not changed here; DetailReceive flips it when a
            // BASE_DETAIL_COLLECT_ADD broadcast with this product id arrives.
            shareUtil.userCollectProduct(product);
        }
    }


    protected void doWorkOperat() {
        if (product != null) {
            // Types 0 and 1 open PayActivity with the product id, 5 places a bid and 2 opens the
            // private sale dialog. Types 3 and 4 do nothing, and the handler has already disabled
            // the button for them.
            if (workDetailType == 0 || workDetailType == 1) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("立即购买", "商品-" + product.getProduct_name());
                Bundle bundle = new Bundle();
                bundle.putString("product_id", product.getProduct_id());
                IntentUtil.go2Activity(this, PayActivity.class, bundle, true);

            } else if (workDetailType == 5) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("出价", "拍品-" + product.getProduct_name());

                // Status 1 means proxy bidding; any other status reaching here, ended lots
                // excluded because their button is disabled, uses a fixed raise through putMoney.
                if (auctionDetailType == 1) {  //代理出价
                    auctionProxyBid();   //点击出价--代理出价
                } else {
                    putMoney();  //加价---点击
                }
            } else if (workDetailType == 2) {
                doPrivateBuy();
            }
        }
    }

    protected boolean isMyselfWork() {
        // Returns false when either the user or the product is not loaded, so the owner texts
        // appear only after both exist.
        if (user != null && product != null) {
            return user.user_id.equals(product.user.user_id);
        }
        return false;
    }

    protected void doWorkOperateUI() {
        if (isMyselfWork()) {
            setNotClickOperateText("你是发布者");
        } else {
            // A stock of 0 turns the button into a disabled sold-out label; otherwise the private
            // buy layout is also offered.
            if (product.product_num == 0) {
                setNotClickOperateText("已售罄");
            } else {
                layoutPrivateBuy.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Greys the button with the line colour and stops clicks; the text explains why.
     */
    protected void setNotClickOperateText(String tip) {
        tvWorkOperat.setText(tip);
        tvWorkOperat.setBackgroundResource(R.color.line);
        tvWorkOperat.setClickable(false);
    }


    private void putMoney() {

        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        // Next bid is the highest bid, or the starting price when none exists, plus
        // increase_range. Example: price 100, no bids, step 10 gives 110; with bid_max_price "150"
        // it gives 160. bid_max_price must hold integer text or Integer.valueOf throws.
        int next = product.price;
        if (!TextUtils.isEmpty(product.bid_max_price)) {   //如果有出价的话，取最大出价
            next = Integer.valueOf(product.bid_max_price);
        }
        next = next + product.increase_range;
        method.price = "" + next;
        method.type = 1;  //出价
        method.productId = product.product_id;

        method.listener = new ExchangeDialog.OnActionListener() {
            @Override
            public void onSuccess() {
                // Reloads the detail, then broadcasts offerPrice taken from bid_max_price, or
                // price when that is empty, as read when this callback runs.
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


    private void auctionProxyBid() {
        ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
        // Proxy bids start the dialog with only the increment as the price, with type 4 where a
        // normal raise uses type 1.
        method.price = "" + product.increase_range;
        method.type = 4;  //代理出价
        method.productId = product.product_id;
        new ExchangeDialog(this, method);
    }

    /**
     * 拍品的加一手功能
     */
    private void addMoney() {

        // Same base price and step as putMoney. With no mobile on the cached user it opens
        // BindMobileActivity; otherwise it asks for confirmation before sending the raised bid.
        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("加一手", "拍品-" + product.getProduct_name());

        if (TextUtils.isEmpty(user.getMobile())) {
            //未收到手机号则绑定手机号
            IntentUtil.go2Activity(this, BindMobileActivity.class, null, true);
        } else {
            int price = product.price;
            if (!TextUtils.isEmpty(product.bid_max_price)) {   //如果有出价的话，取最大出价
                price = Integer.valueOf(product.bid_max_price);
            }
            int next = price + product.increase_range;

            LogUtil.d("拍品的加一手功能：" + price + "----product.increase_range--" + product.increase_range + "---product.bid_max_price--" + product.bid_max_price);

            // Copied into a final local so the anonymous click listener can capture it.
            final int finalNext = next;
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("加价")
                    .setMessage("您的出价将是¥" + finalNext)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            addMoney(finalNext);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            dialog.show();
        }
    }

    private void addMoney(final int finalNext) {

        // On success the detail is reloaded and a broadcast carries the exact bid just sent; on
        // failure only a toast is shown.
        API.offer(product.product_id, finalNext, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                getDetail();
                Intent intent = new Intent("broadcast.bid.offer.price");
                intent.putExtra("id", product.product_id);
                intent.putExtra("offerPrice", "" + finalNext);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(BaseWorkDetailActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 议价购买
     */
    protected void doPrivateBuy() {
        // Both dialogs are created once, the private sale one with the product held at that
        // moment, and reused later. Each call resets it to UI type 0 and shows it, or dismisses it
        // if it is already showing.
        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("议价", "商品-" + product.getProduct_name());
        if (privateSaleMsgDialog == null) {
            privateSaleMsgDialog = new PrivateSaleMsgDialog(this, mHandle, product);
        }
        if (makeSureDialog == null) {
            makeSureDialog = new MakeSureDialog(this, mHandle);
        }
        privateSaleMsgDialog.showUIType(0);
        if (!privateSaleMsgDialog.isShowing()) {
            privateSaleMsgDialog.show();
            setDialogParams(privateSaleMsgDialog);
        } else {
            privateSaleMsgDialog.dismiss();
        }

    }

    private void setDialogParams(Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer arithmetic, e.g. a 1080 px screen gives 810 px.
        p.width = screenWidth * 3 / 4;    //宽度为屏幕的 3/4
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Only updates the icon and label; callers keep product.is_collect in step.
     */
    protected void isWorksCollection(boolean isCollection) {
        if (isCollection) {
            ivCollection.setBackgroundResource(R.drawable.icon_shoucanghuanged);
            tvCollection.setText("已收藏");
        } else {
            ivCollection.setBackgroundResource(R.drawable.icon_shoucanghuang);
            tvCollection.setText("收藏");
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
    }


    /**
     * 点击  查看大图
     *
     * @param position
     */
    protected void doLookBigImg(int position) {
        // The local array shadows the imageList field and holds each image's extreme_image URL in
        // product order; position indexes into it.
        String[] imageList = new String[product.image_urls.size()];
        for (int i = 0; i < product.image_urls.size(); i++) {
            Image image = product.image_urls.get(i);
            imageList[i] = image.extreme_image;
        }

        Bundle bundle = new Bundle();
        bundle.putStringArray("imgs", imageList);
        bundle.putInt("position", position);
        IntentUtil.go2Activity(this, ImageViewActivity.class, bundle, false);
    }




    /**
     * Receives the parsed comment_list; it is not called when the response has no comment_list.
     */
    protected abstract void detailCommentSuccess(List<Comment> commentsList );

    protected void requestComment() {
        AjaxParams params = new AjaxParams();
        params.put("ps_id", productId);
        params.put("fav_type", "1");
        params.put("page", "1");
        // Asks for page 1 with Integer.MAX_VALUE as page size, so the whole list comes in one
        // response.
        params.put("pagesize", "" + Integer.MAX_VALUE);
        BaseAPIManager.getInstance().postsRequestAPI("https://shop.example/api/comment/comment_list", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取requestComment + " + resultInfo.RESPONSE_INFO);
                try {
                    JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                    PageModel pageModel = null;
                    if (object.has("page")) {
                        pageModel = JSON.parseObject(object.getString("page"), PageModel.class);
                    }

                    // A comment_list key wins. Without it, noComments runs only when the page
                    // total is 0, and with neither nothing is updated.
                    if (object.has("comment_list")) {
                        List<Comment> comments = JSON.parseArray(object.getString("comment_list"), Comment.class);

                        detailCommentSuccess(comments);
                    } else if (pageModel != null && pageModel.getTotal() == 0) {
                        footerViewHolder.noComments();
                    }

                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int code, String
                    description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
            }
        });

    }


    /**
     * Deletes the comment stored in tempCommentId, then reloads the list and broadcasts
     * action.comment.delete with this product id.
     */
    private void deleteComment() {

        API.deleteComment(tempCommentId, new CallBack<Void>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(Void aVoid) {
                requestComment();
                Intent intent = new Intent("action.comment.delete");
                intent.putExtra("id", productId);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {

            }
        });
    }


    /**
     * Keeps the collect state and the comment list in step with changes made elsewhere in the app.
     */
    private class DetailReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getStringExtra("id");
            switch (intent.getAction()) {

                case "cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD":
                    // Acts only when a product is loaded and the broadcast id matches; it flips
                    // is_collect locally and updates the icon without a network request.
                    if (product != null && TextUtils.equals(intent.getStringExtra("id"), productId)) {
                        if (product.getIs_collect() == 1) {
                            product.setIs_collect(0);
                            isWorksCollection(false);
                        } else {
                            isWorksCollection(true);
                            product.setIs_collect(1);
                        }
                    }
                    break;

                case "action.comment.add":
                    // Reloads comments for any action.comment.add broadcast; the id extra is not
                    // compared here.
                    requestComment();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(detailReceive);
    }

}

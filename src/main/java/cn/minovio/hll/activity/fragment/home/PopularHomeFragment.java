/*
 * Shows a vertically scrolling "popular" feed with a banner header. onViewCreated builds the list
 * through initView, which inflates the header, fires a separate banner request and creates the
 * adapter. The request hooks getBaseUrl and getParams, and the refresh and load-more callbacks,
 * feed pages of products into that adapter. The adapter reports follow, collect and delete results
 * back through mHandler. A broadcast receiver, registered in onViewCreated and unregistered in
 * onDestroy, applies changes made on other screens to the same adapter.
 */
package cn.minovio.hll.activity.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.user.managerproduct.AuctionBeatActivity;
import cn.minovio.hll.activity.user.managerproduct.DraftPostsActivity;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;
import cn.minovio.hll.adapter.PopularHomeAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.BannerModel;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.banner.BannerUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CardView;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门的界面
 */
public class PopularHomeFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener, CardView.OnCardClickListener, OnDoubleClickListener {
    private View mView;
    private PopularHomeAdapter adapter;
    /**
     * Kept from onCreateView because initBannerHeadView inflates the header with it, so
     * onCreateView must run before initView.
     */
    private LayoutInflater inflater;
    private LinearLayout layoutSearch;
    private BannerUtil bannerUtil;
    private View headerViewHome;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Stays false until the first refresh whose response contains a ps_list; refreshes after that
     * also call doRefalshRecommendContacts.
     */
    private boolean noFirst = false;
    /**
     * Random value drawn when page 1 is requested and reused for later pages, so every page of one
     * browse sends the same rand parameter.
     */
    private int paramsRan = 0;
    /**
     * Given to the adapter in initView so its item actions report back here; for every message
     * other than HOME_POPUULAR_CLEAR_RECOMMENDS, arg1 is an index into the adapter's data list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This branch only clears the layout passed in obj and skips the notifyDataSetChanged
            // below.
            if (msg.what == ConstantUtil.HOME_POPUULAR_CLEAR_RECOMMENDS) {
                LinearLayout layout = (LinearLayout) msg.obj;
                if (layout != null) {
                    adapter.clearRecommendsLayout(layout);
                }
            } else {
                // Read before the switch because DELETE_SUCCESS removes this very item further
                // down; arg1 must index an existing item for any message reaching this point.
                int index_type = adapter.getItemData(msg.arg1).getIndex_type();
                switch (msg.what) {
                    case MorePopuWindowManager.ATTENTION_SUCCESS:
                        adapter.getItemData(msg.arg1).user.setIs_follow(1);
                        break;
                    case MorePopuWindowManager.ATTENTION_CANCEL_SUCCESS:
                        adapter.getItemData(msg.arg1).user.setIs_follow(0);
                        break;
                    case MorePopuWindowManager.COLLECT_SUCCESS:
                        LogUtil.d("收藏成功---" + msg.arg1);
                        adapter.getItemData(msg.arg1).setIs_collect(1);
                        break;
                    case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
                        LogUtil.d("取消收藏---" + msg.arg1);
                        adapter.getItemData(msg.arg1).setIs_collect(0);
                        break;
                    case MorePopuWindowManager.DELETE_SUCCESS:
                        Intent intent = null;
                        // With arg2 0, a deleted item opens the management screen for its type and
                        // sends an "update" broadcast. For example, a TYPE_AUCTION item opens
                        // AuctionBeatActivity. For any other index_type, intent stays null and no
                        // screen opens.
                        if (msg.arg2 == 0) {
                            if (index_type == Product.TYPE_GOODS) {
                                intent = new Intent(getContext(), WorksWarehouseActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else if (index_type == Product.TYPE_AUCTION) {
                                intent = new Intent(getContext(), AuctionBeatActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else if (index_type == Product.TYPE_TOPIC) {
                                intent = new Intent(getContext(), DraftPostsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            if (intent != null) {
                                startActivity(intent);
                                getContext().sendBroadcast(new Intent("update"));
                            }
                        }
                        // Removal happens whatever arg2 is; the full notifyDataSetChanged after
                        // the switch runs as well.
                        adapter.getDataList().remove(msg.arg1);
                        adapter.notifyItemRemoved(msg.arg1);
                        break;
                    case ConstantUtil.HANDLER_FOUND_ATTENTION:
                        // obj carries the product whose author was followed elsewhere. Every list
                        // item by the same non-empty user_id is marked followed, and items with no
                        // user or an empty id are skipped.
                        Product product = (Product) msg.obj;
                        if (product != null) {
                            for (int i = 0; i < adapter.getDataList().size(); i++) {
                                if (adapter.getDataList().get(i).getUser() != null && !TextUtils.isEmpty(adapter.getDataList().get(i).getUser().user_id)
                                        && product.getUser() != null && !TextUtils.isEmpty(product.getUser().getUser_id())
                                        && adapter.getDataList().get(i).getUser().user_id.equals(product.getUser().getUser_id())) {
                                    adapter.getDataList().get(i).getUser().setIs_follow(1);
                                }
                            }
                        }
                        break;
                }
                // Runs after every case, including message codes the switch does not match.
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_homeattention, null);
        this.inflater = inflater;
        // recyclerView is inherited and must be assigned here, before initView hands it to
        // initRecyclerView.
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // 动态注册广播接收者
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.comment.add");
        filter.addAction("action.comment.delete");
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        filter.addAction("action.edit.setting");
        filter.addAction("broadcast.bid.offer.price");
        filter.addAction("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");
        filter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_DEL"); // 取消收藏
        filter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_ADD"); // 添加收藏
        filter.addAction("cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL");  // 删除

        // Registered on the activity, so it outlives the view until onDestroy unregisters it.
        getActivity().registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void resetData() {
        super.resetData();
        // The loading indicator shown here is hidden in onRefreshSuccess or onRefreshFailure.
        showLoading();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // The header must exist before addHeaderView runs below.
        initBannerHeadView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // A transparent divider, so items are separated by spacing only.
        int dividerColor = getResources().getColor(R.color.transparent_00);
        int dividerHeight = (int) getResources().getDimension(R.dimen.Spacing_18dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(OrientationHelper.VERTICAL, dividerColor, dividerHeight));
        adapter = new PopularHomeAdapter(getActivity(), PopularHomeAdapter.Type.POPULAR, mHandler);
        adapter.setOnItemClickListener(this);
        initRecyclerView(adapter, mLayoutManager);
        // The header is added after initRecyclerView, so adapter positions are offset by one;
        // onItemClick undoes this.
        recyclerView.addHeaderView(headerViewHome);
        // Called last so the adapter and header are in place when loading starts.
        resetData();
    }

    private void initBannerHeadView() {
        headerViewHome = inflater.inflate(R.layout.layout_homebanner, null);
        bannerUtil = new BannerUtil(getActivity(), headerViewHome);
        // This request is independent of the list request, and the banner fills in whenever its
        // response arrives.
        requestPopularHomeBanner();
    }

    @Override
    public void onCardClick(View view, int position) {
        // Card clicks only toast the position.
        CustomToast.showText(position + "");
    }

    /**
     * 获取首页头部数据
     */
    private void requestPopularHomeBanner() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("首页Banner数据：" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Parses only when the "focus" key exists and is not the literal text null; an
                    // empty parsed list leaves the banner untouched.
                    if (object.has("focus") && !object.getString("focus").equals("null")) {
                        List<BannerModel> banners = JSON.parseArray(object.getString("focus"), BannerModel.class);
                        if (banners != null && banners.size() > 0) {
                            bannerUtil.initBannerData(banners);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        // POST with no parameters; success and failure go to the listener above.
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD,
                httpEntity, "https://www.artmarket.example/api/focus", null);
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.artmarket.example/api/discover/new_index_v3";
    }

    /**
     * 获取首页热门数据参数
     */
    @Override
    protected Map<String, String> getParams() {
        // Example: a refresh to page 1 draws a new rand, say 42, and the requests for pages 2 and
        // 3 send 42 as well until the next page-1 request.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("pagesize", "" + pageSize);

        if (pageNo == 1) {
            paramsRan = ViewTextUtil.getInstance().getReqParamRandom();
        }
        params.put("rand", "" + paramsRan);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        JSONObject object;
        try {
            // Expects a discover_list object wrapping a ps_list array. A ps_list that is exactly
            // "[]" is skipped before parsing, so checkData is not called and noFirst stays as it
            // was.
            object = new JSONObject(response);
            if (object.has("discover_list")) {// 首页热门数据
                object = new JSONObject(object.getString("discover_list"));
                if (object.has("ps_list") && !"[]".equals(object.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(object.getString("ps_list"));
                    if (lists != null && lists.size() > 0) {
                        // refresh replaces the list contents and the view jumps back to the top.
                        adapter.refresh(lists);
                        if (adapter.getItemCount() > 0){
                            recyclerView.scrollToPosition(0);
                        }
                        if (noFirst) {
                            adapter.doRefalshRecommendContacts();
                        }
                    } else {
                        CustomToast.showText("没有您想要的数据.");
                    }
                    // A null parse result counts as zero items.
                    checkData(lists != null ? lists.size() : 0);
                    noFirst = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSON error, so the loading indicator never stays visible.
        hiddenLoading();
        if (pageNo >= 1) {
            LogUtil.d("修改搜索栏显示 isHomeSearch");
            // isHomeSearch is an inherited flag, set here after every successful refresh with
            // pageNo of at least 1.
            isHomeSearch = true;
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // A failed refresh reports zero items to checkData, as an empty page would.
        checkData(0);
        CustomToast.showText(responseTip);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            if (object.has("discover_list")) {// 首页热门数据
                object = new JSONObject(object.getString("discover_list"));
                if (object.has("ps_list") && !"[]".equals(object.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(object.getString("ps_list"));
                    if (lists != null && lists.size() > 0) {
                        // New items are added after the existing ones; nothing scrolls.
                        adapter.append(lists);
                    } else {
                        CustomToast.showText("没有您想要的数据.");
                    }
                    // Same parsing rules as onRefreshSuccess, but the loading indicator is
                    // untouched and noFirst is not set.
                    checkData(lists == null ? 0 : lists.size());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        // A failed load-more keeps the current list and only shows the message.
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, final int position, long id) {
        // Subtracts one for the banner header. Example: position 3 maps to index 2. Position 0,
        // the header itself, also maps to index 0.
        int index = position > 0 ? position - 1 : position;
        Product product = adapter.getItemData(index);
        LogUtil.d("热门点击的position：" + position + "index" + index);
        if (product != null) {
            // index_type 99 marks an advert item. The click is recorded, then tourl_type "5" opens
            // a_url in the web activity, and any other value opens the special-column screen by
            // aid.
            if (product.index_type == 99) {
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击广告图" + product.getAid(), "热门");
                if (!TextUtils.isEmpty(product.getTourl_type()) && "5".equals(product.getTourl_type())) { // 只有前端的5方式
                    IntentUtil.intentStartMyLoadWebActivity(getActivity(), "", product.getA_url(), false);
                } else {
                    Intent intent = new Intent(getActivity(), SpecialColumnDetailActivity.class);
                    intent.putExtra("aid", product.getAid());
                    startActivity(intent);
                }
            } else {
                // Other items go to their detail screen: topics use share_id, and every other type
                // uses product_id.
                DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, (product.index_type == Product.TYPE_TOPIC) ? product.share_id : product.product_id);
            }
        }
    }

    @Override
    public void onDoubleClick(int position) {
        // A double click smoothly scrolls the list back to the top.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 动态注册广播接受者，用于刷新列表
     */
    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "id" extra names the affected item, and each handled action hands it to the
            // matching adapter update.
            String id = intent.getStringExtra("id");
            String action = intent.getAction();
            switch (action) {
                // Comment additions and deletions are received but change nothing in the list.
                case "action.comment.add": // 评论
                    break;
                case "action.comment.delete": // 删除评论
                    break;
                case "action.like.add": // 点赞
                    adapter.updateLikeNum(id, true);
                    break;
                case "action.like.delete": // 取消点赞
                    adapter.updateLikeNum(id, false);
                    break;
                case "action.edit.setting": // 修改注册信息
                    adapter.updateNickName(id);
                    break;
                case "broadcast.bid.offer.price": // 竞拍出价
                    // Bid broadcasts also carry the new price in the offerPrice extra.
                    String offer_price = intent.getStringExtra("offerPrice");
                    adapter.updateBidList(id, offer_price);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_DEL": // 取消收藏
                    adapter.updateCollect(id, false);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_ADD": // 添加收藏
                    adapter.updateCollect(id, true);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL": // 删除
                    adapter.deleteListItem(id);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onViewCreated; it runs before super.onDestroy while
        // getActivity is still in use.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

}

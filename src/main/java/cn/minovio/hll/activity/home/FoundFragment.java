/*
 * Shows the discover home tab: a two-column staggered product feed, loaded page by page through
 * the base recycler fragment, under a header with up to four focus images and a horizontal row of
 * special columns. The feed request comes from getBaseUrl and getParams. Refresh and load-more
 * responses are read from the discover_list object, where ps_list feeds the adapter and focus_list
 * fills the header images once. Special columns come from a separate API call started in
 * onViewCreated. A handler and a broadcast receiver update follow and vote state in items that are
 * already loaded.
 */
package cn.minovio.hll.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.FoundTypeActivity;
import cn.minovio.hll.activity.found.SpecialColumnActivity;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.activity.found.titletype.FoundTitleDispatchActivity;
import cn.minovio.hll.activity.user.common.ContactActivity;
import cn.minovio.hll.adapter.FoundAdapter;
import cn.minovio.hll.adapter.FoundSpecialColumnAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.FoundList;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.entity.SpecialColumnList;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.qrcode.CaptureActivity;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.SquareGridView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundFragment extends BaseRecyclerFragment implements View.OnClickListener, OnDoubleClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Request code for the QR scan screen; onActivityResult matches it to pass the result on to
     * ContactActivity.
     */
    public static final int REQUEST_IMAGE = 111;//扫描二维码结果

    /**
     * Half the screen width minus 30 pixels, so a 1080-pixel-wide screen gives (1080 - 30) / 2 =
     * 525.
     */
    private int imgWidth = 0;
    private HListView hlvSpecialColumn;
    private LinearLayout title;
    private View type, qrcode, search, titleMore;
    private FoundAdapter adapter;
    private int screenWidth;
    private SquareGridView hotTitle;
    private ReceiveBroadCast receiveBroadCast;
    private View headView;
    /**
     * Handler given to FoundAdapter; a follow message carries the followed Product in msg.obj.
     */
    Handler foundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantUtil.HANDLER_FOUND_ATTENTION://关注用户后更新列表中的关注状态
                    Product product = (Product) msg.obj;
                    // Every loaded item by the same user is marked as followed, not only the
                    // tapped one, so two cards by one author both change.
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (adapter.getDataList().get(i).getUser().user_id.equals(product.getUser().getUser_id())) {
                            adapter.getDataList().get(i).getUser().setIs_follow(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Set by initTitle and read by FoundTitleTopTypeClickListener, whose index must stay inside
     * this list.
     */
    private List<FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity> focus_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it inflates headView, which initHeadView, addHeaderView
        // and initListener all use.
        initView(view);//注册控件
        initHeadView();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The adapter must exist before initRecyclerView, and it gets the handler so it can report
        // follow events back.
        adapter = new FoundAdapter(getActivity(), foundHandler);
        SpacesItemDecoration decoration = new SpacesItemDecoration(12);
        recyclerView.addItemDecoration(decoration);
        initRecyclerView(adapter, staggeredGridLayoutManager, 2);
        recyclerView.addHeaderView(headView);
        initListener();
        initSpecialColumn();
        adapter.setOnItemClickListener(this);
        //注册广播接收喜欢、取消喜欢和投票事件
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        filter.addAction("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");
        getActivity().registerReceiver(receiveBroadCast, filter);
        // Starts the first load. The loading indicator shown in resetData is hidden by the refresh
        // success and failure callbacks.
        resetData();
    }

    @Override
    protected void resetData() {
        super.resetData();
        showLoading();
    }

    /**
     * Holds the special columns from the API. After initHotTitle it is a trimmed view with one
     * blank entry appended, and the row's click listener indexes into it by position.
     */
    private List<SpecialColumn.ColumnListEntity> columnListEntities = new ArrayList<>();

    private void initListener() {
        type.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        // The header's "more" view is looked up directly because initHeadView's titleMore field is
        // not used for the listener.
        headView.findViewById(R.id.title_more).setOnClickListener(this);
        search.setOnFocusChangeListener(new searchFocusChange());
    }

    private void initHeadView() {
        title = (LinearLayout) headView.findViewById(R.id.title);
        hotTitle = (SquareGridView) headView.findViewById(R.id.hot_title);
        hlvSpecialColumn = (HListView) headView.findViewById(R.id.hlvSpecialColumn);
        titleMore = headView.findViewById(R.id.title_more);
    }

    private void initView(View view) {
        LinearLayout foundParent = (LinearLayout) view.findViewById(R.id.fragment_found);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_found_head, foundParent, false);
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.wrvFoundData);
        type = view.findViewById(R.id.type);
        qrcode = view.findViewById(R.id.two_code);
        search = view.findViewById(R.id.search);
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // Integer division rounds down, so an odd remainder is dropped.
        imgWidth = (screenWidth - 30) / 2;
    }

    private void initSpecialColumn() {
        // Fetches the special columns separately from the paged feed. A null or empty list leaves
        // the horizontal row as it was.
        API.specialColumn(0, new CallBack<SpecialColumnList>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(SpecialColumnList specialColumnList) {
                if (specialColumnList.getRESPONSE_INFO().getColumn_list() != null && specialColumnList.getRESPONSE_INFO().getColumn_list().size() > 0) {
                    columnListEntities.clear();
                    columnListEntities.addAll(specialColumnList.getRESPONSE_INFO().getColumn_list());
                    initHotTitle();
                }
            }

            @Override
            public void failure(int code, String description) {
                // Only failure hides the loading indicator here; success relies on the feed
                // callbacks to hide it.
                hiddenLoading();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Builds up to four equal-width header images; a null list leaves the header unchanged.
     */
    private void initTitle(List<FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity> focus_list) {
        if (focus_list != null) {
            this.focus_list = focus_list;
            title.removeAllViews();
            // Four cells share the screen width less 10 dp, so with 1080 pixels and 10 dp = 30 px
            // each cell is 1050 / 4 = 262 pixels after integer division.
            int width = (screenWidth - Util.dp2px(getActivity(), 10)) / 4;
            for (int i = 0; i < focus_list.size() && i < 4; i++) {
                View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.found_title_style, title, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleView.setLayoutParams(params);
                ImageView titleImage = (ImageView) titleView.findViewById(R.id.title_image);
                // Each image's listener keeps its index i, which later picks the matching
                // focus_list entry.
                titleImage.setOnClickListener(new FoundTitleTopTypeClickListener(i));
                String url = focus_list.get(i).getPic_url();
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(titleImage);
                title.addView(titleView);
            }
        }
    }

    private void initHotTitle() {
        FoundSpecialColumnAdapter specialColumnAdapter = new FoundSpecialColumnAdapter(getActivity());
        if (columnListEntities.size() > 0) {
            // Keeps at most the first four columns, so seven columns give four, plus the blank
            // entry added below for five cells.
            columnListEntities = columnListEntities.subList(0, Math.min(4, columnListEntities.size()));
        }
        SpecialColumn.ColumnListEntity entity = new SpecialColumn.ColumnListEntity();
        // A blank entity is appended after the trim, so the row always has one cell more than the
        // columns kept.
        columnListEntities.add(entity);
        specialColumnAdapter.addData(columnListEntities);
        hlvSpecialColumn.setAdapter(specialColumnAdapter);
        hlvSpecialColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SpecialColumn.ColumnListEntity columnListEntity = columnListEntities.get(position);
                if (columnListEntity != null) {
                    // Tourl type "5" opens a_url in the in-app web page. Any other non-null entry,
                    // including the appended blank one, opens SpecialColumnDetailActivity with its
                    // aid.
                    if (!TextUtils.isEmpty(columnListEntity.getTourl_type()) && "5".equals(columnListEntity.getTourl_type())) {
                        IntentUtil.intentStartMyLoadWebActivity(getActivity(), "", columnListEntity.a_url, false);
                    } else {
                        Intent intent = new Intent(getActivity(), SpecialColumnDetailActivity.class);
                        intent.putExtra("aid", columnListEntity.getAid());
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    protected String getBaseUrl() {
        return "https://www.marketplace.example/api/discover/new_index";
    }

    @Override
    protected Map<String, String> getParams() {
        // pageNo and pageSize come from the base fragment and are sent as strings.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // discover_list is read as a string and parsed again as an object. An empty array for
            // ps_list or focus_list is skipped by comparing its text with "[]".
            if (object.has("discover_list")) {
                JSONObject obj = new JSONObject(object.getString("discover_list"));
                if (obj.has("ps_list") && !"[]".equals(obj.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(obj.getString("ps_list"));
                    if (lists != null && lists.size() > 0) {
                        adapter.refresh(lists);
                        if (adapter.getItemCount() > 0) {
                        }
                    } else
                        CustomToast.showText("没有您想要的数据.");

                    // checkData gets the page size, or 0 when parsing yields null.
                    checkData(lists == null ? 0 : lists.size());
                }
                if (obj.has("focus_list") && !"[]".equals(obj.getString("focus_list"))) {
                    List<FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity> focus_list = JSON.parseArray(obj.getString("focus_list"), FoundList.RESPONSEINFOEntity.DiscoverListEntity.FocusListEntity.class);
                    // The header images are built only while the title row is empty, so later
                    // refreshes keep the first focus images.
                    if (title.getChildCount() == 0)
                        initTitle(focus_list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, so a malformed response still clears the loading
        // indicator.
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // A failed refresh is reported to the base class as an empty page.
        checkData(0);
        CustomToast.showText(responseTip);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("discover_list")) {
                JSONObject obj = new JSONObject(object.getString("discover_list"));

                if (obj.has("ps_list") && !"[]".equals(obj.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(obj.getString("ps_list"));
                    if (lists != null && lists.size() > 0) {
                        // Load-more appends items, while refresh replaces them with
                        // adapter.refresh.
                        adapter.append(lists);
                    } else
                        CustomToast.showText("没有您想要的数据.");
                    checkData(lists == null ? 0 : lists.size());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onDoubleClick(int position) {

    }

    @Override
    public void onItemClick(View view,int position,long id) {
        // Position is reduced by one for the single header view added in onViewCreated before the
        // adapter's data is read.
        Product product = adapter.getItemData(position-1);
        if (product!=null){
            // Topic items open by share_id and all other index types by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(),product.index_type,product.index_type==Product.TYPE_TOPIC?product.share_id:product.product_id);
        }
    }

    private class FoundTitleTopTypeClickListener implements View.OnClickListener {

        private int titlePosition = 0;

        public FoundTitleTopTypeClickListener(int position) {
            titlePosition = position;
        }

        @Override
        public void onClick(View v) {
            // The fourth image opens ContactActivity with type 0 and never reads focus_list;
            // indexes 0 to 2 open FoundTitleDispatchActivity with that entry's title and tourl
            // type.
            if (titlePosition == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                IntentUtil.go2Activity(getActivity(), ContactActivity.class, bundle, true);
            } else {
                Intent intent = new Intent(getActivity(), FoundTitleDispatchActivity.class);
                intent.putExtra("TITLE", focus_list.get(titlePosition).getTitle());
                intent.putExtra("DispatchType", focus_list.get(titlePosition).getTourl_type());
                startActivity(intent);
            }
        }
    }

    private class searchFocusChange implements View.OnFocusChangeListener {//搜索焦点监听事件

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Focus is dropped as soon as it arrives, so the search field acts like a button
                // and the next tap raises a new focus event that opens SearchActivity again.
                v.clearFocus();
                v.setFocusableInTouchMode(true);
                v.setFocusable(true);

                Bundle bundle = new Bundle();
                bundle.putInt("FROMTYPE_TAG", 1);
                IntentUtil.intentStartActivity(getActivity(), SearchActivity.class, bundle);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type:
                startActivity(new Intent(getActivity(), FoundTypeActivity.class));
                break;
            case R.id.title_more:
                startActivity(new Intent(getActivity(), SpecialColumnActivity.class));
                break;
            case R.id.two_code:
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_IMAGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码的结果，与添加好友中的扫一扫一样打开
        if (requestCode == REQUEST_IMAGE) {
            // The result code and data are passed through unchanged, so cancelled scans are also
            // left to ContactActivity to handle.
            ContactActivity.openScanResult(getActivity(), resultCode, data);
        }
    }

    private class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String id;//接收到广播，更新adapter哪一条数据
            String action = intent.getAction();
            // The "id" extra names the item to update and is read before the action is checked.
            id = intent.getStringExtra("id");
            switch (action) {
                // The like and unlike actions are registered but change nothing here.
                case "action.like.add":
                    break;
                case "action.like.delete":

                    break;
                case "ANDROID.CN.MINOVIO.HLL.ACTION.VOTED":
                    // Only the vote broadcast changes the adapter, through updateVoted with the
                    // received id.
                    adapter.updateVoted(id);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onViewCreated, so the receiver stops updating the
        // adapter once the fragment is destroyed.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }
}

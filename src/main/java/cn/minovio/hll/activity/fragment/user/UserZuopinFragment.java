/*
 * Shows one user's works in a two-column staggered grid, built on the base recycler fragment's
 * paging, which calls getBaseUrl and getParams and hands JSON back to the refresh and load-more
 * callbacks. After a refresh, a second request fetches the user's collection count. The handler
 * then puts a placeholder product (index type -1) carrying that count at the head of the list.
 * Sort taps change the order_by value and reset the data. An "update" broadcast, which this
 * fragment also sends after an edit or removal, triggers a new refresh.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.V4SwipeRefreshLayout;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;
import cn.minovio.hll.activity.user.usercollections.UserCollectionsActivity;
import cn.minovio.hll.adapter.ZuoPinRecycleViewAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.EventBusBean;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultGoodsList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoDataLinearlayout;
import cn.minovio.hll.widget.dialog.LoadingDialog;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;
import cn.minovio.hll.widget.recyclerlayoutmanager.ExStaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：用户作品信息
 */
public class UserZuopinFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {

    public static final int PAGESIZE = 20;
    /**
     * Set only by newPage.
     */
    private int mPageIndex; //当前Page
    V4SwipeRefreshLayout mV4SwipeRefreshLayout;
    protected LoadingDialog loadingDialog;
    FrameLayout flPrent;
    private NoDataLinearlayout mLl_noZuopin;
    private LinearLayout llMyself;
    private Button btnPublish;
    private Button btnZuoPinCangKu;
    private LinearLayout llHeiSelf;
    private Button btnNewest;
    private TextView tvPrice;
    private ImageView ivUpUnselected;
    private ImageView ivUpSelected;
    private ImageView ivDownSelected;
    private ImageView ivDownUnselected;
    private TextView tvNoZuopin;
    private LinearLayout ll_Price;
    User user_data;
    User mine = User.getUser();
    private View mView;
    /**
     * Returned by getBaseUrl, so the base fragment pages against this endpoint.
     */
    private String requestUrl = "https://www.artworks.example/api/user/goods";
    String user_id;
    /**
     * Sent as order_by: 0 for newest, 1 for ascending price, 2 for descending price, as set by
     * onClick through sortProduct.
     */
    private int priceSort = 0; //价格排序
    /**
     * While it stays -1, getParams leaves product_type out of the request.
     */
    private int productType = -1; //商品类型，-1 表示不按类型筛选
    ZuoPinRecycleViewAdapter adapter;
    MyReceiver mReceiver;
    ExStaggeredGridLayoutManager manager;
    private final int WORK_REFRESHSUCCESS = 8193;
    /**
     * isAsce is flipped on each price tap and is not reset by the newest button, so the next price
     * tap continues from its last direction.
     */
    boolean isAsce, isDesc;//True:升序，false:降序
    boolean isPrice, isNewest;
    private String priceMax;
    private String priceMin;
    List<Integer> mDatas;
    /**
     * Replaced on each successful refresh, and after doRefreshSuccess may hold the -1 placeholder
     * at index 0.
     */
    private List<Product> goods_list = new ArrayList<>(); //请求到的作品列表

    /**
     * -1 means the count has not arrived yet, and WORK_REFRESHSUCCESS will not redraw the list
     * until it does.
     */
    private int collectionsNum = -1;//用户自己的作品集个数

    /**
     * 处理Adapter的操作响应
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("all")
        @Override
        public void handleMessage(android.os.Message msg) {

            // Messages come from the adapter, which was given this handler, and arg1 is used as
            // the item position for the collect cases.
            switch (msg.what) {
                // Marks the item as collected and redraws the whole list so its collect state
                // updates.
                case MorePopuWindowManager.COLLECT_SUCCESS: //收藏
                    adapter.getItemData(msg.arg1).setIs_collect(1);
                    adapter.notifyDataSetChanged();
                    break;
                case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS://取消收藏
                    adapter.getItemData(msg.arg1).setIs_collect(0);
                    adapter.notifyDataSetChanged();
                    break;
                // arg2 0 means an edit, which opens the works warehouse first, while any other
                // arg2 skips straight to the shared refresh.
                case MorePopuWindowManager.DELETE_SUCCESS://编辑，下架
                    if (msg.arg2 == 0) { //编辑
                        Intent intent = new Intent(getContext(), WorksWarehouseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // MyReceiver catches this action and calls onRefresh, so the list is reloaded
                    // from the server after every edit or removal.
                    getContext().sendBroadcast(new Intent("update"));
                    // arg1 1 empties the list and shows the no-works view instead of removing a
                    // single row.
                    if (msg.arg1 == 1) { //下架
                        LogUtil.d("--作品下架成功-" + msg.arg1);
                        //刷新
                        goods_list.clear();
                        adapter.refresh(goods_list);
                        mV4SwipeRefreshLayout.setVisibility(View.GONE);
                        mLl_noZuopin.setVisibility(View.VISIBLE);

                    } else { //移除对应位置的作品
                        // Removing from the adapter's own list and calling notifyItemRemoved
                        // animates just that row away, with no full reload.
                        adapter.getDataList().remove(msg.arg1);
                        adapter.notifyItemRemoved(msg.arg1);
                    }
                    break;
                case WORK_REFRESHSUCCESS:
                    //刷新数据成功
                    if (collectionsNum != -1 && goods_list != null && goods_list.size() > 0) {
                        LogUtil.d("可以刷新列表数据了");
                        doRefreshSuccess();
                    }
                    break;
            }

        }

    };
    private boolean isShow_flag;
    private boolean isFirst = true;


    /**
     * Creates a fragment with a page index. The user_id argument must still be set in the
     * arguments, because onCreateView reads it from there.
     */
    public static UserZuopinFragment newPage(int pageIndex) {
        UserZuopinFragment f = new UserZuopinFragment();
        f.mPageIndex = pageIndex;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_zuopin, null);
        // getArguments must not be null here, and the id is used both for the own-page check and
        // as visit_user_id in requests.
        user_id = getArguments().getString("user_id");//获取上个页面 传递过来的id

        initView();
        //判断是否是自己的主页
        if (mine != null && mine.getUser_id().equals(user_id)) {
            // When the signed-in user views their own page, the publish and warehouse bar shows.
            // Otherwise the other bar shows.
            llMyself.setVisibility(View.VISIBLE);
            llHeiSelf.setVisibility(View.GONE);
        } else {
            llHeiSelf.setVisibility(View.VISIBLE);
            llMyself.setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //注册刷新界面
        mReceiver = new MyReceiver();
        // Registered on the activity and unregistered in onDestroyView, so each created view has
        // exactly one live receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        getActivity().registerReceiver(mReceiver, filter);

        //第一个参数：int spanCount 是每行的个数
        //第二个参数：int orientation 方向默认StaggeredGridLayoutManager.VERTICAL,
        manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //2.初始化Adapter、设置间隔样式、设置点击事件
        adapter = new ZuoPinRecycleViewAdapter(getActivity(), ZuoPinRecycleViewAdapter.Type.OTHER, handler, user_id);
        // Spacing of 14 between grid items.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(14);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(this);

        //3.setAdapter
        initRecyclerView(adapter, manager, false);
        //4.初始化数据
        resetData();
        //OnScrollListener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Net scroll offset since this listener was added. Each onScrolled subtracts dy, so
            // scrolling down 30 and back up 30 returns it to 0.
            private int dis = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.d("作品滑动的 onScrollStateChanged newState = " + newState);
                LogUtil.d("作品滑动的dy=" + dis);
                // At every scroll state change, posts 0 when the list is back at its starting
                // offset and 1 otherwise, so other screens can react to whether the top is shown.
                if (dis == 0) {
                    EventBus.getDefault().post(new EventBusBean(0));
                } else {
                    EventBus.getDefault().post(new EventBusBean(1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dis -= dy;
                LogUtil.d("作品滑动的 onScrolled dy = " +dy);
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return requestUrl;
    }

    @Override
    protected Map<String, String> getParams() {
        // pageNo and pageSize come from the base fragment, and publish_type and show_userdata are
        // always 1.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageNo);
        map.put("pagesize", "" + pageSize);
        map.put("publish_type", "" + 1);
        map.put("show_userdata", "" + 1); //获取用户信息
        map.put("visit_user_id", user_id);
        map.put("order_by", "" + priceSort);
        if (productType != -1) {
            map.put("product_type", "" + productType);
        }
        return map;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        // Parses the first page by hand, starts the collection-count request, switches between the
        // list and the empty view, and reports the page size to checkData. If the goods_list key
        // is missing or null, the previous list is kept and checked instead.
        LogUtil.d("作品里面的response" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("goods_list") && !jsonObject.isNull("goods_list")) {
                if (goods_list != null) {
                    goods_list.clear();
                }
                // receProductLists may return null, and later steps check for null before using
                // the size.
                goods_list = ReceJson.getInstance().receProductLists(jsonObject.getString("goods_list"));
                LogUtil.d("作品里面的总数：" + (goods_list == null ? 0 : goods_list.size()));
                // Fetched on every refresh that has a goods_list, so the placeholder count stays
                // current.
                requestIniData();
            }
            /*判断是否有最新的作品*/
            isUserHaveList(goods_list);
            // A null list means nothing was parsed, so paging is stopped rather than sized.
            if (goods_list != null) {
                checkData(goods_list.size());
            } else {
                noMoreToLoad();
            }
            LogUtil.d("作品里面的总数1：" + (goods_list == null ? 0 : goods_list.size()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even after a JSONException, and the handler's own checks decide whether anything is
        // redrawn.
        handler.sendEmptyMessage(WORK_REFRESHSUCCESS);

    }


    /**
     * 请求初始化作品集的个数
     */
    private void requestIniData() {
        // visitor_id is left empty when no user is signed in.
        String url = "https://www.artworks.example/api/user/get_worksetnum?user_id=" + user_id
                + "&visitor_id=" + (mine != null ? mine.user_id : "");

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("作品集的个数返回：" + response);
                if (!TextUtils.isEmpty(response)) {
                    // The body is read as a plain integer count, not JSON.
                    collectionsNum = Integer.parseInt(response);
                    // Re-arms placeholder insertion, because the list from the latest refresh has
                    // no placeholder yet.
                    isFirst = true;
                    handler.sendEmptyMessage(WORK_REFRESHSUCCESS);
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };

        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.GET_METHOD, httpEntity,
                url, null);

    }

    /**
     * Adds the placeholder only after a fresh count reply has set isFirst. If the first message
     * arrives before the count and after an earlier count, the list is shown without the
     * placeholder until the count reply triggers a second pass. The caller must ensure the list is
     * not empty, because index 0 is read.
     */
    private void doRefreshSuccess() {
        if (isFirst) {
            goods_list = addUserCollections(goods_list, collectionsNum);
            isFirst = false;
        }
        // When the placeholder is already first, only its count is refreshed, so a repeat pass
        // does not insert a second one.
        if (goods_list.get(0).getIndex_type() == -1) {
            goods_list.get(0).setProduct_num(collectionsNum);
        }
        adapter.refresh(goods_list);
        LogUtil.d("执行了adapter 的 refresh");
    }

    /**
     * 把用户作品和集一起
     *
     * @param goods_list
     * @param collectionsNum
     */
    private List<Product> addUserCollections(List<Product> goods_list, int collectionsNum) {
        // Builds a new list instead of changing the argument: the placeholder with index type -1
        // and the count, followed by every product. For example, 3 products and a count of 2 give
        // 4 items, with the count 2 at index 0.
        List<Product> allWorks = new ArrayList<>();
        Product p = new Product();
        p.setIndex_type(-1);
        p.setProduct_num(collectionsNum);
        allWorks.add(p);
        if (goods_list != null && goods_list.size() > 0) {
            allWorks.addAll(goods_list);
        }

        return allWorks;
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        LogUtil.d("onRefreshFailure 里面刷新失败");
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        // Later pages are parsed with fastjson into the response entity, unlike the hand-parsed
        // first page, and are appended after the items already shown.
        ResultGoodsList.RESPONSEINFOEntity goodslist = JSON.parseObject(response, ResultGoodsList.RESPONSEINFOEntity.class);
        LogUtil.d("--------goodsList" + response);
        // A missing page or a missing goods_list stops further paging instead of appending.
        if (goodslist == null || goodslist.getGoods_list() == null) {
            noMoreToLoad();
            return;
        }
        adapter.append(goodslist.getGoods_list());
        checkData(goodslist.getGoods_list().size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = adapter.getItemData(position);
        // A null item or the -1 placeholder opens the user's collections. Any other item opens its
        // detail page by index type and product id.
        if (product != null && product.getIndex_type() != -1) {
            /*非作品集 详情*/
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.product_id);
        } else {
            /* 作品集*/
            Bundle bundle = new Bundle();
            bundle.putString("UserId", user_id);
            IntentUtil.go2Activity(getActivity(), UserCollectionsActivity.class, bundle, false);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * 以下为支持功能
     */
    private void toShowUserInfoView() {
        if (!isShow_flag) {
            EventBus.getDefault().post(new EventBusBean(0));
        }
        isShow_flag = false;
    }


    /**
     * Shows the refresh layout when the list has items and the no-works view otherwise, and
     * returns whether works exist.
     */
    private boolean isUserHaveList(List<Product> goods_list) {
        boolean havezuopin = false;
        if (goods_list == null || goods_list.size() == 0) { //没有最新作品
            mV4SwipeRefreshLayout.setVisibility(View.GONE);
            mLl_noZuopin.setVisibility(View.VISIBLE);
        } else {
            mV4SwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLl_noZuopin.setVisibility(View.GONE);
            LogUtil.d("有作品");
            havezuopin = true;
        }
        return havezuopin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                LogUtil.d("------发布作品点击事件");
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 1);
                bundle.putInt("NotSale", 2);
                IntentUtil.go2Activity(getActivity(), PublishWorksActivity.class, bundle, true);
                break;
            case R.id.btn_zuoPinCangKu:
                LogUtil.d("------作品仓库点击事件");
                DBUtils.getInstance(getActivity().getApplicationContext())
                        .saveBehaviorRecord("点击帖子管理", "我的页面");
                IntentUtil.go2Activity(getActivity(), WorksWarehouseActivity.class, null, true);
                break;
            case R.id.btn_newest:
                // Order 0 is newest, and both selected arrows are hidden because no price
                // direction applies.
                isNewest = true;
                isPrice = false;
                sortProduct(0);
                btnNewest.setTextColor(Color.BLACK);
                tvPrice.setTextColor(Color.GRAY);
                ivUpSelected.setVisibility(View.INVISIBLE);
                ivDownSelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_price:
                isPrice = true;
                isNewest = false;
                if (isPrice) {
                    // Starting from false, the first price tap gives ascending (order 1, up
                    // arrow), and the next gives descending (order 2, down arrow).
                    isAsce = !isAsce;
                    tvPrice.setTextColor(Color.BLACK);
                    btnNewest.setTextColor(Color.GRAY);
                    if (isAsce) {
                        sortProduct(1);
                        ivUpSelected.setVisibility(View.VISIBLE);
                        ivDownSelected.setVisibility(View.INVISIBLE);
                    } else {
                        sortProduct(2);
                        ivDownSelected.setVisibility(View.VISIBLE);
                        ivUpSelected.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 价格排序
     */
    private void sortProduct(int order_by) {
        // Any value other than -1 is stored as priceSort before resetData, so the reload sends the
        // new order_by.
        if (order_by != -1) {
            this.priceSort = order_by;
            isShow_flag = true;//当点击事件的时候
            resetData();
        }
    }


    /**
     * Handles only the "update" action, reloading the list through onRefresh.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update")) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated. Without it, the activity would keep a
        // receiver for a destroyed view.
        getActivity().unregisterReceiver(mReceiver);   //解绑
    }

    private void initView() {
        // Must run before the own-page check in onCreateView, which uses these views, and it also
        // assigns the base fragment's recyclerView. This fragment handles all four clicks through
        // onClick.
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.zuopin_recycle);
        mV4SwipeRefreshLayout = (V4SwipeRefreshLayout) mView.findViewById(R.id.srf_recycle);

        loadingDialog = new LoadingDialog(getActivity());
        llMyself = (LinearLayout) mView.findViewById(R.id.ll_myself);
        ll_Price = (LinearLayout) mView.findViewById(R.id.ll_price);
        btnPublish = (Button) mView.findViewById(R.id.btn_publish);
        btnZuoPinCangKu = (Button) mView.findViewById(R.id.btn_zuoPinCangKu);
        llHeiSelf = (LinearLayout) mView.findViewById(R.id.ll_heiSelf);
        btnNewest = (Button) mView.findViewById(R.id.btn_newest);
        tvPrice = (TextView) mView.findViewById(R.id.tv_price);
        ivUpUnselected = (ImageView) mView.findViewById(R.id.iv_up_unselected);
        ivUpSelected = (ImageView) mView.findViewById(R.id.iv_up_selected);
        ivDownSelected = (ImageView) mView.findViewById(R.id.iv_down_selected);
        ivDownUnselected = (ImageView) mView.findViewById(R.id.iv_down_unselected);
        tvNoZuopin = (TextView) mView.findViewById(R.id.tv_no_zuopin);
        flPrent = (FrameLayout) mView.findViewById(R.id.fl_parent_of_fragmentZuopin);
        mLl_noZuopin = (NoDataLinearlayout) mView.findViewById(R.id.ll_noZuopin);
        btnPublish.setOnClickListener(UserZuopinFragment.this);
        btnZuoPinCangKu.setOnClickListener(UserZuopinFragment.this);
        btnNewest.setOnClickListener(UserZuopinFragment.this);
        ll_Price.setOnClickListener(UserZuopinFragment.this);
    }
}

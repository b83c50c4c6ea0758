/*
 * Shows one user's auction listings in a two-column staggered grid that BaseRecyclerFragment pages
 * through. getBaseUrl and getParams describe each request, onRefreshSuccess replaces the adapter's
 * data and onLoadMoreSuccess appends to it. When the visited user_id matches the logged-in user,
 * the publish and manage buttons show; otherwise the sort controls show, and each tap stores a
 * code in priceSort and reloads through resetData. Scrolling and refreshes post EventBusBean(0) or
 * EventBusBean(1), which the log lines tie to showing or hiding the avatar. SaleRecycleViewAdapter
 * reports collect and delete results to the handler, and an "update" broadcast triggers onRefresh.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.V4SwipeRefreshLayout;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.managerproduct.AuctionBeatActivity;
import cn.minovio.hll.adapter.SaleRecycleViewAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.EventBusBean;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultGoodsList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoDataLinearlayout;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSaleFragment extends BaseRecyclerFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private int mPageIndex;
    private View mView;
    private LinearLayout llMyself;
    private LinearLayout llHeiSelf;
    private Button btnPublish;
    private Button btnFinishAuction;
    private Button btnNewest;
    private LinearLayout llSurPlusTime;
    private TextView tvSurPlusTime;
    private ImageView ivUpUnselected;
    private ImageView ivUpSelected;
    private ImageView ivDownUnselected;
    private ImageView ivDownSelected;
    private TextView tvNoAution;
    private NoDataLinearlayout ll_noAution;

    boolean isNewest;
    boolean isPrice;
    /**
     * isAsce starts false and flips on every tap of the price header, so the first tap sorts with
     * code 1 and the next with code 2.
     */
    boolean isAsce;

    /**
     * Read once when the fragment is constructed; null means no logged-in user, and onCreateView
     * then shows the visitor's header.
     */
    User mine = User.getUser();
    private SaleRecycleViewAdapter adapter;
    String user_id;
    V4SwipeRefreshLayout mV4SwipeRefreshLayout;

    MyReceiver mReceiver;

    /**
     * Sort code sent as order_by on every request: 0 from the start and after Newest, 1 or 2 from
     * the price header depending on isAsce.
     */
    private int priceSort = 0;
    /**
     * Set by sortProduct; onRefresh posts EventBusBean(0) only while this is false and clears it
     * every time, so one sort skips at most one such post.
     */
    private boolean isShow_flag;

    /**
     * The caller must put the user to show into the arguments under "user_id" before the fragment
     * is attached, because onCreateView reads getArguments(), which is null when no arguments were
     * set.
     */
    public static UserSaleFragment newPage(int pageIndex) {
        UserSaleFragment pageFragment = new UserSaleFragment();
        pageFragment.mPageIndex = pageIndex;
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_sale, null);
        user_id = getArguments().getString("user_id");
        initView();

        // Owner check: ll_myself (publish and manage buttons) for the owner, ll_heiSelf (sort
        // controls) for anyone else; INVISIBLE keeps the hidden row's space in the layout.
        if (mine != null && mine.getUser_id().equals(user_id)) {
            llMyself.setVisibility(View.VISIBLE);
            llHeiSelf.setVisibility(View.INVISIBLE);
        } else {
            llHeiSelf.setVisibility(View.VISIBLE);
            llMyself.setVisibility(View.INVISIBLE);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the host activity for as long as the view exists; onDestroyView
        // unregisters it.
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        getActivity().registerReceiver(mReceiver, filter);
        // Two columns, laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The adapter gets the handler below so its popup actions can report results back, with
        // the item position in msg.arg1.
        adapter = new SaleRecycleViewAdapter(getActivity(), handler, user_id);
        SpacesItemDecoration decoration = new SpacesItemDecoration(14);
        recyclerView.addItemDecoration(decoration);
        // dis sums -dy since the listener was added, so it is back to 0 only when the net scroll
        // is zero. Example: scrolling down 300 px gives dis = -300 and the next state change posts
        // EventBusBean(1); scrolling back up 300 px returns dis to 0 and the next change posts
        // EventBusBean(0).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //程序自己监听recyclerview滑动距离
            private int dis = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("TAG", "滑动的距离dis" + dis);
                if (dis == 0) {
                    Log.i("TAG", "发送了消息让头像显示");
                    EventBus.getDefault().post(new EventBusBean(0));
                } else {
                    Log.i("TAG", "发送了消息让头像隐藏");
                    EventBus.getDefault().post(new EventBusBean(1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dis -= dy;
            }
        });
        adapter.setOnItemClickListener(this);
        // Runs after initView has bound recyclerView and the adapter and listeners are set, so the
        // results that follow resetData reach a wired adapter.
        initRecyclerView(adapter, manager, true);
        resetData();
    }

    /**
     * Binds views from mView and also assigns the inherited recyclerView field, which
     * onViewCreated needs before it adds decoration and listeners.
     */
    private void initView() {
        llMyself = (LinearLayout) mView.findViewById(R.id.ll_myself);
        btnPublish = (Button) mView.findViewById(R.id.btn_publish);
        btnFinishAuction = (Button) mView.findViewById(R.id.btn_FinishAuction);
        llHeiSelf = (LinearLayout) mView.findViewById(R.id.ll_heiSelf);
        btnNewest = (Button) mView.findViewById(R.id.btn_newest);
        llSurPlusTime = (LinearLayout) mView.findViewById(R.id.ll_surPlusTime);

        tvSurPlusTime = (TextView) mView.findViewById(R.id.tv_surPlusTime);
        ivUpUnselected = (ImageView) mView.findViewById(R.id.iv_up_unselected);
        ivUpSelected = (ImageView) mView.findViewById(R.id.iv_up_selected);
        ivDownUnselected = (ImageView) mView.findViewById(R.id.iv_down_unselected);
        ivDownSelected = (ImageView) mView.findViewById(R.id.iv_down_selected);
        tvNoAution = (TextView) mView.findViewById(R.id.tv_no_aution);
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.aution_recycle);
        mV4SwipeRefreshLayout = (V4SwipeRefreshLayout) mView.findViewById(R.id.srf_recy);
        ll_noAution = (NoDataLinearlayout) mView.findViewById(R.id.ll_noAution);
        btnPublish.setOnClickListener(this);
        btnFinishAuction.setOnClickListener(this);
        btnNewest.setOnClickListener(this);
        llSurPlusTime.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // The three extras are passed through unchanged for PublishWorksActivity to read.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAuction", true);
                bundle.putInt("fromType", 1);
                bundle.putInt("NotSale", 3);
                IntentUtil.go2Activity(getContext(),
                        PublishWorksActivity.class, bundle, true);
                break;
            case R.id.btn_FinishAuction:
                // Saves a behaviour record through DBUtils before opening the auction management
                // screen.
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击帖子管理", "我的页面");
                IntentUtil.go2Activity(getActivity(), AuctionBeatActivity.class, null, true);
                break;
            // Newest sends code 0 and hides both selected arrows but leaves isAsce alone. Example:
            // a price tap sets isAsce true and sends code 1, Newest sends 0, and the next price
            // tap sets isAsce false and sends code 2 with the down arrow shown.
            case R.id.btn_newest:
                isNewest = true;
                isPrice = false;
                sortProduct(0);
                btnNewest.setTextColor(Color.BLACK);
                tvSurPlusTime.setTextColor(Color.GRAY);
                ivUpSelected.setVisibility(View.INVISIBLE);
                ivDownSelected.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_surPlusTime:
                isPrice = true;
                isNewest = false;
                if (isPrice) {
                    isAsce = !isAsce;

                    tvSurPlusTime.setTextColor(Color.BLACK);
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
     * 按指定的排序方式重新加载数据，-1 时不处理
     *
     * @param order_by 作为 order_by 参数提交的排序方式
     */
    private void sortProduct(int order_by) {
        if (order_by != -1) {
            priceSort = order_by;
            isShow_flag = true;
            resetData();
        }
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app.example/api/user/auction";
    }

    @Override
    protected Map<String, String> getParams() {
        // Built fresh for each request from the inherited pageNo and pageSize; visit_user_id is
        // the profile being viewed and order_by carries priceSort.
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("minovio_client_system", "android");
        params.put("minovio_version", "2.00");
        params.put("publish_type", "1");
        params.put("show_userdata", "1");
        params.put("visit_user_id", user_id);
        params.put("order_by", priceSort + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        Log.i("TAG", "作品fragment里面的response" + response);
        // If the body is not JSON or has no auction_list, products stays null and isUserHaveList
        // is skipped, yet adapter.refresh(null) still runs; checkData only gets a count when there
        // is a list.
        List<Product> products = null;
        try {
            JSONObject object = new JSONObject(response);
            products = ReceJson.getInstance().receProductLists(object.getString("auction_list"));
            isUserHaveList(products);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.refresh(products);
        if (products != null) {
            checkData(products.size());
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        // Load-more parses the body with fastjson into a typed entity, while refresh parses it
        // with org.json; a missing auction_list ends the loading.
        ResultGoodsList.RESPONSEINFOEntity goodsList = JSON.parseObject(response, ResultGoodsList.RESPONSEINFOEntity.class);
        Log.i("TAG", "--------goodsList" + goodsList);
        if (goodsList == null || goodsList.getAuction_list() == null) {
            noMoreToLoad();
            return;
        }
        adapter.append(goodsList.getAuction_list());
        checkData(goodsList.getAuction_list().size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!isShow_flag) {
            EventBus.getDefault().post(new EventBusBean(0));
        }
        isShow_flag = false;
    }


    /**
     * 是否有拍卖中的作品，显示不同的界面
     */
    private void isUserHaveList(List<Product> list) {
        if (list != null && list.size() > 0) {
            mV4SwipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_noAution.setVisibility(View.GONE);
        } else {
            mV4SwipeRefreshLayout.setVisibility(View.GONE);
            ll_noAution.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = adapter.getItemData(position);

        if (product != null) {
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.product_id);
        }
    }

    /**
     * Every case first reads the item at msg.arg1. Collect results set is_collect to 1 or 0 and
     * redraw all rows. A delete broadcasts "update", which this fragment's own MyReceiver also
     * receives, and then refreshes at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Product product = adapter.getItemData(msg.arg1);
            switch (msg.what) {
                case MorePopuWindowManager.COLLECT_SUCCESS:
                    product.setIs_collect(1);
                    adapter.notifyDataSetChanged();
                    break;

                case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
                    product.setIs_collect(0);
                    adapter.notifyDataSetChanged();
                    break;
                case MorePopuWindowManager.DELETE_SUCCESS:
                    getContext().sendBroadcast(new Intent("update"));
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {
        /**
         * Inner class so onReceive can call the fragment's onRefresh; it reacts only to the
         * "update" action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update")) {
                onRefresh();
            }

        }
    }

}

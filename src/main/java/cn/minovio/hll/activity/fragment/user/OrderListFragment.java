/*
 * Shows a paged list of orders filtered by buy type and order status, fetched through
 * API.orderList. getInstance stores the two filters in the fragment arguments, and onViewCreated
 * reads them back, builds the adapter and hands the list, adapter and refresh layout to the paging
 * base class. Page 1 is requested on every resume and on every refresh broadcast. The request
 * callbacks forward to the base class's start, success and end hooks. The receiver is registered
 * in onViewCreated and unregistered in onDestroyView, so those two steps must stay paired.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.order.OrderListActivity;
import cn.minovio.hll.adapter.OrderListAdapter;
import cn.minovio.hll.entity.ResultOrderList;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

public class OrderListFragment extends PagingListFragment implements View.OnClickListener {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.tv_NoListMsg)
    TextView tvNoListMsg;
    private OrderListAdapter adapter;
    private OrderReceiveBroadCast receiveBroadCast;
    private User user;
    private int buy_type;
    private int order_status;

    public OrderListFragment() {
        user = User.getUser();
    }

    /**
     * Passing the filters through arguments lets them survive when the framework recreates the
     * fragment; the keys must match those read in onViewCreated.
     */
    public static OrderListFragment getInstance(int buy_type, int order_status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BuyType", buy_type);
        bundle.putInt("OrderStatus", order_status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both filters stay at the int default 0.
        if (getArguments() != null) {
            buy_type = getArguments().getInt("BuyType");
            order_status = getArguments().getInt("OrderStatus");
        }
        // The adapter is built only after the filters are read, because it receives them.
        adapter = new OrderListAdapter(this,buy_type,order_status);
        initPagingList(listview, adapter, swiperefreshlayout);
        receiveBroadCast = new OrderReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH");
        // The receiver is registered on the host activity, so it must be unregistered from that
        // same activity in onDestroyView or it stays registered after the view is gone.
        getActivity().registerReceiver(receiveBroadCast, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the first page on each resume refreshes the list after returning from another
        // screen.
        getData(1);
    }

    @Override
    public void getData(final int page) {
        LogUtil.d("加载数据---" + page);
        API.orderList(page, PAGESIZE, buy_type, order_status, new CallBack<ResultOrderList>() {

            @Override
            public void prepare(String url) {
                // The page number is passed so the base class can tell a fresh load from a
                // next-page load.
                onStartGetData(page);
            }

            @Override
            public void success(ResultOrderList result) {
                LogUtil.d("订单列表返回：第" + page + "页--" + result.getRESPONSE_INFO().toString());
                OrderListActivity activity= (OrderListActivity) getActivity();
                // The list goes to the base class even when it is null or empty; the checks below
                // only choose what is visible.
                onSuccessGetData(result.getRESPONSE_INFO().getOrder_list());
                if (result.getRESPONSE_INFO().getOrder_list()!=null && result.getRESPONSE_INFO().getOrder_list().size() > 0) {
                    LogUtil.d("返回数据" + result.getRESPONSE_INFO().getOrder_list().size());
                    showNoListData(false);
                } else {
                   // The empty message replaces the list only for page 1. For example, an empty
                   // page 3 leaves the two pages already shown visible.
                   if(page==1){
                       showNoListData(true);
                   }
                }
            }

            @Override
            public void failure(int code, String description) {
                // Errors carrying the data-parse-error description are not shown to the user;
                // every other description is toasted.
                if (!description.equals("数据解析异常")) {
                    CustomToast.showText(description);
                }
            }

            @Override
            public void end() {
                // Ends the base class's loading state and hides the loading indicator.
                onEndGetData();
                hiddenLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which showNoListData checks for when a
        // request finishes late.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    private void showNoListData(boolean noData) {
        // This guard covers a response that arrives after onDestroyView has cleared the bound
        // views.
        if (swiperefreshlayout == null || tvNoListMsg == null) {
            return;
        }
        // Exactly one of the list and the empty message is visible after this call.
        if (noData) {
            swiperefreshlayout.setVisibility(View.GONE);
            tvNoListMsg.setVisibility(View.VISIBLE);
        } else {
            swiperefreshlayout.setVisibility(View.VISIBLE);
            tvNoListMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class OrderReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            // Only the refresh action is handled, and it reloads page 1 with the current filters.
            switch (intent.getAction()) {
                case "cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH":
                    getData(1);
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Shows a vertical, paged list of Product rows. Each response is parsed with fastjson into
 * NewShare, and its ps_list is handed to FoundReadAdapter. Paging position comes from the
 * inherited pageNo and pageSize fields, which getParams sends with each request. Refresh results
 * replace the rows, and load-more results are appended after them. Rows also change in place from
 * two sources: a broadcast receiver handles like events by share id, and mHandler, which is shared
 * with the adapter, applies follow, collect and delete results by row position. Tapping a row
 * opens its detail screen.
 */
package cn.minovio.hll.activity.fragment.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.FoundReadAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.NewShare;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class FoundReadFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private View mView;
    private FoundReadAdapter adapter;
    /**
     * Kept in a field so the same instance can be unregistered later. onViewCreated unregisters
     * any earlier receiver before registering a new one, so recreating the view does not leave two
     * receivers listening.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_foundread_main, null);
        // Sets the inherited recyclerView field here, so it already exists when onViewCreated
        // configures and loads the list.
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.wrvRead);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets mHandler so its row actions can post results back by position. mHandler
        // is a field initializer, so it is already built when this line runs.
        adapter = new FoundReadAdapter(getActivity(),mHandler);
        adapter.setOnItemClickListener(this);
        initRecyclerView(adapter, mLayoutManager);
        // Called only after the adapter is attached, so rows from the first load have an adapter
        // to land in.
        resetData();

        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.comment.add");
        intentFilter.addAction("action.comment.delete");
        intentFilter.addAction("action.like.add");
        intentFilter.addAction("action.like.delete");
        getActivity().registerReceiver(receiveBroadCast, intentFilter);
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four actions added to the filter below reach this switch. The comment
            // actions read the id but change nothing. Both like actions pass the share id to
            // updateLikeNum, which here takes no add or remove flag.
            switch (intent.getAction()) {
                case "action.comment.add":// 添加了评论
                    String share_id = intent.getStringExtra("id");
                    break;
                case "action.comment.delete":// 删除了评论
                    share_id = intent.getStringExtra("id");
                    break;
                case "action.like.add":
                    share_id = intent.getStringExtra("id");
                    adapter.updateLikeNum(share_id);
                    break;
                case "action.like.delete":
                    share_id = intent.getStringExtra("id");
                    adapter.updateLikeNum(share_id);

                    break;
            }
        }
    }

    @Override
    protected String getBaseUrl() {
        // The same endpoint serves every page, for both refresh and load-more; only the query
        // values from getParams change between requests.
        return "https://www.api-host.example/api/search/order";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // pageNo and pageSize are read when the request is built, so the map matches the page
        // being fetched; for example, pageNo 3 sends page=3.
        params.put("page", "" + pageNo);
        params.put("aid", "36");
        params.put("pagesize", "" + pageSize);
        return params;
    }

    /**
     * Receives results from the adapter's row actions. msg.what names the action that succeeded,
     * and msg.arg1 is the row position whose Product is updated in place.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MorePopuWindowManager.ATTENTION_SUCCESS:
                    adapter.getItemData(msg.arg1).user.setIs_follow(1);
                    break;
                case MorePopuWindowManager.ATTENTION_CANCEL_SUCCESS:
                    adapter.getItemData(msg.arg1).user.setIs_follow(0);
                    break;
                case MorePopuWindowManager.COLLECT_SUCCESS:
                    adapter.getItemData(msg.arg1).setIs_collect(1);
                    break;
                case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
                    adapter.getItemData(msg.arg1).setIs_collect(0);
                    break;
                case MorePopuWindowManager.DELETE_SUCCESS:
                    adapter.notifyItemRemoved(msg.arg1);
                    break;
            }
            // Runs after every message, including codes the switch does not match, so each message
            // rebinds the whole list.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onRefreshSuccess(String result) {
        LogUtil.d("阅读数据：" + result);
        // ps_list is passed to adapter.refresh even when it is null, but checkData runs only for a
        // non-null list.
        NewShare newShare = JSON.parseObject(result, NewShare.class);
        adapter.refresh(newShare.ps_list);
        if (newShare.ps_list != null) {
            checkData(newShare.ps_list.size());
        }
    }

    @Override
    protected void onRefreshFailure(String reMsg, String flag) {
        CustomToast.showText(reMsg);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        NewShare newShare = JSON.parseObject(result, NewShare.class);
        // Appends this page after the rows already shown. As in onRefreshSuccess, checkData is
        // given the size of this page, not the running total.
        adapter.append(newShare.ps_list);
        if (newShare.ps_list != null) {
            checkData(newShare.ps_list.size());
        }
    }

    @Override
    protected void onLoadMoreFailure(String reMsg, String flag) {
        CustomToast.showText(reMsg);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = adapter.getItemData(position);
        if (product != null) {
            // Topic rows open by share_id, and every other index_type opens by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }
}

/*
 * Pages through shop products from a fixed endpoint by plugging a URL, request parameters and
 * result handlers into BaseRecyclerActivity. Rows come from the nested discover_list.product_list
 * of each response: a refresh replaces the AttentionAdapter rows and a load-more appends to them.
 * A broadcast receiver, registered in onCreate and unregistered in onDestroy, adjusts comment and
 * like counts in the same adapter. Tapping a row opens its detail through DispatchUriOpen.
 */
package cn.minovio.hll.activity.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.AttentionAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.HotShop;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

// 热门店铺
public class HotShopActivity extends BaseRecyclerActivity implements View.OnClickListener {

    private TextView titleCenter;
    private AttentionAdapter adapter;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_shop);
        initView();
        initListener();
        // resetData runs after initView, so the inherited recyclerView and the adapter already
        // exist when loading starts.
        resetData();
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // Only these four comment and like actions are heard; senders must use exactly the same
        // strings.
        filter.addAction("action.comment.add");
        filter.addAction("action.comment.delete");
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        registerReceiver(receiveBroadCast, filter);
    }

    private void initView() {
        titleCenter = (TextView) findViewById(R.id.title_center);
        // An optional title from the "TITLE" extra; when it is missing or empty the layout's own
        // text stays.
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleCenter.setText(title);
        }
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_hot_people);
        adapter = new AttentionAdapter(this, AttentionAdapter.Type.OTHER);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.setAdapter(adapter);
        int padding = (int) getResources().getDimension(R.dimen.default_padding);
        // Transparent divider: it only adds default_padding of space between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                LinearLayoutManager.VERTICAL, android.R.color.transparent, padding));
        // Called last, after the adapter and layout manager are attached, so the base class
        // receives both ready.
        initRecyclerView(adapter, llManager);
    }

    private void initListener() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Product product = adapter.getItemData(position);
                if (product != null) {
                    // Topic rows are opened by share_id and all other index_type values by
                    // product_id.
                    final String id = (product.index_type == Product.TYPE_TOPIC) ? product.share_id : product.product_id;
                    DispatchUriOpen.getInstance().dispathOpenToDetail(HotShopActivity.this, product.index_type, id);
                }
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app-host.example/api/discover/index";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // Rebuilt for every request so page carries the current pageNo; type is the fixed value
        // "1", and unlike the other lists no client system or version fields are sent.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", User.getUser().getUser_id());
        map.put("auth_token", User.getUser().getAuth_token());
        map.put("type", "1");
        map.put("page", pageNo + "");
        map.put("pagesize", pageSize + "");
        return map;
    }

    @Override
    protected void onRefreshSuccess(String result) {
        HotShop hotShop = JSON.parseObject(result, HotShop.class);
        adapter.refresh(hotShop.discover_list.product_list);
        // The size is only reported when the list is present; with a null product_list checkData
        // is not called for this page.
        if (hotShop.discover_list.product_list != null) {
            checkData(hotShop.discover_list.product_list.size());
        }
    }

    @Override
    protected void onRefreshFailure(String message, String statusCode) {
        CustomToast.showText(message);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        HotShop hotShop = JSON.parseObject(result, HotShop.class);
        // Load-more appends, keeping earlier pages' rows ahead of the new ones.
        adapter.append(hotShop.discover_list.product_list);
        if (hotShop.discover_list.product_list != null) {
            checkData(hotShop.discover_list.product_list.size());
        }
    }

    @Override
    protected void onLoadMoreFailure(String message, String statusCode) {
        CustomToast.showText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with registerReceiver in onCreate.
        unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each case reads the "id" extra and passes it to the adapter method that adjusts that
            // row's comment or like count.
            switch (intent.getAction()) {
                case "action.comment.add":
                    // Declared in the first case and reused by the rest, since switch cases share
                    // one scope.
                    String id = intent.getStringExtra("id");
                    adapter.updateCommentNum(id);
                    break;
                case "action.comment.delete":
                    id = intent.getStringExtra("id");
                    adapter.deleteCommentNum(id);
                    break;
                case "action.like.add":
                    id = intent.getStringExtra("id");
                    adapter.updateLikeNum(id);
                    break;
                case "action.like.delete":
                    id = intent.getStringExtra("id");
                    adapter.deleteLikeNum(id);
                    break;
                default:
                    break;
            }
        }
    }

}

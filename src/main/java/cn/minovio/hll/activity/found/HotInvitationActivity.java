/*
 * Lists paged auction items from a fixed endpoint by plugging a URL, request parameters and result
 * handlers into BaseRecyclerActivity. A refresh replaces the AttentionAdapter rows and a load-more
 * appends to them, and each successful page reports its item count to checkData. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, patches comment, like and bid
 * figures in the same adapter when those actions are broadcast. Tapping a row opens its detail
 * through DispatchUriOpen, and the list is redrawn whenever scrolling comes to rest.
 */
package cn.minovio.hll.activity.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.AttentionAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.HotInvitation;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class HotInvitationActivity extends BaseRecyclerActivity implements View.OnClickListener {

    private TextView titleCenter;
    private AttentionAdapter adapter;
    /**
     * Kept as a field so onDestroy can unregister the very instance that onCreate registered.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_invitation);
        initView();
        initListener();
        // resetData runs only after initView, so the inherited recyclerView and the adapter
        // already exist when loading starts.
        resetData();
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // The receiver only hears these five action strings; a sender must use exactly the same
        // text or the adapter will not be updated.
        filter.addAction("action.comment.add");
        filter.addAction("action.comment.delete");
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        filter.addAction("broadcast.bid.offer.price");
        registerReceiver(receiveBroadCast, filter);
    }

    private void initView() {
        titleCenter = (TextView) findViewById(R.id.title_center);
        // The title comes from the optional "TITLE" extra; when it is missing or empty the
        // layout's own text stays.
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleCenter.setText(title);
        }
        // recyclerView is inherited from BaseRecyclerActivity and must be set here before
        // initRecyclerView is called.
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_hot_people);
        adapter = new AttentionAdapter(this, AttentionAdapter.Type.OTHER);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.setAdapter(adapter);
        int padding = (int) getResources().getDimension(R.dimen.default_padding);
        // A transparent divider, so it adds default_padding of blank space between rows without a
        // visible line.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                LinearLayoutManager.VERTICAL, android.R.color.transparent, padding));
        // Called last so the base class receives an adapter and layout manager that are already
        // attached to the list.
        initRecyclerView(adapter, llManager);
    }

    private void initListener() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Product product = adapter.getItemData(position);
                if (product != null) {
                    // Topic rows are opened by their share_id and every other index_type by
                    // product_id; for example a TYPE_TOPIC row passes share_id.
                    final String id = (product.index_type == Product.TYPE_TOPIC) ? product.share_id : product.product_id;
                    DispatchUriOpen.getInstance().dispathOpenToDetail(HotInvitationActivity.this, product.index_type, id);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A full notifyDataSetChanged is requested only when the list reaches the idle
                // state, so rows are rebound once per scroll rather than while dragging or
                // flinging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app-host.example/api/auction/alist";
    }

    @Override
    protected Map<String, String> getParams_2() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", User.getUser().getUser_id());
        map.put("auth_token", User.getUser().getAuth_token());
        map.put("page", pageNo + "");
        map.put("type", "6");
        map.put("pagesize", pageSize + "");
        map.put("minovio_client_system", "android");
        map.put("minovio_version", "2.00");
        return map;
    }

    @Override
    protected void onRefreshSuccess(String result) {
        // The whole response body is parsed into HotInvitation, and its auction_list both replaces
        // the rows and gives the size passed to checkData.
        HotInvitation hotInvitation = JSON.parseObject(result, HotInvitation.class);
        adapter.refresh(hotInvitation.auction_list);
        checkData(hotInvitation.auction_list.size());
    }

    @Override
    protected void onRefreshFailure(String message, String statusCode) {
        CustomToast.showText(message);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        HotInvitation hotInvitation = JSON.parseObject(result, HotInvitation.class);
        // Load-more appends, so rows from earlier pages stay in place ahead of the new ones.
        adapter.append(hotInvitation.auction_list);
        checkData(hotInvitation.auction_list.size());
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
        // Unregistered before super.onDestroy, pairing with the registerReceiver call in onCreate.
        unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each case reads the "id" extra and passes it to the adapter method that adjusts the
            // matching row; the bid case also passes the "offerPrice" extra.
            switch (intent.getAction()) {
                case "action.comment.add":
                    // id is declared in the first case and reused by the later ones, since all
                    // cases of a switch share one scope.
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
                case "broadcast.bid.offer.price":
                    id = intent.getStringExtra("id");
                    String offer_price = intent.getStringExtra("offerPrice");
                    adapter.updateBidList(id, offer_price);
                    break;
                default:
                    break;
            }
        }
    }
}

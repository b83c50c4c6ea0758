/*
 * Shows the items of one product type, loaded page by page, under a header with the type's name
 * and image. The type comes in as the IntentParam.PRODUCT_TYPE extra. Together with page, page
 * size, fixed client fields and a signed-in user's credentials, it makes up each request. fastjson
 * parses the responses; type_info fills the header on refresh, and ps_list replaces or extends the
 * adapter's items. mHandler, handed to the adapter, applies follow, collect and delete results by
 * position, and a receiver registered in onCreate and removed in onDestroy updates like counts by
 * id.
 */
package cn.minovio.hll.activity.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.PopularHomeAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.TypeDetail;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class TypeDetailActivity extends BaseRecyclerActivity implements View.OnClickListener {

    /**
     * mHandler and the receiver share its item list, editing items and then redrawing them.
     */
    private PopularHomeAdapter adapter;
    /**
     * initHead looks up the image and title inside this header on every call.
     */
    private View typeDetailHead;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Null when the extra is missing; productType + "" then sends the text "null".
     */
    private String productType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_detail);
        initView();
        initListener();
        resetData();
        // Registered after initView has set adapter, which the receiver uses.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.comment.add");
        intentFilter.addAction("action.comment.delete");
        intentFilter.addAction("action.like.add");
        intentFilter.addAction("action.like.delete");
        // Pairs with unregisterReceiver in onDestroy; without it, the registration would outlive
        // the activity.
        registerReceiver(receiveBroadCast, intentFilter);
    }

    private void initView() {
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_type_detail);
        LinearLayout head = (LinearLayout) findViewById(R.id.head);
        // Empties the head container so it holds only the header inflated below.
        head.removeAllViews();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // attachToRoot false gives the view head's layout params, and addView attaches it further
        // down.
        typeDetailHead = LayoutInflater.from(this).inflate(R.layout.layout_type_detail_head, head, false);
        int  dividerColor = getResources().getColor(R.color.transparent_00);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int dividerHeight = (int) getResources().getDimension(R.dimen.Spacing_15dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        // POPULAR mode here, where the column detail screen uses ATTENTION; mHandler lets the
        // adapter's actions report back.
        adapter = new PopularHomeAdapter(this, PopularHomeAdapter.Type.POPULAR, mHandler);
        initRecyclerView(adapter, manager);
        head.addView(typeDetailHead);
        // Read before onCreate calls resetData, so getParams_2 already sees it.
        productType = getIntent().getStringExtra(IntentParam.PRODUCT_TYPE);
        // Sharing is hidden on this screen; the back listener is bound here.
        typeDetailHead.findViewById(R.id.layout_share).setVisibility(View.GONE);
        typeDetailHead.findViewById(R.id.layout_back).setOnClickListener(this);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The header sits above the list, not in it, so position indexes the data list.
                Product product = adapter.getItemData(position);
                if (product != null) {
                    // Every index_type opens here, 99 included; topic items open by share_id, and
                    // all others by product_id.
                    DispatchUriOpen.getInstance().dispathOpenToDetail(TypeDetailActivity.this, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://app.example/api/discover/discover_tag_ps";
    }

    @Override
    protected Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        // A signed-in user's id and token go with every page request; Discover is open to guests.
        if (User.getUser() != null) {
            // User.getUser() is checked on each request, so signing in or out takes effect from
            // the next page.
            params.put("user_id", User.getUser().getUser_id());
            params.put("auth_token", User.getUser().getAuth_token());
        }
        params.put("product_type", productType + "");
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        // Client system and version are fixed strings, sent on every page.
        params.put("minovio_client_system", "android");
        params.put("minovio_version", "2.00");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        TypeDetail typeDetail = JSON.parseObject(response, TypeDetail.class);
        // The header is only filled when the response carries type_info.
        if (typeDetail.type_info != null) {
            initHead(typeDetail.type_info);
        }
        // ps_list goes to refresh even when it is null.
        adapter.refresh(typeDetail.ps_list);
        // checkData runs only when ps_list is non-null, so a response without it never reaches
        // checkData.
        if (typeDetail.ps_list != null) {
            checkData(typeDetail.ps_list.size());
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        TypeDetail typeDetail = JSON.parseObject(response, TypeDetail.class);
        // append also receives a null ps_list as it is; only checkData is guarded.
        adapter.append(typeDetail.ps_list);
        if (typeDetail.ps_list != null) {
            checkData(typeDetail.ps_list.size());
        }
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    private void initHead(TypeDetail.TypeInfoEntity type_info) {
        // Both views are looked up inside the header on every call rather than stored.
        ImageView headBg = (ImageView) typeDetailHead.findViewById(R.id.type_detail_bg);
        TextView title = (TextView) typeDetailHead.findViewById(R.id.type_detail_text);
        title.setText(type_info.tagname);
        // Glide's DiskCacheStrategy.ALL caches both the source image and the resized one on disk.
        Glide.with(this).load(type_info.tag_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(headBg);
    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is handled; the share button is hidden and has no
        // listener.
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the main thread's looper, so its message handling may touch
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 carries the item's position in the adapter's data list.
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
                    // Notifies the removal at arg1, and notifyDataSetChanged below then redraws
                    // every row as well.
                    adapter.notifyItemRemoved(msg.arg1);
                    break;
                case ConstantUtil.HANDLER_FOUND_ATTENTION:
                    // mark every item by the followed user as followed
                    Product product = (Product) msg.obj;
                    // Linear scan over every loaded item, comparing user_id strings.
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (adapter.getDataList().get(i).getUser().user_id.equals(product.getUser().getUser_id())) {
                            adapter.getDataList().get(i).getUser().setIs_follow(1);
                        }
                    }
                    break;
            }
            // Runs after every message, including codes not listed above, and redraws the whole
            // list.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }


    private class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Comment broadcasts are received but change nothing on this screen.
                case "action.comment.add":
                    break;
                case "action.comment.delete":
                    break;
                case "action.like.add":
                    // updateLikeNum gets true here and false below; both match items by the
                    // broadcast's "id" extra.
                    String id = intent.getStringExtra("id");
                    adapter.updateLikeNum(id, true);
                    break;
                case "action.like.delete":
                    // The cases of a Java switch share one scope, so id, declared in the case
                    // above, is reused here without a new declaration.
                    id = intent.getStringExtra("id");
                    adapter.updateLikeNum(id, false);
                    break;
            }
        }
    }

}

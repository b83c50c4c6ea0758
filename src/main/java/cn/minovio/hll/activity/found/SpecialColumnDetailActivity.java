/*
 * Shows one column: a header with its title and image, above a paged list of its articles. The
 * column's aid comes in as an Intent extra and goes into every page request. fastjson parses the
 * refresh and load-more responses; any column_info they carry is kept in columnInfoEntity for the
 * header and the share button, and article_list fills the adapter. mHandler is handed to the
 * adapter and receives follow, collect and delete results, coded by MorePopuWindowManager
 * constants, which it applies to items by position. A receiver registered in onCreate and
 * unregistered in onDestroy updates like counts by id.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.PopularHomeAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.SpecialColumnDetail;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class SpecialColumnDetailActivity extends BaseRecyclerActivity implements View.OnClickListener {


    /**
     * mHandler and the receiver share its item list, editing items by position or id and then
     * redrawing them.
     */
    private PopularHomeAdapter adapter;
    /**
     * Header view inflated into the head container, outside the RecyclerView.
     */
    private View typeDetailHead;
    private TextView title;
    private ImageView headBg;
    /**
     * Column id from the "aid" extra; if the extra is missing it stays null and is sent as an
     * empty string.
     */
    private String aid;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Last column_info received; it stays null until a response carries one, and a later response
     * without one does not clear it.
     */
    private SpecialColumnDetail.ColumnInfoEntity columnInfoEntity = null;
    protected ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_column_detail);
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
        // Inflating with head as parent but attachToRoot false gives the view the LinearLayout's
        // layout params; addView attaches it further down.
        typeDetailHead = LayoutInflater.from(this).inflate(R.layout.layout_type_detail_head, head, false);
        headBg = (ImageView) typeDetailHead.findViewById(R.id.type_detail_bg);
        typeDetailHead.findViewById(R.id.layout_back).setOnClickListener(this);
        typeDetailHead.findViewById(R.id.layout_share).setOnClickListener(this);
        title = (TextView) typeDetailHead.findViewById(R.id.type_detail_text);
        // header image keeps a 1080x403 aspect ratio at full screen width
        ViewGroup.LayoutParams layoutParams = headBg.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this);
        // Multiplying before dividing keeps integer precision: on a 720px-wide screen, 720 * 403 /
        // 1080 = 268px, while 403 / 1080 alone would be 0.
        layoutParams.height = layoutParams.width * 403 / 1080;
        headBg.setLayoutParams(layoutParams);
        int  dividerColor = getResources().getColor(R.color.transparent_00);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int dividerHeight = (int) getResources().getDimension(R.dimen.Spacing_15dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        // ATTENTION selects the adapter's mode, and mHandler is passed in so the adapter's actions
        // report back to this activity.
        adapter = new PopularHomeAdapter(this, PopularHomeAdapter.Type.ATTENTION, mHandler);
        initRecyclerView(adapter, manager);
        head.addView(typeDetailHead);
        // Read here, before onCreate calls resetData, so getParams_2 already sees it.
        aid = getIntent().getStringExtra("aid");
        shareUtil = new ShareUtil(this, true);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The header sits above the list, not in it, so position indexes the data list.
                Product product = adapter.getItemData(position);
                if (product != null) {
                    // Items whose index_type is 99 are not opened.
                    if (product.index_type != 99)  {
                        // Topic items open by share_id, and all other types by product_id.
                        DispatchUriOpen.getInstance().dispathOpenToDetail(SpecialColumnDetailActivity.this, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                    }
                }
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://app.example/api/article/column_details";
    }

    @Override
    protected Map<String, String> getParams_2() {
        Map<String, String> param = new HashMap<>();
        // A null aid is sent as an empty string rather than left out.
        param.put("aid", aid == null ? "" : aid);
        param.put("page", pageNo + "");
        param.put("pagesize", pageSize + "");
        return param;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        SpecialColumnDetail specialColumnDetail = JSON.parseObject(response, SpecialColumnDetail.class);
        if (specialColumnDetail != null) {
            // Only a non-null column_info replaces the kept one.
            if (specialColumnDetail.column_info != null) {
                columnInfoEntity = specialColumnDetail.column_info;
            }
        }
        if (columnInfoEntity != null) {
            // This passes the kept column_info, so an older response can still supply the header.
            initHead(columnInfoEntity);
        }
        // When article_list is missing or empty, noListData runs in place of refresh and
        // checkData, so the adapter's items are not replaced here.
        if (specialColumnDetail.article_list != null && specialColumnDetail.article_list.size() > 0) {
            adapter.refresh(specialColumnDetail.article_list);
            // checkData gets this page's size: for example, 10 for a ten-article page.
            checkData(specialColumnDetail.article_list.size());
        } else {
            noListData();
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        SpecialColumnDetail specialColumnDetail = JSON.parseObject(response, SpecialColumnDetail.class);
        // Load-more sets the header only if no earlier response supplied column_info, and it never
        // overwrites one already kept.
        if (columnInfoEntity == null && specialColumnDetail.column_info != null) {
            columnInfoEntity = specialColumnDetail.column_info;
            initHead(specialColumnDetail.column_info);
        }
        if (specialColumnDetail.article_list != null) {
            adapter.append(specialColumnDetail.article_list);
        }
        // A null article_list counts as an empty page.
        checkData(specialColumnDetail.article_list == null ? 0 : specialColumnDetail.article_list.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    private void initHead(SpecialColumnDetail.ColumnInfoEntity column_info) {
        // Glide's DiskCacheStrategy.ALL caches both the source image and the resized one on disk.
        title.setText(column_info.title);
        Glide.with(this).load(column_info.pic_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(headBg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_share:
                // Share does nothing until some response has set columnInfoEntity.
                if (columnInfoEntity != null) {
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.columnInfoEntity = columnInfoEntity;
                    shareEntity.type = ShareEntity.Type.column;
                    // The share payload is the kept column entity, with type column.
                    shareUtil.showShareDialog(shareEntity);
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so its message handling may touch views.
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
                            adapter.getDataList().get(i).getUser().setIs_follow( 1);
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
        /**
         * Reused across broadcasts; it holds the id from the last like action received.
         */
        String id;

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Comment broadcasts are received but change nothing on this screen.
                case "action.comment.add":
                    break;
                case "action.comment.delete":
                    break;
                case "action.like.add":
                    id = intent.getStringExtra("id");
                    // updateLikeNum gets true for a like added and false for one removed, matched
                    // by the broadcast's "id" extra.
                    adapter.updateLikeNum(id, true);
                    break;
                case "action.like.delete":
                    id = intent.getStringExtra("id");
                    adapter.updateLikeNum(id, false);
                    break;
            }
        }
    }
}

/*
 * Shows a paged list of comments for one product, named by the "id" intent extra, in a recycler
 * view whose paging comes from BaseRecyclerActivity. getBaseUrl and getParams_2 supply the request
 * address and its parameters. The response text then arrives in the refresh or load-more
 * callbacks, which parse it as a JSON array of Comment and either replace or extend the adapter's
 * data. A broadcast receiver stays registered from onCreate until onDestroy.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.ReplyCommentModel;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailAllCommentsActivity extends BaseRecyclerActivity {
    private DetailReceive detailReceive;
    private String productId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailallcomments);
        // A missing extra leaves productId null, and that null is what goes into the ps_id
        // parameter.
        productId = getIntent().getStringExtra("id");
        recyclerView = (WrapRecyclerView) findView(R.id.commmentslist);
        detailReceive = new DetailReceive();
        IntentFilter filter = new IntentFilter();
        // FooterViewHolder.comment sends this same action after a comment is posted successfully.
        filter.addAction("action.comment.add");
        // 注册广播
        registerReceiver(detailReceive, filter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new GoodsCommentAdapter(mHandle, this, commentDialog);
        initRecyclerView(adapter, mLayoutManager);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(detailReceive);
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.artshop.example/api/comment/comment_list";
    }
    /**
     * One map instance is reused across calls, so each getParams_2 result is the same object and
     * is overwritten by the next call.
     */
    protected Map<String, String> params = new HashMap<>();

    @Override
    protected Map<String, String> getParams_2() {
        // Clearing first means no key from an earlier request carries over into the next one.
        params.clear();
        params.put("ps_id", productId);
        params.put("fav_type", "1");
        // The current page number becomes a decimal string, for example page 2 is sent as "2".
        params.put("page", pageNo + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        List<Comment> list = JSON.parseArray(response, Comment.class);
        adapter.refresh(list);
        // The number of parsed comments is passed to checkData, while a failed refresh passes 0
        // instead, so both paths go through the same empty-state check.
        checkData(list.size());
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        checkData(0);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        List<Comment> list = JSON.parseArray(response, Comment.class);
        // Unlike refresh, a loaded page is appended after the items already shown rather than
        // replacing them.
        adapter.append(list);
        checkData(list.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {

    }


    protected GoodsCommentAdapter adapter;
    /**
     * 回复评论弹框
     */
    protected CommentDialog commentDialog;
    /**
     * These are message codes for mHandle, which is handed to GoodsCommentAdapter so the adapter
     * can report events to this activity.
     */
    public static final int ITEM_CLICK = 9028;
    public static final int DATE_LONDED = 9029;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so its
     * messages are handled on that thread.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ITEM_CLICK://评论item点击事件
                    // The branch runs only when dispatchLoginInterception returns true for this
                    // activity.
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(DetailAllCommentsActivity.this)) {
                        if (ShareEntity.Type.user != null) {
                            ReplyCommentModel model = (ReplyCommentModel) msg.obj;
                        }
                    }
                    break;
            }
        }
    };
    private class DetailReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("id");
            switch (intent.getAction()) {
                case "cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD":
                    break;
            }
        }
    }
}

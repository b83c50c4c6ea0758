/*
 * Shows one user's posts in a single-column staggered list that BaseRecyclerFragment loads page by
 * page from getBaseUrl and getParams. Refresh parses share_list with org.json and replaces the
 * adapter data, while load-more reads the same key through fastjson and appends it; both go
 * through ReceJson. The owner also sees publish and draft buttons. TieZiRecycleViewAdapter reports
 * collect and delete results to the handler, which updates or removes the row. An "update"
 * broadcast or any refresh reloads the list and posts EventBusBean(0).
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.V4SwipeRefreshLayout;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.user.managerproduct.DraftPostsActivity;
import cn.minovio.hll.adapter.TieZiRecycleViewAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.EventBusBean;
import cn.minovio.hll.entity.Product;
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

public class UserTieziFragment extends BaseRecyclerFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private LinearLayout llMyself;
    private Button btnPublish;
    private Button btnTieziDraft;
    private TextView tvNoTiezi;
    private TieZiRecycleViewAdapter adapter;
    private NoDataLinearlayout ll_noTiezi;
    User mine = User.getUser();
    String user_id;
    private Context context;
    private int mPageIndex;
    private View mView;
    V4SwipeRefreshLayout mV4SwipeRefreshLayout;
    MyReceiver mReceiver;

    public static UserTieziFragment newPage(int pageIndex) {
        UserTieziFragment pageFragment = new UserTieziFragment();
        pageFragment.mPageIndex = pageIndex;
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_tiezi, null);
        context = getActivity().getApplicationContext();
        user_id = getArguments().getString("user_id");
        initView();

        // Only the owner case changes visibility; for others ll_myself keeps whatever the layout
        // declares.
        if (mine != null && mine.getUser_id().equals(user_id)) {
            llMyself.setVisibility(View.VISIBLE);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A receiver left from an earlier view of this same instance is unregistered before a new
        // one is made, since the final unregister only happens in onDestroy.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("update");
        getActivity().registerReceiver(mReceiver, filter);
        // One column, so it behaves as a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Type.OTHER and user_id go to the adapter together with the handler that receives its
        // popup results.
        adapter = new TieZiRecycleViewAdapter(getActivity(), TieZiRecycleViewAdapter.Type.OTHER, user_id, handler);
        SpacesItemDecoration decoration = new SpacesItemDecoration(12);
        recyclerView.addItemDecoration(decoration);
        // Same scroll tracking as the sale grid: dis returns to 0 only when the net scroll is
        // zero, and each state change posts EventBusBean(0) then and EventBusBean(1) otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //程序自己监听recyclerview滑动距离
            private int dis = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (dis == 0) {
                    EventBus.getDefault().post(new EventBusBean(0));
                } else {
                    EventBus.getDefault().post(new EventBusBean(1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dis -= dy;
            }
        });
        adapter.setOnItemClickListener(this);
        initRecyclerView(adapter, manager, false);
        resetData();
    }

    private void initView() {
        llMyself = (LinearLayout) mView.findViewById(R.id.ll_myself);
        btnPublish = (Button) mView.findViewById(R.id.btn_publish);
        btnTieziDraft = (Button) mView.findViewById(R.id.btn_tieziDraft);
        tvNoTiezi = (TextView) mView.findViewById(R.id.tv_no_tiezi);
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.tiezi_recycle);
        mV4SwipeRefreshLayout = (V4SwipeRefreshLayout) mView.findViewById(R.id.srf_recyclev);
        ll_noTiezi = (NoDataLinearlayout) mView.findViewById(R.id.ll_noTiezi);


        btnPublish.setOnClickListener(this);
        btnTieziDraft.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Opens the post editor with no extras.
                IntentUtil.go2Activity(getContext(),
                        PublishPostsActivity.class, null, true);
                break;
            case R.id.btn_tieziDraft:
                // Saves the same behaviour record as the sale fragment's manage button, then opens
                // the drafts screen.
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击帖子管理", "我的页面");
                IntentUtil.go2Activity(getActivity(), DraftPostsActivity.class, null, true);
                break;
        }
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app.example/api/user/share";
    }

    @Override
    protected Map<String, String> getParams() {
        // Unlike the auction request, no sort or client fields are sent; only paging and
        // visit_user_id.
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("visit_user_id", user_id);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        List<Product> sharelist = null;
        // A null response skips parsing and leaves sharelist null: the empty-state views stay as
        // they were, the adapter is refreshed with null and checkData is skipped.
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                sharelist = ReceJson.getInstance().receProductLists(object.getString("share_list"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("TAG", "response-----" + response);
        // An empty, non-null list switches to the no-posts view; a non-empty one switches back
        // to the list. The return value is not used.
        isUserHaveList(sharelist);
        adapter.refresh(sharelist);
        if (sharelist != null) {
            checkData(sharelist.size());
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        // The share_list text from the fastjson object goes through the same ReceJson call used on
        // refresh; a null result means no further pages and nothing is appended.
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
        List<Product> sharelist = ReceJson.getInstance().receProductLists(object.getString("share_list"));
        Log.i("TAG", "--------goodsList" + sharelist);
        if (sharelist == null) {
            noMoreToLoad();
            return;
        }
        adapter.append(sharelist);
        checkData(sharelist.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Posts EventBusBean(0) after every refresh; unlike the sale fragment, no flag suppresses
        // it.
        EventBus.getDefault().post(new EventBusBean(0));
    }

    /**
     * A null list leaves both views as they are; the result is true only when an empty list
     * switched to the no-posts view.
     */
    private boolean isUserHaveList(List<Product> list) {
        if (list != null) {
            if (list.size() == 0) {
                mV4SwipeRefreshLayout.setVisibility(View.GONE);
                ll_noTiezi.setVisibility(View.VISIBLE);
                Log.i("TAG", "有作品");
                return true;
            } else {
                mV4SwipeRefreshLayout.setVisibility(View.VISIBLE);
                ll_noTiezi.setVisibility(View.GONE);
                return false;
            }
        } else return false;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // Posts are opened by share_id rather than product_id, with the same index_type dispatch.
        Product shareItem = adapter.getItemData(position);

        if (shareItem != null) {
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), shareItem.index_type, shareItem.share_id);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the row at msg.arg1 before the switch; the delete case removes that same
            // position.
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
                    // When msg.arg2 is 0 the draft list is opened; FLAG_ACTIVITY_CLEAR_TOP clears
                    // any activities above an existing DraftPostsActivity in the task, and
                    // NEW_TASK is set with it.
                    if (msg.arg2 == 0) {
                        Intent intent = new Intent(getContext(), DraftPostsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // sendBroadcast is asynchronous, so receivers, this fragment's own included,
                    // run onReceive later on the main thread, after the row below has already been
                    // removed.
                    getContext().sendBroadcast(new Intent("update"));
                    // 按传递过来的位置从列表中移除该条数据
                    adapter.getDataList().remove(msg.arg1);
                    // 刷新adapter中的指定位置的条目局部刷新
                    adapter.notifyItemRemoved(msg.arg1);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {
        /**
         * Inner class so onReceive can call onRefresh on this fragment; other actions are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update")) {
                onRefresh();
            }

        }
    }

}

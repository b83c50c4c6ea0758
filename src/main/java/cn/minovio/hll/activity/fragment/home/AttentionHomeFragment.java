/*
 * Shows a paged Product feed fetched from the index endpoint with type 0, through
 * PopularHomeAdapter in its ATTENTION mode. Two panels swap: layoutData holds the list and
 * layoutNoData holds an empty state, whose button restores the list panel and broadcasts
 * HOME_ARTIST. Refresh replaces the rows and chooses the panel; load-more appends rows. Rows
 * change in place from two sources. A broadcast receiver, keyed by item id, handles like,
 * nickname, bid, collect, delete and reload events. mHandler, keyed by row position, applies
 * results from the adapter's row actions, and a delete may also open the management screen that
 * matches the row's type. The receiver lives from onViewCreated to onDestroyView.
 */
package cn.minovio.hll.activity.fragment.home;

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
import android.widget.Toast;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.managerproduct.AuctionBeatActivity;
import cn.minovio.hll.activity.user.managerproduct.DraftPostsActivity;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;
import cn.minovio.hll.adapter.PopularHomeAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CardView;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionHomeFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener, CardView.OnCardClickListener, OnDoubleClickListener {
    private View mView;
    private PopularHomeAdapter adapter;
    private ReceiveBroadCast receiveBroadCast;

    /**
     * Sent as the type query value. Nothing in this class changes it, so every request uses 0.
     */
    private int type = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_homeattention, null);
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The divider color is transparent, so rows are separated by empty space of the
        // Spacing_18dp size rather than a visible line.
        int colorDivider = getResources().getColor(R.color.transparent_00);
        int sizeDivider = (int) getResources().getDimension(R.dimen.Spacing_18dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, colorDivider, sizeDivider));

        // Must run before resetData, because both refresh callbacks switch layoutData and
        // layoutNoData, which initView looks up.
        initView();

        adapter = new PopularHomeAdapter(getActivity(), PopularHomeAdapter.Type.ATTENTION, mHandler);
        adapter.setOnItemClickListener(this);
        initRecyclerView(adapter, mLayoutManager);
        resetData();

        // Paired with the unregister in onDestroyView, so registration follows the view's
        // lifetime.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.comment.add");
        intentFilter.addAction("action.comment.delete");
        intentFilter.addAction("action.like.add");
        intentFilter.addAction("action.like.delete");
        intentFilter.addAction("action.edit.setting");
        intentFilter.addAction("broadcast.bid.offer.price");
        intentFilter.addAction("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");
        intentFilter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_DEL");
        intentFilter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_ADD");
        intentFilter.addAction("cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL");
        intentFilter.addAction("cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA");
        intentFilter.addAction("update");
        getActivity().registerReceiver(receiveBroadCast, intentFilter);
    }

    /**
     * Every reset also shows the loading indicator; onRefreshSuccess and onRefreshFailure both
     * hide it again.
     */
    @Override
    protected void resetData() {
        super.resetData();
        showLoading();
    }

    private View layoutData, layoutNoData;

    private void initView() {
        layoutData = mView.findViewById(R.id.layoutData);
        layoutNoData = mView.findViewById(R.id.layoutNoData);
        mView.findViewById(R.id.btnToRecommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutData.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
                // Switches the panels locally first, then sends HOME_ARTIST, an action this
                // class's own receiver does not handle.
                getActivity().sendBroadcast(new Intent("cn.minovio.hll.android.action.HOME_ARTIST"));
            }
        });
    }

    @Override
    public void onCardClick(View view, int position) {
        // Shows the tapped position as a short toast; for example, position 2 shows "2".
        Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is read once for every action, including those that ignore it. getStringExtra
            // returns null when the sender put no id.
            String id = intent.getStringExtra("id");
            switch (intent.getAction()) {
                case "action.comment.add":// 添加了评论
                    break;
                case "action.comment.delete":// 删除了评论
                    break;
                case "action.like.add":
                    // Unlike FoundReadFragment, the like update carries a direction: true for an
                    // added like, false for a removed one.
                    adapter.updateLikeNum(id, true);
                    break;
                case "action.like.delete":
                    adapter.updateLikeNum(id, false);
                    break;
                case "action.edit.setting":// 编辑了资料
                    adapter.updateNickName(id);
                    break;
                case "broadcast.bid.offer.price":// 出价了
                    String offer_price = intent.getStringExtra("offerPrice");
                    // Passes the new price from the offerPrice extra together with the item id.
                    adapter.updateBidList(id, offer_price);
                    break;
                case "ANDROID.CN.MINOVIO.HLL.ACTION.VOTED":// 用户投票

                    break;
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_ADD":// 收藏了拍品
                    adapter.updateCollect(id, true);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_DEL":// 删除收藏
                    adapter.updateCollect(id, false);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL":// 通知更新列表


                    // Removes the row by item id, whereas mHandler's DELETE_SUCCESS removes a row
                    // by position.
                    adapter.deleteListItem(id);
                    break;
                case "cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA":

                    // Calls the inherited onRefresh, so another screen can make this list reload
                    // by sending this action.
                    AttentionHomeFragment.this.onRefresh();
                    break;
                // mHandler sends update after a delete that opens a management screen; this
                // receiver takes it without acting on it.
                case "update":
                    break;
            }
        }
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.api-host.example/api/index";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String result) {
        List<Product> productList = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // When ps_list is absent or "[]", the old rows are cleared and layoutNoData is shown,
            // as it is for a list that parses to empty.
            if (jsonObject.has("ps_list") && !"[]".equals(jsonObject.getString("ps_list"))) {
                // Refresh and load-more both parse ps_list through ReceJson.
                productList = ReceJson.getInstance().receProductLists(jsonObject.getString("ps_list"));
                if (productList != null && productList.size() > 0) {
                    layoutData.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    adapter.refresh(productList);
                    // Returns to the top so the refreshed list starts at its first row.
                    if (adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    // A list that parses to null or empty also gets a toast and the no-data panel.
                    CustomToast.showText("没有您想要的数据.");
                    layoutData.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                checkData(productList != null ? productList.size() : 0);
            } else {
                adapter.refresh(new ArrayList<Product>());
                layoutData.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                checkData(0);
            }

        } catch (JSONException e) {
            // A JSON error only prints the trace, and the panels stay as they were. hiddenLoading
            // below still runs.
            e.printStackTrace();
        }
        // Runs after every refresh response, whether or not it parsed, so the indicator shown by
        // resetData is always cleared.
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String reMsg, String flag) {
        checkData(0);
        CustomToast.showText(reMsg);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        List<Product> productList = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // For load-more, a missing or "[]" ps_list changes nothing and skips checkData.
            if (jsonObject.has("ps_list") && !"[]".equals(jsonObject.getString("ps_list"))) {
                productList = ReceJson.getInstance().receProductLists(jsonObject.getString("ps_list"));
                if (productList != null && productList.size() > 0) {
                    adapter.append(productList);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
                // checkData receives this page's size; for example, a page of 10 items gives 10.
                checkData(productList == null ? 0 : productList.size());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String erromsg, String flag) {
        CustomToast.showText(erromsg);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = adapter.getItemData(position);
        if (product != null) {
            // Topic rows open by share_id, and every other index_type opens by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
        }
    }

    /**
     * Handles results posted by the adapter's row actions. msg.what names the action and msg.arg1
     * is the row position. For DELETE_SUCCESS, msg.arg2 decides whether a management screen is
     * opened.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the row's type before the switch because DELETE_SUCCESS removes that row. Every
            // message code needs a valid row at arg1, or this line fails first.
            int homePsType = (adapter.getItemData(msg.arg1)).getIndex_type();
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

                    LogUtil.d("删除---" + msg.arg1 + adapter.getItemData(msg.arg1).getProduct_name());

                    Intent intent = null;
                    // When arg2 is 0, the row's index_type picks the screen: 1 opens
                    // WorksWarehouseActivity, 2 opens AuctionBeatActivity and 3 opens
                    // DraftPostsActivity. Any other type, or a nonzero arg2, only removes the row.
                    if (msg.arg2 == 0) {


                        if (homePsType == 1) {

                            intent = new Intent(getContext(), WorksWarehouseActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target
                            // screen forward and closes the screens above it, instead of stacking
                            // a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (homePsType == 2) {
                            intent = new Intent(getContext(), AuctionBeatActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (homePsType == 3) {

                            intent = new Intent(getContext(), DraftPostsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        if (intent != null) {
                            startActivity(intent);
                            // Sent only when a screen was started. This fragment's own receiver
                            // takes update without acting on it.
                            getContext().sendBroadcast(new Intent("update"));
                        }

                    }
                    // The item leaves the data list before notifyItemRemoved, so the adapter's
                    // count already matches the removal it is told about. For example, removing
                    // position 4 of 10 leaves 9 rows and moves the later rows up by one.
                    adapter.getDataList().remove(msg.arg1);
                    adapter.notifyItemRemoved(msg.arg1);
                    break;
            }
            // Runs after every message, so each result also rebinds the whole list after its
            // specific change.
            adapter.notifyDataSetChanged();

        }
    };

    @Override
    public void onDoubleClick(int position) {
        // A double tap scrolls the list back to the top with animation; the position argument is
        // not used.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onViewCreated, so a recreated view
        // registers a fresh receiver without the old one still attached.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroyView();
    }
}

/*
 * Shows a paged, vertically scrolling feed of products and posts that is fetched from a server and
 * can be filtered by category from a pop-up menu. The base recycler fragment drives the loading:
 * it reads the endpoint and query parameters from this class and calls back the refresh and
 * load-more handlers with the raw JSON, which are parsed into Product rows for AttentionAdapter.
 * The popup's item clicks change the shared type field and trigger resetData, so the next request
 * carries the new category. A broadcast receiver, registered in onViewCreated and unregistered in
 * onDestroy, patches counters and flags on rows already shown when other screens post changes.
 */
package cn.minovio.hll.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.adapter.AllClassAdapter;
import cn.minovio.hll.adapter.AttentionAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.ClassType;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CardView;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener, CardView.OnCardClickListener, OnDoubleClickListener {


    /**
     * Category code sent to the server as the "type" parameter; it starts at 0, the code that
     * popup row 0 also selects.
     */
    private int type = 0;
    private AttentionAdapter adapter;
    private FrameLayout parent;
    private View popView;
    private PopupWindow popup;
    private TextView topClass;
    /**
     * Normal icons for the popup rows. It is parallel to drawableSelectedIds and txts:
     * initClassType loops over this array's length and indexes the other two with the same index,
     * so all three must stay the same length.
     */
    private int[] drawableIds = new int[]{R.drawable.top_class_all_selector, R.drawable.top_class_share_selector, R.drawable.top_class_goods_selector
            , R.drawable.top_class_sell_selector, R.drawable.top_class_search_normal};
    private int[] drawableSelectedIds = new int[]{R.drawable.top_class_all_select, R.drawable.top_class_share_select, R.drawable.top_class_car_select
            , R.drawable.top_class_sell_goods_select, R.drawable.top_class_search_normal};
    private String[] txts = new String[]{"全部", "帖子", "商品", "拍品", "搜索"};
    /**
     * Root view inflated in onCreateView; initView and initClassType look up their child views
     * through it, so they only work after onCreateView has run.
     */
    private View mView;
    private PopupWindow msgPopu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root of fragment_attention are not
        // applied against the container.
        mView = inflater.inflate(R.layout.fragment_attention, null);
        // Assigns the list field inherited from the base fragment, which initRecyclerView later
        // wires up.
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        int dividerColor = getResources().getColor(R.color.app_bg);
        int dividerHeight = (int) getResources().getDimension(R.dimen.Spacing_1dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        // initClassType builds the popup that initView's click handler shows, so it runs first.
        initClassType();
        initView();

        adapter = new AttentionAdapter(getActivity(), AttentionAdapter.Type.ATTENTION);
        adapter.setOnItemClickListener(this);

        // The adapter and layout manager are handed to the base class, which owns the scroll and
        // paging behaviour; resetData then starts the first load.
        initRecyclerView(adapter, mLayoutManager);
        resetData();

        // Drops a receiver left from an earlier view of this same fragment instance before a new
        // one is made, so no more than one receiver stays registered per fragment.
        if (receiveBroadCast != null) getActivity().unregisterReceiver(receiveBroadCast);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.comment.add");
        filter.addAction("action.comment.delete");
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        filter.addAction("action.edit.setting");//用户昵称修改
        filter.addAction("broadcast.bid.offer.price");//更新拍品竞价
        filter.addAction("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");//更新拍品投票成功
        filter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_DEL");//取消收藏
        filter.addAction("cn.minovio.hll.android.action.DETAIL_COLLECT_ADD");//添加收藏
        // From Android 13 a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiveBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiveBroadCast, filter);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
        showLoading();
    }

    private void initView() {
        topClass = (TextView) mView.findViewById(R.id.top_class);
        topClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is centred on screen and moved down by the full screen height; its
                // slide is set by PopupTopClassAnimation.
                popup.showAtLocation(v, Gravity.CENTER, 0, DisplayUtil.getScreenHeight(getActivity()));
            }
        });
    }

    @Override
    public void onCardClick(View v, int position) {
        // Shows only the tapped card's position as a toast.
        Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected String getBaseUrl() {
        return "https://www.shop.example/api/index";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A response without "ps_list" leaves the list as it was; only the loading indicator
            // is hidden.
            if (object.has("ps_list")) {
                // An empty array, literally "[]", skips parsing and the empty-data toast; the list
                // is cleared and checkData gets zero.
                if (!("[]").equals(object.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(object.getString("ps_list"));
                    // When parsing yields null or nothing, the old rows stay on screen, a toast is
                    // shown and checkData receives 0.
                    if ((lists != null && lists.size() > 0)) {
                        adapter.refresh(lists);
                        if (adapter.getItemCount() > 0) {
                            // After a refresh replaces the rows, the list jumps back to the top so
                            // the new first page is visible.
                            recyclerView.scrollToPosition(0);
                        }
                    } else {
                        CustomToast.showText("没有您想要的数据.");
                    }
                    checkData(lists != null ? lists.size() : 0);
                } else {
                    adapter.refresh(new ArrayList<Product>());
                    checkData(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the catch so the loading indicator is hidden even when the JSON is
        // malformed.
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // A failed refresh reports zero items to checkData but does not clear rows that are
        // already shown.
        checkData(0);
        CustomToast.showText(responseTip);
        hiddenLoading();

    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("ps_list")) {
                if (!("[]").equals(object.getString("ps_list"))) {
                    List<Product> lists = ReceJson.getInstance().receProductLists(object.getString("ps_list"));
                    if ((lists != null && lists.size() > 0)) {
                        // New rows are added after the existing ones rather than replacing them.
                        adapter.append(lists);
                    } else {
                        CustomToast.showText("没有您想要的数据.");
                    }
                    checkData(lists == null ? 0 : lists.size());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // A null lookup, such as for a position outside the data, is ignored.
        Product product = adapter.getItemData(position);
        if (product != null) {
            // Topics open by share_id; every other index_type opens by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type,
                    product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
        }
    }

    private void initClassType() {
        /*===============顶部分类浮动框==================*/
        //点击分类后出现的选择

        parent = (FrameLayout) mView.findViewById(R.id.container);
        // Inflated with no parent because the view becomes the popup's content rather than part of
        // the fragment layout.
        popView = getActivity().getLayoutInflater().inflate(R.layout.layout_popup_class_type, null);
        ImageView imageView = (ImageView) popView.findViewById(R.id.top_class);
        RecyclerView orderTypeList = (RecyclerView) popView.findViewById(R.id.list_order_type);
        int dividerColor = getResources().getColor(R.color.gray_light);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        orderTypeList.addItemDecoration(new DividerItemDecoration(
                LinearLayoutManager.VERTICAL, dividerColor, dividerHeight));
        // FullyLinearLayoutManager is used for the category list instead of the plain
        // LinearLayoutManager used for the feed.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        orderTypeList.setLayoutManager(mLayoutManager);
        List<ClassType> list = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            ClassType item = new ClassType();
            item.drawableId = drawableIds[i];
            item.drawableSelectId = drawableSelectedIds[i];
            item.type = txts[i];
            list.add(item);
        }
        final AllClassAdapter mAdapter = new AllClassAdapter(getActivity(), AllClassAdapter.Type.CLASS_LAYOUT);
        mAdapter.refresh(list);
        orderTypeList.setAdapter(mAdapter);
        // Full screen width and matching height, and focusable, so the popup takes touches while
        // open.
        popup = new PopupWindow(popView, DisplayUtil.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss a PopupWindow on older
        // Android versions.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.PopupTopClassAnimation);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Rows 0 to 3 are filters. Each updates the header label and the highlighted row,
                // then maps the row to the server code: 0 to 0, 1 to 3, 2 to 1 and 3 to 2. For
                // example, tapping row 2 sets type 1 and reloads.
                if (position < 4) {
                    topClass.setText(mAdapter.getItemData(position).type);
                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                    if (position == 0)
                        type = 0;
                    else if (position == 1)
                        type = 3;
                    else if (position == 2)
                        type = 1;
                    else if (position == 3)
                        type = 2;
                    // Reloads from the first page so the new type is sent through getParams.
                    resetData();
                } else if (position == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FROMTYPE_TAG", 0);
                    IntentUtil.intentStartActivity(getActivity(), SearchActivity.class, bundle);
                }
                // Every row tap closes the popup, whether it filters or opens search.
                popup.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    @Override
    public void onDoubleClick(int position) {
        LogUtil.d("onDoubleClick......");
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Stays null until onViewCreated registers the first receiver.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated, so the receiver does not outlive the
        // fragment.
        getActivity().unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    private class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action uses the "id" extra to find the row to update; only the bid action also
            // reads "offerPrice".
            String id = intent.getStringExtra("id");
            switch (intent.getAction()) {
                case "action.comment.add":
                    adapter.updateCommentNum(id);
                    break;
                case "action.comment.delete":
                    adapter.deleteCommentNum(id);
                    break;
                case "action.like.add":
                    adapter.updateLikeNum(id);
                    break;
                case "action.like.delete":
                    adapter.deleteLikeNum(id);
                    break;
                case "action.edit.setting":
                    adapter.updateNickName(id);
                    break;
                case "broadcast.bid.offer.price":
                    String offer_price = intent.getStringExtra("offerPrice");
                    adapter.updateBidList(id, offer_price);
                    break;
                case "ANDROID.CN.MINOVIO.HLL.ACTION.VOTED":
                    adapter.updateVoted(id);
                    break;
                // Collect add and delete share one adapter method, with true for added and false
                // for removed.
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_ADD":
                    adapter.updateCollect(id, true);
                    break;
                case "cn.minovio.hll.android.action.DETAIL_COLLECT_DEL":
                    adapter.updateCollect(id, false);
                    break;

            }
        }
    }

    private Handler attentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 3 is handled; it hides the guide layout found in the host
            // activity's view tree, and any other code is ignored.
            switch (msg.what) {
                case 3:
                    getActivity().findViewById(R.id.layoutGuide).setVisibility(View.GONE);
                    break;
            }
        }
    };
}

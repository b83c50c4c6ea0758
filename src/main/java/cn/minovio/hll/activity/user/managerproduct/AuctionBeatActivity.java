/*
 * Shows a two-column grid of auction items with a count in the title. getBaseUrl and getParams_2
 * supply the request. Responses arrive in onRefreshSuccess, which replaces the adapter's items and
 * sets allCount from user_data, or in onLoadMoreSuccess, which appends items. The adapter reports
 * back through the NotificationShowCountListener methods, which update the title and the guide,
 * and through handler messages that flip an item's collect flag.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.WorksWarehouseAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SpacesItemDecoration;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionBeatActivity extends BaseRecyclerActivity implements WorksWarehouseAdapter.NotificationShowCountListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.layoutGuide)
    LinearLayout layoutGuide;

    private WorksWarehouseAdapter worksWarehouseAdapter;

    /**
     * Read once when the activity is constructed; its id is sent as visit_user_id on every page
     * request.
     */
    private User user = User.getUser();
    private User user_data = null;
    /**
     * Sum of failed and dealt auctions from the last refresh that had user_data. Each call to
     * notificationCount(0) lowers it by one, never below 0.
     */
    private int allCount = 0;

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * activity. arg1 carries the item position. Any other what value still looks up the item but
     * changes nothing.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Product productData = worksWarehouseAdapter.getItemData(msg.arg1);
            switch (msg.what) {
                case MorePopuWindowManager.COLLECT_SUCCESS://收藏
                    productData.setIs_collect(1);
                    worksWarehouseAdapter.notifyDataSetChanged();
                    break;
                case MorePopuWindowManager.COLLECT_CANCEL_SUCCESS:
                    productData.setIs_collect(0);
                    worksWarehouseAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workswarehouse_main);
        ButterKnife.bind(this);
        titleCenter.setText("结拍");

        // The listener and the handler passed here are how the adapter reaches notificationCount,
        // notificationShowGuide and handleMessage.
        worksWarehouseAdapter = new WorksWarehouseAdapter(this, 1, AuctionBeatActivity.this, handler);

        recyclerView = (WrapRecyclerView) findView(R.id.listData);
        // Two columns laid out vertically, each item keeping its own height.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new SpacesItemDecoration(20));


        // The layout manager and decoration are set on the view before initRecyclerView receives
        // the adapter and manager.
        initRecyclerView(worksWarehouseAdapter, mLayoutManager);


        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        worksWarehouseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // A topic item opens by share_id and any other type by product_id. A null item at
                // the position is ignored.
                Product data = worksWarehouseAdapter.getItemData(position);
                if (data != null)
                    DispatchUriOpen.getInstance().dispathOpenToDetail(AuctionBeatActivity.this,
                            data.index_type, data.index_type == Product.TYPE_TOPIC ? data.share_id : data.product_id);
            }
        });


        // Called last, once the adapter, layout and listeners are all in place.
        resetData();
    }


    /**
     * A positive count is shown as is. Any other value counts as one removal: with allCount 5,
     * notificationCount(0) makes it 4 and the title reads "结拍 4". At 0 it stays 0.
     */
    public void deleteOrAdderSuccess(int count) {
        if (count > 0) {
            titleCenter.setText("结拍 " + count);
        } else {
            if (allCount > 0)
                allCount--;
            titleCenter.setText("结拍 " + allCount);

        }
    }

    @Override
    public void notificationCount(int count) {
        deleteOrAdderSuccess(count);
    }

    @Override
    public void notificationShowGuide(boolean isShow) {
        if (isShow) {
            layoutGuide.setVisibility(View.VISIBLE);
        } else {
            layoutGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed endpoint for the auction list.
     */
    @Override
    protected String getBaseUrl() {
        return "https://www.shop.example/api/user/auction";
    }

    @Override
    protected Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        // All values go out as strings. pageNo and pageSize come from the base class, while
        // show_userdata and auction_type are fixed.
        params.put("page", pageNo + "");
        params.put("pagesize", "" + pageSize);
        params.put("visit_user_id", user.getUser_id());
        params.put("show_userdata", "1");
        params.put("auction_type", "7");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        LogUtil.d("response" + response);
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // A present but null user_data leaves allCount and the title unchanged.
            if (object.has("user_data") && (!object.isNull("user_data"))) {
                user_data = JSON.parseObject(object.getString("user_data"),
                        User.class);
                if (user_data != null) {
                    // For example, 3 failed plus 2 dealt gives allCount 5 and the title "结拍 5". If
                    // both are 0, deleteOrAdderSuccess takes its else branch and shows "结拍 0".
                    allCount = user_data.getAuction_failure_num() + user_data
                            .getAuction_deal_num();
                    deleteOrAdderSuccess(allCount);
                }
            }
            // org.json's getString returns the text "null" for a JSON null, so this comparison
            // treats a null list like a missing one.
            if (object.has("auction_list")
                    && !object.getString("auction_list").equals("null")) {
                List<Product> lists = ReceJson.getInstance().receProductLists(
                        object.getString("auction_list"));
                // 第一页为空时也清掉列表里原有的拍品
                worksWarehouseAdapter.refresh(lists);
                // A null list is reported to checkData as 0 items.
                checkData(lists == null ? 0 : lists.size());
            }  else {
                noMoreToLoad();
            }

        } catch (JSONException e) {
            // A malformed response is only logged; unlike onLoadMoreSuccess, this path does not
            // call noMoreToLoad.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefreshFailure(String message, String code) {
        // The base class's failure message is shown as a toast, and the existing list stays as it
        // was.
        CustomToast.showText(message);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            if (object.has("auction_list")
                    && !object.getString("auction_list").equals("null")) {
                List<Product> lists = ReceJson.getInstance().receProductLists(
                        object.getString("auction_list"));
                // Items are appended only when the page has some, but checkData is still called
                // with 0 for an empty or null page.
                if (lists != null && lists.size() > 0) {
                    LogUtil.d("刷新数据的第一页 ： " + lists.size());
                    worksWarehouseAdapter.append(lists);
                }
                checkData(lists == null ? 0 : lists.size());
            } else {
                noMoreToLoad();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed page also stops further loading.
            noMoreToLoad();
        }
    }

    @Override
    protected void onLoadMoreFailure(String message, String code) {
        // Shows the failure message, and the items already loaded stay in place.
        CustomToast.showText(message);
    }
}

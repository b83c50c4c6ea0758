/*
 * Shows the user's products as a two-column staggered grid that is loaded page by page, with
 * per-item like toggling and tap-to-open detail. getBaseUrl and getParams override the base
 * class's request hooks. Responses come back through onRefreshSuccess, which replaces the adapter
 * contents, or onLoadMoreSuccess, which appends to them. The params map and the pageNo and
 * pageSize counters are shared between requests. The like button's click listener reads the item
 * position from the view tag and calls like, which updates that row only after the server accepts
 * the change.
 */
package cn.minovio.hll.activity.fragment.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.GoodsErrorAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyGridLayoutManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionGourdFragment extends BaseRecyclerFragment {
    private GoodsErrorAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvNoData;

    /**
     * Read in onViewCreated before the view is set up; getParams dereferences it for every
     * request, so it must be non-null by then.
     */
    private User user;
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Sent with every like request; nothing in this class reassigns it, so it stays 1.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_error, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched before initView and resetData so that any request built from getParams has a
        // user id to send.
        user = User.getUser();
        initView(view);
        resetData();
    }


    private void initView(View view) {
        LogUtil.d("花葫芦币....");
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.goods_error_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 设置边距
        int spaceItemDimen = (int) getResources().getDimension(R.dimen.recommend_item_spacing);

        // The same spacing dimension is applied around every item by the decoration.
        FullyGridLayoutManager.SpacesItemDecoration spaceItemDecoration = new FullyGridLayoutManager.SpacesItemDecoration(spaceItemDimen);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The adapter receives the like listener, which casts each clicked view's tag to int, so
        // the adapter must tag like views with their data position.
        adapter = new GoodsErrorAdapter(listener, getActivity());
        initRecyclerView(adapter, staggeredGridLayoutManager);
        adapter.setOnItemClickListener(itemClickListener);
    }


    @Override
    protected String getBaseUrl() {
        return "https://www.app.example/api/discover/hulubi_index";
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is reused across calls, so it is cleared first to stop any stale keys from a
        // previous request being sent.
        params.clear();
        // Numbers are sent as strings, e.g. pageNo 2 becomes "2".
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        params.put("user_id", user.getUser_id());
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        LogUtil.d("花葫芦币---" + response);
        try {
            // A malformed body throws JSONException, which is only printed, leaving the list as it
            // was.
            JSONObject object = new JSONObject(response);

            PageModel pageModel = null;

            // The page block is optional; without it pageModel stays null and the empty-view
            // switch below never fires.
            if (object.has("page") && !object.isNull("page")) {
                pageModel = JSON.parseObject(object.getString("page"), PageModel.class);
            }

            // Compared as text: org.json renders an empty array as "[]", so an empty list takes
            // the no-more-data branch.
            if (object.has("hulubi_list") && !"[]".equals(object.getString("hulubi_list"))) {
                List<Product> lists = ReceJson.
                        getInstance().
                        receProductLists(object.getString("hulubi_list"));
                if (lists != null && lists.size() > 0) {
                    // refresh replaces the current rows, then the list jumps back to the top so
                    // the first page is visible.
                    adapter.refresh(lists);
                    if(adapter.getItemCount() > 0)
                        recyclerView.scrollToPosition(0);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
                // A null parse result is reported to checkData as 0 items.
                checkData(lists == null ? 0 : lists.size());
            } else {
                // No list means paging stops. Only when this is page 1 is the grid hidden and the
                // no-data text shown, so an empty later page keeps the rows already loaded.
                noMoreToLoad();
                if (pageModel != null && pageModel.getNowpage() == 1) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {

    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Same parsing as a refresh, but rows are appended and the empty view is never shown.
            if (object.has("hulubi_list") && !"[]".equals(object.getString("hulubi_list"))) {
                List<Product> lists = ReceJson.
                        getInstance().
                        receProductLists(object.getString("hulubi_list"));
                if (lists != null && lists.size() > 0) {
                    adapter.append(lists);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
                checkData(lists == null ? 0 : lists.size());

            } else {
                noMoreToLoad();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
    }

    /**
     * Takes the intended new state and the data position captured at click time, and the success
     * callback writes the result into that position.
     */
    private void like(String id, final boolean like, final int position) {
        API.like(id, type, like, new CallBack<Void>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(Void aVoid) {
                Product product = adapter.getItemData(position);
                // The flag is stored as a byte: 1 when liked, 0 when unliked.
                product.is_fav = like ? (byte)1:0;
                // Redraws every row so the like button picks up the new is_fav value.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The view's selected state is taken as the current liked state, so the request asks
            // for the opposite.
            boolean state = v.isSelected();
            Product product = adapter.getItemData(position);
            like(product.product_id, !state, position);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long id) {
            // List positions include header rows, so the header count is subtracted to get the
            // adapter index. For example, with 1 header, position 3 maps to item 2.
            int indexP = position;
            if (recyclerView.getHeadersCount() > 0) {
                indexP -= recyclerView.getHeadersCount();
            }
            // A tap on a header gives a negative index, which is clamped to the first item.
            if (indexP < 0)
                indexP = 0;
            Product product = adapter.getItemData(indexP);
            if (product != null) {
                // Topic items open by their share_id; every other type opens by product_id.
                DispatchUriOpen.getInstance()
                        .dispathOpenToDetail(getActivity(), product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id: product.product_id);
            }
        }
    };

}

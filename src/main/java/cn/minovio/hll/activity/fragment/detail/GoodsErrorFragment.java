/*
 * Shows a header explaining that a goods, auction or topic detail is unavailable, above a
 * two-column grid of "you may also like" products that loads page by page. The type from the
 * arguments selects the header content, is sent as may_like_type, goes to the like API and decides
 * which id identifies an item. onViewCreated reads type, builds the grid, adapter and header, then
 * calls resetData. getParams supplies each request's query, and the refresh and load-more
 * callbacks parse ps_list into products and report the count through checkData. Tapping an item's
 * favorite control toggles it remotely and updates the item's is_fav on success.
 */
package cn.minovio.hll.activity.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.GoodsErrorAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsErrorFragment extends BaseRecyclerFragment {
    private Map<String, String> params = new HashMap<>();
    private GoodsErrorAdapter adapter;
    private HeaderViewHolder headerViewHolder;
    /**
     * Type value that skips the header; it is still sent as may_like_type.
     */
    public static final int NO_HEAD = 10;
    /**
     * 详情类型：1 商品，2 拍品，3 话题
     */
    private int type;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_error, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        user = User.getUser();
        if (bundle != null) {
            // Defaults to 1 (goods) when the key is absent; without a bundle, type stays 0, so the
            // header is added but no case in HeaderViewHolder.initData matches.
            type = bundle.getInt(IntentParam.TYPE, 1);
        }
        initView(view);
        // Runs after initView so that adapter and recyclerView exist.
        resetData();
    }

    private void initView(View view) {
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.goods_error_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        int px = (int) getResources().getDimension(R.dimen.recommend_item_spacing);
        FullyGridLayoutManager.SpacesItemDecoration itemDecoration = new FullyGridLayoutManager.SpacesItemDecoration(px);
        recyclerView.addItemDecoration(itemDecoration);
        // listener handles the favorite control inside each item, separate from the whole-item
        // click handler.
        adapter = new GoodsErrorAdapter(listener, getActivity());
        initRecyclerView(adapter, gridLayoutManager);
        adapter.setOnItemClickListener(itemClickListener);
        // headerViewHolder is only created in this branch, so initData must not be called when
        // type is NO_HEAD.
        if (type != NO_HEAD) {
            View head = getActivity().getLayoutInflater().inflate(R.layout.layout_goods_error_head, recyclerView, false);
            headerViewHolder = new HeaderViewHolder(head);
            recyclerView.addHeaderView(head);
            initData(type);
        }
    }

    private void initData(int type) {
        headerViewHolder.initData(type);
    }

    private class HeaderViewHolder {
        private ImageView typeImage;
        private TextView tip;
        private TextView youCan;
        private View snapshot;

        HeaderViewHolder(View view) {
            typeImage = (ImageView) view.findViewById(R.id.goods_error_type);
            tip = (TextView) view.findViewById(R.id.goods_error_tip);
            youCan = (TextView) view.findViewById(R.id.goods_error_u);
            snapshot = view.findViewById(R.id.goods_error_snapshot);
        }

        void initData(int type) {
            // Any type other than 1, 2 or 3 leaves the header views as inflated.
            switch (type) {
                case 1:
                    initDataGoods();
                    break;
                case 2:
                    initDataAuction();
                    break;
                case 3:
                    initDataTopic();
                    break;
            }
        }

        /**
         * All three variants hide the snapshot view and share the same "you may like" text; only
         * the icon and tip differ.
         */
        private void initDataTopic() {
            typeImage.setImageResource(R.drawable.icon_topic);
            tip.setText(R.string.topic_detail_error);
            snapshot.setVisibility(View.GONE);
            youCan.setText(R.string.goods_detail_error_u_like);
        }

        private void initDataGoods() {
            typeImage.setImageResource(R.drawable.icon_goods);
            tip.setText(R.string.goods_detail_error);
            snapshot.setVisibility(View.GONE);
            youCan.setText(R.string.goods_detail_error_u_like);
        }

        private void initDataAuction() {
            typeImage.setImageResource(R.drawable.icon_auction);
            tip.setText(R.string.auction_detail_error);
            snapshot.setVisibility(View.GONE);
            youCan.setText(R.string.goods_detail_error_u_like);
        }
    }

    @Override
    protected String getBaseUrl() {
        return "https://shop.example/api/favorite/may_like_list";
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is reused across requests, so it is cleared to drop keys from earlier calls;
        // pageNo and pageSize come from the base class.
        params.clear();
        params.put("page", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("may_like_type", "" + type);
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        LogUtil.d("可能还喜欢---" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When ps_list is missing or is the literal "[]", the list is cleared and checkData
            // gets 0.
            if (jsonObject.has("ps_list") && !"[]".equals(jsonObject.getString("ps_list"))) {
                List<Product> products = ReceJson.getInstance().receProductLists(jsonObject.getString("ps_list"));
                // A non-empty result replaces the list and scrolls back to the top.
                if (products != null && products.size() > 0) {
                    adapter.refresh(products);
                    if (adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    // ps_list that parses to null or an empty list also clears the grid and shows
                    // a toast.
                    adapter.refresh(new ArrayList<Product>());
                    CustomToast.showText("没有您想要的数据.");
                }
                // A null parse result is reported as 0 items.
                checkData(products == null ? 0 : products.size());
            } else {
                adapter.refresh(new ArrayList<Product>());
                checkData(0);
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
            JSONObject jsonObject = new JSONObject(response);
            // Unlike refresh, a missing or "[]" ps_list leaves the list and checkData untouched.
            if (jsonObject.has("ps_list") && !"[]".equals(jsonObject.getString("ps_list"))) {
                List<Product> products = ReceJson.getInstance().receProductLists(jsonObject.getString("ps_list"));
                if (products != null && products.size() > 0) {
                    // append keeps the already loaded pages and adds these after them.
                    adapter.append(products);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
                checkData(products == null ? 0 : products.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {

    }

    /**
     * Sends the requested favorite state for id under the current type; on success it writes the
     * result into the item at position and redraws the whole grid.
     */
    private void like(String id, final boolean like, final int position) {
        API.like(id, type, like, new CallBack<Void>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(Void aVoid) {
                Product goods = adapter.getItemData(position);
                // is_fav stores 1 for favorited and 0 for not.
                goods.is_fav = like ? (byte) 1 : (byte) 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(int error_code, String error_msg) {
                // On failure the server's message is shown and the item's state is left as it was.
                Toast.makeText(getActivity(), error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast unboxes the view's tag, so the view must carry an Integer position.
            int position = (int) v.getTag();
            // The selected state is taken as the current favorite state, and the request asks for
            // its opposite.
            boolean state = v.isSelected();
            Product itemData = adapter.getItemData(position);

            // Topics are identified by share_id, everything else by product_id.
            if (type == 3) {
                // 话题item单独取值
                like(itemData.share_id, !state, position);
            } else {
                like(itemData.product_id, !state, position);
            }
        }
    };


    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long id) {
            // position counts header rows; with one header, position 3 maps to data index 2.
            int indexP = position;
            if (recyclerView.getHeadersCount() > 0) {
                indexP = position - recyclerView.getHeadersCount();
            }
            // With one header, a click at position 0 gives -1, which is clamped to 0.
            if (indexP < 0) {
                indexP = 0;
            }
            Product product = adapter.getItemData(indexP);
            if (product != null) {
                // index_type picks the detail screen; topics open by share_id, other types by
                // product_id.
                DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(), product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
            }

        }
    };
}

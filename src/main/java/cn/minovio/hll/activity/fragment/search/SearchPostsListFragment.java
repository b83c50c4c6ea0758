/*
 * Shows the posts search results tab as a paged vertical list of Product rows, requested with
 * search type 2. initSearchKeyData writes the keyword into the shared params map and calls
 * resetData. The base fragment then fetches pages with the map from getParams. onRefreshSuccess
 * collapses an empty data part and an empty parse into one no-data path. Later pages are appended
 * by onLoadMoreSuccess.
 */
package cn.minovio.hll.activity.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.SearchListAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPostsListFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private View mView;
    private View layoutData;
    private View layoutNoData;
    private TextView tvNoSearchData;
    private String keyword, search_user_id;
    // search type sent to the server
    private int dataType = 2;
    private SearchListAdapter searchListAdapter;
    Bundle bundle = null;

    /**
     * The keyword entry persists across requests. getParams rewrites the paging, type and user
     * entries each time before returning this same map.
     */
    private Map<String, String> params = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's XML layout params are ignored. initView then finds
        // the list, both layouts and the message view inside this tree.
        mView = inflater.inflate(R.layout.fragment_searchlist, null);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            // A missing SearchUserId leaves search_user_id null, and getParams then sends an empty
            // string for it.
            search_user_id = bundle.getString("SearchUserId");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListAdapter = new SearchListAdapter(getActivity());
        // The base class receives the adapter and the recycler view that initView assigned.
        initRecyclerView(searchListAdapter, mLayoutManager);
        searchListAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        layoutData = mView.findViewById(R.id.layoutData);
        layoutNoData = mView.findViewById(R.id.layoutNoData);
        tvNoSearchData = (TextView) mView.findViewById(R.id.tvNoSearchData);
    }

    /**
     * 初始化搜索的参数
     *
     * @param keyword 搜索的关键字
     */
    public void initSearchKeyData(String keyword) {
        this.keyword = keyword;
        LogUtil.d("帖子  " + "获取搜索的参数：search_user_id =" + search_user_id + "--dataType =" + dataType + "--搜索的Key =" + keyword);
        // Putting the keyword here means every page request carries it until the next call
        // replaces it.
        params.put("keyword", keyword);
        // resetData also shows the loading indicator. The refresh callbacks and onLoadMoreSuccess
        // hide it again.
        resetData();
    }

    @Override
    protected void resetData() {
        super.resetData();
        showLoading();
    }

    @Override
    protected String getBaseUrl() {

        return "https://www.shop.example/api/search/index";
    }

    @Override
    protected Map<String, String> getParams() {
        // Example: if pageNo is 3 and pageSize is 20, the request sends page=3, pagesize=20 and
        // type=2, alongside the stored keyword.
        params.put("page", "" + pageNo);
        params.put("pagesize", "" + pageSize);
        params.put("type", "" + dataType);
        if (TextUtils.isEmpty(search_user_id)) {
            params.put("search_user_id", "");
        } else {
            params.put("search_user_id", search_user_id);
        }
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        String dataList = ReceJson.getInstance().receSearchData(response);
        // An empty data part is treated as a page with no rows.
        List<Product> lists = null;
        // lists stays null when the data part is empty, so that case falls through to the same
        // no-data branch as an empty parse.
        if (!TextUtils.isEmpty(dataList)) {
            lists = ReceJson.getInstance().receSearchListData(dataList, dataType);
        }
        if (lists != null && lists.size() > 0) {
            if (searchListAdapter != null) {
                // Unlike the general tab, the keyword is passed as is, so a null keyword reaches
                // setSearchKey as null.
                searchListAdapter.setSearchKey(keyword);
            }
            searchListAdapter.refresh(lists);
            layoutData.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            // The no-data message formats the keyword into the resource string.
            tvNoSearchData.setText(String.format(getString(R.string.text_search_nosearchdata), keyword));
        }
        // checkData sees 0 both for a null parse and for an empty data part.
        checkData(lists != null ? lists.size() : 0);

        LogUtil.d("搜索的数据--onRefreshSuccess" + response);
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        checkData(0);
        CustomToast.showText(responseTip);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        LogUtil.d("搜索的数据--onLoadMoreSuccess" + response);
        String dataList = ReceJson.getInstance().receSearchData(response);
        // An empty data part on a later page appends nothing and skips checkData.
        if (!TextUtils.isEmpty(dataList)) {
            List<Product> lists = ReceJson.getInstance().receSearchListData(dataList, dataType);
            if (lists != null && lists.size() > 0) {
                searchListAdapter.append(lists);
            }
            checkData(lists == null ? 0 : lists.size());
        }

        LogUtil.d("搜索的数据--onRefreshSuccess" + response);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        // A failed later page only shows the toast and does not call hiddenLoading.
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = searchListAdapter.getItemData(position);
        if (product != null) {
            // Topic rows are opened by share_id, and all other rows by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(),product.index_type,product.index_type==Product.TYPE_TOPIC?product.share_id: product.product_id);
        }
    }
}

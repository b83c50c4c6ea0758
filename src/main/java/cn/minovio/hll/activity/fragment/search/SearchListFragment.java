/*
 * Shows the general search results tab as a paged vertical list of Product rows. initSearchKeyData
 * stores the keyword in the shared params map and calls resetData. The base fragment then requests
 * pages from the search endpoint with the map built by getParams. onRefreshSuccess replaces the
 * list or shows the no-data layout with the keyword, and onLoadMoreSuccess appends later pages.
 * These callbacks use the adapter and layouts set up in onCreateView and onViewCreated, so those
 * must run before results arrive.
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

public class SearchListFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private View mView;
    private View layoutData;
    private View layoutNoData;
    private TextView tvNoSearchData;
    private String keyword, search_user_id;
    // search type sent to the server
    private int dataType = 6;
    private SearchListAdapter searchListAdapter;
    Bundle bundle = null;

    /**
     * This map lives as long as the fragment. The keyword entry set by initSearchKeyData stays in
     * place, while getParams overwrites the page, pagesize, type and search_user_id entries on
     * every request.
     */
    private Map<String, String> params = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's XML layout params are not
        // applied. initView then looks up the child views in this tree.
        mView = inflater.inflate(R.layout.fragment_searchlist, null);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SearchUserId is an optional argument. Without it, search_user_id stays null and
        // getParams sends an empty string.
        bundle = getArguments();
        if (bundle != null) {
            search_user_id = bundle.getString("SearchUserId");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListAdapter = new SearchListAdapter(getActivity());
        // The adapter is passed to the base class together with the recycler view that initView
        // assigned.
        initRecyclerView(searchListAdapter, mLayoutManager);
        searchListAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        layoutData = mView.findViewById(R.id.layoutData);
        layoutNoData = mView.findViewById(R.id.layoutNoData);
        tvNoSearchData = (TextView)mView. findViewById(R.id.tvNoSearchData);
    }

    /**
     * 初始化搜索的参数
     *
     * @param keyword 搜索的关键字
     */
    public void initSearchKeyData(String keyword) {
        // The keyword is kept for row highlighting and the no-data message. It also goes into
        // params, so every later page request carries it.
        this.keyword = keyword;
        LogUtil.d("作品  " + "获取搜索的参数：search_user_id =" + search_user_id + "--dataType =" + dataType + "--搜索的Key =" + keyword);
        params.put("keyword", keyword);
        // resetData runs the base reset and then shows the loading indicator. The indicator is
        // hidden in onRefreshSuccess, onRefreshFailure and onLoadMoreSuccess.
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
        // Example: with pageNo 2, pageSize 10 and no SearchUserId, the request carries keyword,
        // page=2, pagesize=10, type=6 and an empty search_user_id.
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
        // An empty or unreadable data part shows the no-data layout and counts as zero rows.
        if (!TextUtils.isEmpty(dataList)) {
            List<Product> lists = ReceJson.getInstance().receSearchListData(dataList, dataType);
            if (lists != null && lists.size() > 0) {
                if (searchListAdapter != null) {
                    // Concatenating with an empty string turns a null keyword into the text null
                    // instead of passing null.
                    searchListAdapter.setSearchKey("" + keyword);
                }
                // refresh replaces the list contents, whereas onLoadMoreSuccess uses append.
                searchListAdapter.refresh(lists);
                layoutData.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
            } else {
                layoutData.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                tvNoSearchData.setText(String.format(getString(R.string.text_search_nosearchdata),keyword));
            }
            // checkData gets the row count, or 0 when parsing returned null.
            checkData(lists != null ? lists.size() : 0);
        } else {
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            tvNoSearchData.setText(String.format(getString(R.string.text_search_nosearchdata),keyword));
            checkData(0);
        }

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
        // When a later page has an empty data part, the list is left unchanged and checkData is
        // not called for that page.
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
        // This only shows the toast. The list, the layouts and the loading indicator are left as
        // they are.
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Product product = searchListAdapter.getItemData(position);
        if (product != null) {
            // Topic rows open by share_id, and every other index type opens by product_id.
            DispatchUriOpen.getInstance().dispathOpenToDetail(getActivity(),product.index_type,product.index_type==Product.TYPE_TOPIC?product.share_id: product.product_id);
        }
    }
}

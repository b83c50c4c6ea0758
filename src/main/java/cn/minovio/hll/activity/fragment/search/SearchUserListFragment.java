/*
 * Shows the user search results tab as a paged vertical list of User rows. It starts with search
 * type 0. initSearchKeyData puts the keyword into the shared params map and calls resetData. The
 * base fragment then requests pages using getParams. onRefreshSuccess replaces the list or shows
 * the keyword's no-data message, and onLoadMoreSuccess appends further users. Clicking a row hands
 * the User to the dispatcher that opens a user page.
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
import cn.minovio.hll.adapter.SearchUserListAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserListFragment extends BaseRecyclerFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private View mView;
    private View layoutData;
    private View layoutNoData;
    private TextView tvNoSearchData;
    private String keyword, search_user_id;
    // search type sent to the server
    private int dataType = 0;
    private SearchUserListAdapter searchListAdapter;
    Bundle bundle = null;

    /**
     * Only the keyword entry survives unchanged between requests. getParams overwrites page,
     * pagesize, type and search_user_id each time.
     */
    private Map<String, String> params = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's XML layout params do not apply.
        // initView resolves the child views from it.
        mView = inflater.inflate(R.layout.fragment_searchlist, null);
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            // Without a SearchUserId argument, the field stays null and getParams sends an empty
            // string instead.
            search_user_id = bundle.getString("SearchUserId");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchListAdapter = new SearchUserListAdapter(getActivity());
        // The adapter and the recycler view from initView are handed to the base class.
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
        LogUtil.d("用户 " + "获取搜索的参数：search_user_id =" + search_user_id + "--dataType =" + dataType + "--搜索的Key =" + keyword);
        // Every later request carries this keyword until the next call replaces it.
        params.put("keyword", keyword);
        resetData();
    }

    @Override
    protected void resetData() {
        // Unlike the product and post tabs, this reset does not show the loading indicator.
        super.resetData();
    }

    @Override
    protected String getBaseUrl() {

        return "https://www.shop.example/api/search/index";
    }

    @Override
    protected Map<String, String> getParams() {
        // Example: with pageNo 1 and pageSize 10 before any users are found, the request sends
        // page=1, pagesize=10, type=0 and an empty search_user_id.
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
        if (!TextUtils.isEmpty(dataList)) {
            // User rows are parsed by receSearchUserListData, which takes no type argument.
            List<User> lists = ReceJson.getInstance().receSearchUserListData(dataList);
            if (lists != null && lists.size() > 0) {
                dataType = 1;
                if (searchListAdapter != null) {
                    // The keyword goes to the adapter before refresh, so the new rows are bound
                    // with it.
                    searchListAdapter.setSearchKey(keyword);
                }
                searchListAdapter.refresh(lists);
                layoutData.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
            } else {
                layoutData.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                tvNoSearchData.setText(String.format(getString(R.string.text_search_nosearchdata),keyword));
            }
            // A null parse counts as 0 rows for checkData.
            checkData(lists != null ? lists.size() : 0);
        } else {
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            tvNoSearchData.setText(String.format(getString(R.string.text_search_nosearchdata),keyword));
            // An empty data part is reported to checkData as 0 rows.
            checkData(0);
        }

        LogUtil.d("搜索的数据--onRefreshSuccess" + response);
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // Only checkData and the toast run here. No loading indicator was shown by resetData in
        // this tab.
        checkData(0);
        CustomToast.showText(responseTip);
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        LogUtil.d("搜索的数据--onLoadMoreSuccess" + response);
        // When a later page has an empty data part, nothing is appended and checkData is not
        // called.
        String dataList = ReceJson.getInstance().receSearchData(response);     if (!TextUtils.isEmpty(dataList)) {
            List<User> lists = ReceJson.getInstance().receSearchUserListData(dataList);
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
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        User user = searchListAdapter.getItemData(position);
        // The whole User object is passed, so the dispatcher decides which page to open from its
        // fields.
        DispatchUriOpen.getInstance().dispatchUserPage(getActivity(),user);
    }
}

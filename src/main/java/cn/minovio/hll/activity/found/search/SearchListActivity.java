/*
 * Shows one paged list of search results for a keyword, with the kind of result picked by an
 * integer type passed in the launching intent along with the keyword and a title. onCreate reads
 * those extras, builds all five result adapters and attaches only the one that matches the type.
 * getBaseUrl and getParams_2 supply the request address and parameters, and the refresh and
 * load-more hooks take the response text. A refresh replaces the attached adapter's rows and a
 * load-more appends to them, both reading the list field for the type. A tap opens a detail or
 * user screen for the tapped row, chosen by that same type.
 */
package cn.minovio.hll.activity.found.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.detail.VoteDetailActivity;
import cn.minovio.hll.adapter.SearchAuctionAdapter;
import cn.minovio.hll.adapter.SearchGoodsAdapter;
import cn.minovio.hll.adapter.SearchOtherAdapter;
import cn.minovio.hll.adapter.SearchPeopleAdapter;
import cn.minovio.hll.adapter.SearchShareAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.ResultSearch;
import cn.minovio.hll.entity.SortModel;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class SearchListActivity extends BaseRecyclerActivity implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * All five adapters exist for the life of the screen even though only one is shown, because an
     * empty refresh clears every one of them and so needs them all non-null.
     */
    private SearchShareAdapter shareAdapter;
    private SearchGoodsAdapter goodsAdapter;
    private SearchAuctionAdapter auctionAdapter;
    private SearchPeopleAdapter poepleAdapter;
    private SearchOtherAdapter otherAdapter;

    private TextView titleCenter;

    private int showType;//搜索类型（1人 2分享 3商品 4拍卖 5其他）
    private String keyword;//搜索的关键字
    private String title;

    private int dataType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // A missing TYPE extra gives 0, which matches none of the branches in initView. No adapter
        // is attached and no click listener is set, and the refresh hook then treats every
        // response as empty.
        showType = getIntent().getIntExtra(IntentParam.TYPE, 0);
        keyword = getIntent().getStringExtra(IntentParam.KEY_WORD);
        title = getIntent().getStringExtra(IntentParam.TITLE);

        initView();
        resetData();
    }

    private void initView() {
        // recyclerView is declared in the base class, not here; it is assigned before the divider
        // is added and before initRecyclerView receives the adapter.
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_search);

        titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(title);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider uses the app background color and a height of line_size in pixels, cut to a
        // whole number by the int cast (1.5 becomes 1).
        int colorId = getResources().getColor(R.color.app_bg);
        int height = (int) getResources().getDimension(R.dimen.line_size);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, colorId, height));


        // Each adapter is given the same keyword.
        poepleAdapter = new SearchPeopleAdapter(this, keyword);
        shareAdapter = new SearchShareAdapter(this, keyword);
        goodsAdapter = new SearchGoodsAdapter(this, keyword);
        auctionAdapter = new SearchAuctionAdapter(this, keyword);
        otherAdapter = new SearchOtherAdapter(this, keyword);

        // Only the adapter chosen here gets this activity as its click listener, so the pos in
        // onItemClick refers to the adapter of the same showType.
        if (showType == 1) {
            poepleAdapter.setOnItemClickListener(this);
            initRecyclerView(poepleAdapter, mLayoutManager);

        } else if (showType == 2) {
            shareAdapter.setOnItemClickListener(this);
            initRecyclerView(shareAdapter, mLayoutManager);

        } else if (showType == 3) {
            goodsAdapter.setOnItemClickListener(this);
            initRecyclerView(goodsAdapter, mLayoutManager);

        } else if (showType == 4) {
            auctionAdapter.setOnItemClickListener(this);
            initRecyclerView(auctionAdapter, mLayoutManager);

        } else if (showType == 5) {
            otherAdapter.setOnItemClickListener(this);
            initRecyclerView(otherAdapter, mLayoutManager);
        }
    }

    @Override
    protected String getBaseUrl() {
        // One fixed search endpoint serves every type; the type and the page are sent in the
        // parameters instead.
        return "https://www.app.example/api/search/index";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // Numbers are sent as strings built by concatenation: showType 2, pageNo 1 and pageSize 20
        // give type "2", page "1" and pagesize "20". pageNo and pageSize come from the base class.
        // A missing keyword extra puts a null value in the map, which HashMap allows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("type", showType + "");
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        return params;
    }


    /**
     * Only the list for the current showType is used. When that list is null or empty, the old rows
     * are cleared and checkData(0) and noListData are called, as for a failed refresh. A null parse result reaches noListData.
     */
    @Override
    protected void onRefreshSuccess(String response) {
        // The raw response is logged and also written to a file log before it is parsed.
        LogUtil.d("onRefreshSuccess" + response);
        LogUtil.writerFileLog(response, "onRefreshSuccess");

        // Parses the text into the entity whose keyword_list holds one list per kind of result.
        ResultSearch.RESPONSEINFOEntity jsonObj = JSON.parseObject(response, ResultSearch.RESPONSEINFOEntity.class);
        if (jsonObj != null) {
            // Set only when the list for showType is non-null and non-empty; it decides whether
            // the empty path below runs.
            boolean hasRows = false;
            SortModel mlist = jsonObj.getKeyword_list();
            if (mlist != null) {
                if (showType == 3) {
                    if (mlist.product_list != null && !mlist.product_list.isEmpty()) {
                        goodsAdapter.refresh(mlist.product_list);
                        // checkData gets the number of rows in this page, so 12 products give
                        // checkData(12).
                        checkData(mlist.product_list == null ? 0 : mlist.product_list.size());
                        hasRows = true;
                    }
                }
                if (showType == 1) {
                    if (mlist.userinfo_list != null && !mlist.userinfo_list.isEmpty()) {
                        poepleAdapter.refresh(mlist.userinfo_list);
                        checkData(mlist.userinfo_list == null ? 0 : mlist.userinfo_list.size());
                        hasRows = true;
                    }
                }
                if (showType == 4) {
                    if (mlist.auction_list != null && !mlist.auction_list.isEmpty()) {
                        auctionAdapter.refresh(mlist.auction_list);
                        checkData(mlist.auction_list == null ? 0 : mlist.auction_list.size());
                        hasRows = true;
                    }
                }
                if (showType == 2) {
                    if (mlist.share_list != null && !mlist.share_list.isEmpty()) {
                        shareAdapter.refresh(mlist.share_list);
                        checkData(mlist.share_list == null ? 0 : mlist.share_list.size());
                        hasRows = true;
                    }
                }
                if (showType == 5) {
                    if (mlist.works_list != null && !mlist.works_list.isEmpty()) {
                        otherAdapter.refresh(mlist.works_list);
                        checkData(mlist.works_list == null ? 0 : mlist.works_list.size());
                        hasRows = true;
                    }
                }
            }
            // All five adapters are cleared, not only the attached one, so no earlier rows stay in
            // whichever adapter is shown.
            if (!hasRows) {
                poepleAdapter.refresh(null);
                shareAdapter.refresh(null);
                goodsAdapter.refresh(null);
                auctionAdapter.refresh(null);
                otherAdapter.refresh(null);
                checkData(0);
                noListData();
            }
        } else {
            noListData();
        }

        // Runs on every path, whether or not rows were found.
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        // Handled like an empty result, with checkData(0), noListData and the server's tip shown
        // in a toast. Unlike the empty refresh, no adapter is cleared here, so rows already shown
        // are kept.
        checkData(0);
        CustomToast.showText(responseTip);
        noListData();
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        // Uses the same choice of list by type as a refresh, but appends the rows. A null parse
        // result or a null or empty list adds nothing and calls neither checkData nor noListData.
        ResultSearch.RESPONSEINFOEntity jsonObj = JSON.parseObject(response, ResultSearch.RESPONSEINFOEntity.class);
        if (jsonObj != null) {
            SortModel mlist = jsonObj.getKeyword_list();
            if (mlist != null) {
                if (showType == 3) {
                    if (mlist.product_list != null && !mlist.product_list.isEmpty()) {
                        goodsAdapter.append(mlist.product_list);
                        checkData(mlist.product_list == null ? 0 : mlist.product_list.size());
                    }
                }
                if (showType == 1) {
                    if (mlist.userinfo_list != null && !mlist.userinfo_list.isEmpty()) {
                        poepleAdapter.append(mlist.userinfo_list);
                        checkData(mlist.userinfo_list == null ? 0 : mlist.userinfo_list.size());
                    }
                }
                if (showType == 4) {
                    if (mlist.auction_list != null && !mlist.auction_list.isEmpty()) {
                        auctionAdapter.append(mlist.auction_list);
                        checkData(mlist.auction_list == null ? 0 : mlist.auction_list.size());
                    }
                }
                if (showType == 2) {
                    if (mlist.share_list != null && !mlist.share_list.isEmpty()) {
                        shareAdapter.append(mlist.share_list);
                        checkData(mlist.share_list == null ? 0 : mlist.share_list.size());
                    }
                }
                if (showType == 5) {
                    if (mlist.works_list != null && !mlist.works_list.isEmpty()) {
                        otherAdapter.append(mlist.works_list);
                        checkData(mlist.works_list == null ? 0 : mlist.works_list.size());
                    }
                }
            }
        }
        hiddenLoading();
    }


    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {
        // Only shows the tip; rows already loaded stay as they were.
        CustomToast.showText(responseTip);
    }

    @Override
    public void onItemClick(View view, int pos, long id) {
        if (showType == 3) {
            DispatchUriOpen.getInstance().goWorkDetailActivity(SearchListActivity.this, goodsAdapter.getItemData(pos).getIndex_type(), goodsAdapter.getItemData(pos).product_id, 0);
        } else if (showType == 4) {
            DispatchUriOpen.getInstance().goWorkDetailActivity(SearchListActivity.this, auctionAdapter.getItemData(pos).getIndex_type(), auctionAdapter.getItemData(pos).product_id, 0);
        } else if (showType == 2) {
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("id", "" + shareAdapter.getItemData(pos).share_id);
            startActivity(intent);
        } else if (showType == 1) {
            DispatchUriOpen.getInstance().dispatchUserPage(this, "" + poepleAdapter.getItemData(pos).user_id);
        } else if (showType == 5) {
            Intent intent = new Intent(this, VoteDetailActivity.class);
            intent.putExtra("id", "" + otherAdapter.getItemData(pos).product_id);
            startActivity(intent);
        }

    }

    //返回
    public void finish(View v) {
        // Takes a View so it has the shape of a layout click handler; the view is not used and the
        // screen is closed.
        finish();
    }

}

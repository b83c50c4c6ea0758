/*
 * Lists the user's fund records page by page on top of PagingListActivity. onCreate sets the
 * layout, hands the list, adapter and swipe-refresh view to initPagingList, then calls initData.
 * initData shows a no-network layout instead of requesting when offline, and tapping that layout
 * calls initData again. getData asks API.fundRecord for one page of PAGESIZE records, passes the
 * record list to onSuccessGetData and calls onEndGetData from the callback's end().
 */
package cn.minovio.hll.activity.user.pay;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.FundDetailsAdapter;
import cn.minovio.hll.entity.ResultFundRecord;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.widget.CustomToast;

//资金明细
public class FundDetailsActivity extends PagingListActivity {

    @Bind(R.id.title_center)
    TextView titleCenter;

    // ---------------------------control var---------------------------//

    FundDetailsAdapter adapter;

    // ---------------------------UI var---------------------------//
    View layoutNoNet;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_details);

        // Looked up by hand rather than bound, so it must exist in activity_fund_details or the
        // listener below fails on null.
        layoutNoNet = findViewById(R.id.layoutNoNet);

        titleCenter.setText("资金明细");

        adapter = new FundDetailsAdapter(this.context);

        initPagingList(listview, adapter, swiperefreshlayout, false);

        layoutNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        initData();

    }

    /**
     * Uses the page counter kept by the base class, so a retry asks for whatever page that counter
     * points to.
     */
    protected void initData() {
        // 没有网络
        if (!NetWorkUtils.isNetworkConnected(this)) {
            layoutNoNet.setVisibility(View.VISIBLE);
        } else {
            layoutNoNet.setVisibility(View.GONE);
            getData(page);
        }
    }

    @Override
    protected void getData(int page) {
        API.fundRecord(page, PAGESIZE, 1, new CallBack<ResultFundRecord>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultFundRecord resultFundRecord) {

                // Only the record list inside RESPONSE_INFO is passed on; the rest of the reply is
                // dropped.
                onSuccessGetData(resultFundRecord.getRESPONSE_INFO().getRecord_list());

            }

            @Override
            public void failure(int code, String description) {
                // A failure only shows the description; no records are passed on for that page.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                onEndGetData();
            }
        });


    }

}

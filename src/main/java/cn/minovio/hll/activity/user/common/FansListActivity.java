/*
 * Shows a paged list of the fans of the user whose id arrives in the launching intent. Each
 * getData call requests one page of PAGESIZE rows from API.contact_fans_list. The reply's fans
 * list goes straight to onSuccessGetData, while prepare and end bracket the request with
 * onStartGetData and onEndGetData.
 */
package cn.minovio.hll.activity.user.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.FollowListAdapter;
import cn.minovio.hll.entity.ResultFollowList;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;

public class FansListActivity extends PagingListActivity {
    private FollowListAdapter adapter;
    private String user_id;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        // The launching intent must carry extras; if getExtras() returns null, this line throws
        // before the screen is set up.
        user_id = getIntent().getExtras().getString("user_id");
        titleCenter.setText("粉丝");
        adapter = new FollowListAdapter(context);
        adapter.setIs_hide_chat(true);
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(int page) {
        API.contact_fans_list(page, PAGESIZE,user_id, null, new CallBack<ResultFollowList>() {
            @Override
            public void prepare(String url) {
                onStartGetData();
            }

            @Override
            public void success(ResultFollowList result) {
                // The fans list from RESPONSE_INFO is passed on as it is, with no check for empty
                // or null.
                onSuccessGetData(result.getRESPONSE_INFO().getFans_list());
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                // onEndGetData runs before the loading view is hidden, so the paging state is
                // closed first.
                onEndGetData();
                hiddenLoading();
            }
        });
    }
}

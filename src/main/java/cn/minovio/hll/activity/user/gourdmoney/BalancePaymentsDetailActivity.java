/*
 * Shows one user's coin income and expense records as a paged list. onCreate sets the layout and
 * title, builds the adapter, and passes list, adapter and refresh layout to initPagingList.
 * getData requests one page of the log with the stored user's token and id. It hands a non-empty
 * result to onSuccessGetData, or calls noMoreToLoad when the list field is missing, null or empty.
 * Loading feedback is opened in getData and closed in both callbacks.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.BalancePaymentDetailsAdapter;
import cn.minovio.hll.entity.GourdBalancePayMentModel;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 葫芦币收支明细
 */
public class BalancePaymentsDetailActivity extends PagingListActivity {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    BalancePaymentDetailsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_details);
        titleCenter.setText("收支明细");
        // The adapter must exist before initPagingList, which takes it as an argument together
        // with the list and refresh layout.
        adapter = new BalancePaymentDetailsAdapter(context);
        initPagingList(listview,adapter,swiperefreshlayout);
    }
    @Override
    protected void getData(final int page) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        // The user is read from User.getUser() on each request, so every page uses whatever user
        // is stored at that moment.
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("page","" + page);
        httpEntity.params.put("pagesize","20");

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // Loading is hidden before parsing, so a JSONException still clears it. The
                // exception is only printed, and that page then reaches neither onSuccessGetData
                // nor noMoreToLoad.
                hiddenLoading();
                try {
                    JSONObject sJSONObject = new JSONObject(response);
                    PageModel pageModel = null;
                    if(sJSONObject.has("page") && !sJSONObject.isNull("page")) {
                        pageModel = JSON.parseObject(sJSONObject.getString("page"), PageModel.class);
                    }
                    List<GourdBalancePayMentModel> coinLogs;
                    // Comparing against "[]" treats an empty array the same as a missing or null
                    // field, so paging ends instead of appending an empty page.
                    if(sJSONObject.has("coin_log_list") && !sJSONObject.isNull("coin_log_list") && !"[]".equals(sJSONObject.getString("coin_log_list"))){
                        coinLogs = JSON.parseArray(sJSONObject.getString("coin_log_list"), GourdBalancePayMentModel.class);
                        onSuccessGetData(coinLogs);
                    } else{
                        noMoreToLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged after the try, so the raw body appears even when parsing failed.
                LogUtil.d("葫芦币明细：" + response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this,APIServiceManager.POST_METHOD, httpEntity, "https://www.market.example/api/user/get_coin_log",null );

    }

}

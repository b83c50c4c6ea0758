/*
 * Shows a paged contribution ranking for one product. onCreate reads the product id, sets the
 * title and hands the list, adapter and swipe layout to initPagingList. getData then posts one
 * page request for 20 rows. Parsed rows go to onSuccessGetData, and noMoreToLoad is called when
 * the rank list is missing, null or empty.
 */
package cn.minovio.hll.activity.detail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.VoteContributionChartsAdapter;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.VoteRankModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteContributionChartsActivity extends PagingListActivity {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private String product_id;

    VoteContributionChartsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_details);
        titleCenter.setText("贡献排行榜");
        // The launching Intent must carry extras with an "id" string, because getExtras is used
        // without a null check.
        product_id = getIntent().getExtras().getString("id");
        adapter = new VoteContributionChartsAdapter(context);
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    @Override
    protected void getData(int page) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("aid", "69");
        httpEntity.params.put("product_id", product_id);
        httpEntity.params.put("page", String.valueOf(page));
        // page is the number the paging base passes to getData; pagesize is fixed at 20 rows.
        httpEntity.params.put("pagesize", "20");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String result) {
                hiddenLoading();
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("page") && !jo.isNull("page")) {
                        PageModel pageModel = JSON.parseObject(jo.getString("page"), PageModel.class);
                    }
                    if (jo.has("vote_rank_list") && !jo.isNull("vote_rank_list")
                            && !"[]".equals(jo.getString("vote_rank_list"))) {
                        List<VoteRankModel> voteRankList = JSON.parseArray(jo.getString("vote_rank_list"),VoteRankModel.class);
                        VoteContributionChartsActivity.this.onSuccessGetData(voteRankList);
                        LogUtil.d("贡献排行榜数目：" + voteRankList.size());
                    } else {
                        noMoreToLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("贡献排行榜：" + result);
            }

            @Override
            public void onFailure(String msg, String result) {
                // A failure hides loading and shows the message in a toast; no paging method is
                // called.
                hiddenLoading();
                CustomToast.showText(msg);
            }
        };

        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/activity/vote_rank_list", null);
    }
}

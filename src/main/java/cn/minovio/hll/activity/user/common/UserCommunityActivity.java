/*
 * Lists the current user's communities ("我的社群") in a WrapRecyclerView on top of
 * BaseRecyclerActivity. onCreate must assign the inherited recyclerView, decorate it and install
 * the adapter before initData starts loading. This class supplies the request URL and an
 * always-empty parameter map through overrides, parses refresh and load-more responses from their
 * "list" array, and replaces or appends adapter rows accordingly. A no-network view blocks loading
 * while offline and retries on tap; tapping a row opens that group's web page.
 */
package cn.minovio.hll.activity.user.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.UserCommunityAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.CommunityModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCommunityActivity extends BaseRecyclerActivity {

    /**
     * Found by id rather than bound; it is shown instead of loading when offline, and tapping it
     * calls initData again.
     */
    View layoutNoNet;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;


    private UserCommunityAdapter adapter;
    /**
     * Never filled, so getParams_2 always returns this same empty map.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercommunity);
        ButterKnife.bind(this);
        titleCenter.setText("我的社群");
        // recyclerView is an inherited field and must be set here before the decoration and
        // initRecyclerView use it.
        recyclerView = (WrapRecyclerView) this.findViewById(R.id.listCommunitys);
        layoutNoNet = findViewById(R.id.layoutNoNet);
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCommunityActivity.this.finish();
            }
        });
        int color = getResources().getColor(R.color.line);
        int height = (int) getResources().getDimension(R.dimen.line_size);
        // Draws a vertical-list divider using the line color and the line_size dimension,
        // converted to whole pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, color, height));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new UserCommunityAdapter(this);
        initRecyclerView(adapter, layoutManager);
        // Called only after the adapter and layout manager are installed, so the first results
        // have a list to land in.
        initData();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // The clicked position indexes the adapter's data list directly.
                CommunityModel communityModel = adapter.getDataList().get(position);
                if (communityModel != null) {
                    // With a group id of 7 and a current user id of 42, the page opened is
                    // item.html?gid=7&hud=42.
                    String url = "https://www.share-app.example/app/group/item.html?gid=" + communityModel.getId() +
                            "&hud=" + User.getUser().user_id;
                    IntentUtil.intentStartMyLoadWebActivity(UserCommunityActivity.this, "", url);
                }

            }
        });

        layoutNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * When connected, hides the no-network view and calls resetData; when offline, only shows that
     * view, so no request is made.
     */
    protected void initData() {
        if (NetWorkUtils.isNetworkConnected(this)) {
            layoutNoNet.setVisibility(View.GONE);
            this.resetData();
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.share-app.example/api/group/group_user_details_list";
    }

    @Override
    protected Map<String, String> getParams_2() {
        return params;
    }

    @Override
    protected void onRefreshSuccess(String data1) {
        LogUtil.d("社群返回数据：" + data1);
        // Stays null when the body has no "list" key or its value is JSON null.
        List<CommunityModel> datas = null;
        if (!TextUtils.isEmpty(data1)) {
            try {
                JSONObject jObj = new JSONObject(data1);
                if (jObj.has("list") && !jObj.isNull("list")) {
                    datas = JSON.parseArray(jObj.getString("list"), CommunityModel.class);
                }

                // An empty or missing list leaves the rows already shown in place and only shows a
                // toast.
                if (datas != null && datas.size() > 0) {
                    adapter.refresh(datas);
                    if (adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs only for a non-empty body; the count is 0 when parsing found no list or threw.
            checkData(datas == null ? 0 : datas.size());
        }
        // Logs the body again together with the parsed count, 0 when nothing was parsed.
        LogUtil.d("社群返回数据：" + data1 + (datas != null ? datas.size() : 0));
    }

    /**
     * Failures change nothing on screen: no toast and no no-network view.
     */
    @Override
    protected void onRefreshFailure(String type, String data1) {

    }

    @Override
    protected void onLoadMoreSuccess(String data1) {
        List<CommunityModel> datas = null;
        if (!TextUtils.isEmpty(data1)) {
            try {
                JSONObject jObj = new JSONObject(data1);
                if (jObj.has("list") && !jObj.isNull("list")) {
                    datas = JSON.parseArray(jObj.getString("list"), CommunityModel.class);
                }

                if (datas != null && datas.size() > 0) {
                    // append adds the new page after the existing rows, unlike refresh, which
                    // replaces them.
                    adapter.append(datas);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same count rule as after a refresh: 0 when no list was parsed.
            checkData(datas == null ? 0 : datas.size());
        }
    }

    @Override
    protected void onLoadMoreFailure(String type, String data1) {

    }
}

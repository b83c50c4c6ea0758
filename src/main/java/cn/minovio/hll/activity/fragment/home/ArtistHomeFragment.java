/*
 * Shows a paged list of recommended users below a fixed header. The header's invite area records a
 * behavior entry and opens the phone-contacts screen. getParams draws a random value when page 1
 * is requested and reuses it for the later pages of that pass. Refresh responses are parsed from
 * hot_user_list through ReceJson and replace the rows; load-more responses are parsed with
 * fastjson and appended. Each passes the page's size to checkData, and a failed refresh reports 0.
 */
package cn.minovio.hll.activity.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PhoneContactsActivity;
import cn.minovio.hll.adapter.ArtistHomeAdapter;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.RecommendListModel;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistHomeFragment extends BaseRecyclerFragment {
    private View mView;
    private ArtistHomeAdapter adapter;
    private View headerView;
    LinearLayout layoutAddConstacts;
    /**
     * Saved in onCreateView because onViewCreated needs an inflater to build the header view.
     */
    private LayoutInflater inflater;

    /**
     * Random request value for the current pass. It stays 0 until the first page-1 request sets
     * it.
     */
    private int paramsRan = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_artisthome, null);
        this.inflater = inflater;
        recyclerView = (WrapRecyclerView) mView.findViewById(R.id.list_attention);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = inflater.inflate(R.layout.layout_recommendeduser_head, null);
        layoutAddConstacts = (LinearLayout) headerView.findViewById(R.id.layoutAddConstacts);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A thin divider in the line color, sized from a dimension resource, is drawn between
        // rows.
        int colorDivider = getResources().getColor(R.color.line);
        int sizeDivider = (int) getResources().getDimension(R.dimen.Spacing_0_2dp);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, colorDivider, sizeDivider));
        adapter = new ArtistHomeAdapter(getActivity());
        initRecyclerView(adapter, mLayoutManager);
        recyclerView.addHeaderView(headerView);
        resetData();


        layoutAddConstacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存点(点击邀请联系人)
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击邀请通讯录好友", "艺术创作者");
                IntentUtil.go2Activity(getActivity(), PhoneContactsActivity.class, null, true);
            }
        });
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.api-host.example/api/discover/show_hot_user_ps";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        params.put("pagesize", pageSize + "");
        // For example, a refresh requests page 1 and draws a new value, say 7. Loading pages 2 and
        // 3 afterwards sends rand=7 again, because the value is redrawn only on page 1.
        if (pageNo == 1) {
            paramsRan = ViewTextUtil.getInstance().getReqParamRandom();
        }
        params.put("rand", paramsRan + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String result) {

        List<RecommendListModel> userList = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing key or a literal "[]" clears the adapter and reports 0 to checkData, so an
            // empty refresh removes the old rows from the screen.
            if (jsonObject.has("hot_user_list") && !"[]".equals(jsonObject.getString("hot_user_list"))) {

                // Refresh parses through ReceJson, while onLoadMoreSuccess parses the same key
                // with fastjson parseArray.
                userList = ReceJson.getInstance().receHomeArtisRecommends(jsonObject.getString("hot_user_list"));

                if (userList != null && userList.size() > 0) {
                    adapter.refresh(userList);
                    // Scrolls back to the top so the refreshed list starts at its first row.
                    if (adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                } else {
                    // Shown when the list parses to null or empty; checkData still runs below with
                    // 0.
                    CustomToast.showText("没有您想要的数据.");
                }
                checkData(userList == null ? 0 : userList.size());
                LogUtil.d("艺术家列表数据： " + (userList != null ? userList.size() : 0));
            } else {
                adapter.refresh(new ArrayList<RecommendListModel>());
                checkData(0);
            }

        } catch (JSONException e) {
            // A malformed response is only printed. The adapter keeps its old rows, and checkData
            // is not called.
            e.printStackTrace();
        }
        // Runs after every refresh response, even when parsing failed, and sets the inherited
        // isHomeSearch flag whenever pageNo is at least 1.
        if (pageNo >= 1) {
            LogUtil.d("修改搜索栏显示 isHomeSearch");
            isHomeSearch = true;
        }
    }

    @Override
    protected void onRefreshFailure(String errormsg, String flag) {
        // Reports an empty page to checkData and hides the loading indicator, along with the error
        // toast.
        checkData(0);
        CustomToast.showText(errormsg);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String result) {

        List<RecommendListModel> getuserList = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Unlike refresh, a missing key or "[]" here leaves the rows and checkData untouched.
            if (jsonObject.has("hot_user_list") && !"[]".equals(jsonObject.getString("hot_user_list"))) {

                getuserList = JSON.parseArray(jsonObject.getString("hot_user_list"), RecommendListModel.class);

                if (getuserList != null && getuserList.size() > 0) {
                    adapter.append(getuserList);
                } else {
                    CustomToast.showText("没有您想要的数据.");
                }
                checkData(getuserList == null ? 0 : getuserList.size());
            }

        } catch (JSONException e) {
            // As in refresh, a parse error only prints the trace and leaves the loaded rows
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadMoreFailure(String erromsg, String flag) {
        CustomToast.showText(erromsg);
    }
}

/*
 * Pages through recommended users from a fixed endpoint by plugging a URL, request parameters and
 * result handlers into BaseRecyclerActivity. A refresh replaces the HotPeopleAdapter rows with the
 * parsed hot_user_list and a load-more appends to them. Every successful page reports its item
 * count to checkData, and failures only show the server message as a toast.
 */
package cn.minovio.hll.activity.found;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.HotPeopleAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.HotPeople;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/*
 * 用户推荐
 */
public class HotPeopleActivity extends BaseRecyclerActivity implements View.OnClickListener {

    private HotPeopleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_people);
        initView();
        initListener();
        // resetData runs after initView, so the inherited recyclerView and the adapter exist
        // before any page is requested.
        resetData();
    }

    private void initView() {
        recyclerView = (WrapRecyclerView) findViewById(R.id.list_hot_people);
        adapter = new HotPeopleAdapter(HotPeopleActivity.this);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.setAdapter(adapter);

        // Called after the adapter and layout manager are attached, handing both to the base
        // class.
        initRecyclerView(adapter, llManager);
    }

    private void initListener() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app-host.example/api/discover/show_hot_user_ps";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // Rebuilt per request, so page reflects the current pageNo and credentials are read from
        // User.getUser() each time.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", User.getUser().getUser_id());
        map.put("auth_token", User.getUser().getAuth_token());
        map.put("page", pageNo + "");
        map.put("pagesize", pageSize + "");
        map.put("minovio_client_system", "android");
        map.put("minovio_version", "2.00");
        return map;
    }

    @Override
    protected void onRefreshSuccess(String result) {
        HotPeople hotPeople = JSON.parseObject(result, HotPeople.class);
        // Refresh replaces the rows with this page's hot_user_list, and its size goes to
        // checkData.
        adapter.refresh(hotPeople.hot_user_list);
        checkData(hotPeople.hot_user_list.size());
    }

    @Override
    protected void onRefreshFailure(String message, String statusCode) {
        CustomToast.showText(message);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        HotPeople hotPeople = JSON.parseObject(result, HotPeople.class);
        // Load-more appends, keeping the rows of earlier pages ahead of the new ones.
        adapter.append(hotPeople.hot_user_list);
        checkData(hotPeople.hot_user_list.size());
    }

    @Override
    protected void onLoadMoreFailure(String message, String statusCode) {
        CustomToast.showText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a list of shipping companies fetched from the server, topped by a header of common ones,
 * and returns the one picked to the caller. onCreate inflates the header holding a
 * NoScrollListView and adds it to the main list. It then starts the request and wires up the side
 * bar, both lists' clicks and the back button. The response's common_list and all_list fill
 * hotLogistics and logistics, and initData attaches the adapters. A tap in either list goes
 * through checkLogisticsCompany, which sets the result and finishes.
 */
package cn.minovio.hll.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.LogisticCompanyAdapter;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.LogisticCompanyModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoScrollListView;
import cn.minovio.hll.widget.sortlistview.PinyinComparator;
import cn.minovio.hll.widget.sortlistview.SideBarWL;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择物流公司
 */
public class LogisticsCompanyActivity extends BaseActivity {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.lvLogisticsCompany)
    ListView lvLogisticsCompany;
    @Bind(R.id.sidrbar)
    SideBarWL sidrbar;

    private PinyinComparator pinyinComparator;

    /**
     * Lives inside hotHeader, so the common companies scroll with the full list.
     */
    private NoScrollListView noScrollHotLists;

    /**
     * Stays null unless the response has a non-null common_list.
     */
    private List<LogisticCompanyModel> hotLogistics = null;
    /**
     * Stays null unless the response has a non-null all_list, and initData does nothing while it
     * is null.
     */
    private List<LogisticCompanyModel> logistics = null;

    /**
     * Null until initData runs. The side bar listener checks for null so letters touched before
     * loading are ignored.
     */
    private LogisticCompanyAdapter logisticsAdapter;
    private LogisticCompanyAdapter hotLogisticsAdapter;

    private View hotHeader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logisticscompany);
        ButterKnife.bind(this);
        titleCenter.setText("选择快递公司");
        hotHeader = LayoutInflater.from(this).inflate(R.layout.layout_logisticscompany_header, null);
        noScrollHotLists = (NoScrollListView) hotHeader.findViewById(R.id.noScrollHotLists);
        // Added before any adapter is set, as ListView required before API 19. The header takes
        // position 0, so list positions are one ahead of adapter positions.
        lvLogisticsCompany.addHeaderView(hotHeader);
        requestLogisticCompanys();
        sidrbar.setOnTouchingLetterChangedListener(new SideBarWL.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 列表尚未加载
                if (logisticsAdapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = logisticsAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvLogisticsCompany.setSelection(position + lvLogisticsCompany.getHeaderViewsCount());
                }

            }
        });
        lvLogisticsCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LogUtil.d("position:" + position);
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (position < lvLogisticsCompany.getHeaderViewsCount()) {
                    return;
                }
                // Maps the row back to the adapter: with one header, list row 3 picks adapter item
                // 2.
                checkLogisticsCompany(logisticsAdapter.getItem(position - lvLogisticsCompany.getHeaderViewsCount()));
            }
        });
        noScrollHotLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hot list has no header, so its position indexes the adapter directly.
                checkLogisticsCompany(hotLogisticsAdapter.getItem(position));
            }
        });
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result, so no company is returned.
                finish();
            }
        });

    }

    //请求快递公司列表
    private void requestLogisticCompanys() {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // An empty body skips parsing. A JSONException only prints its stack trace. In
                // both cases the lists stay unset and loading is still hidden below.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject commonJson = new JSONObject(response);
                        if (commonJson.has("common_list") && !commonJson.isNull("common_list"))
                            hotLogistics = JSON.parseArray(commonJson.getString("common_list"), LogisticCompanyModel.class);
                        if (commonJson.has("all_list") && !commonJson.isNull("all_list"))
                            logistics = JSON.parseArray(commonJson.getString("all_list"), LogisticCompanyModel.class);
                        // Runs even if only common_list parsed, but then shows nothing, because
                        // initData needs all_list.
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                LogUtil.d("快递公司--" + response);
                hiddenLoading();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                LogUtil.e("返回结果：" + response);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/kuaidi/kuaidi_list", null);
    }

    /**
     * Builds both adapters only when all_list was parsed. The hot list is passed as it is, and the
     * last argument differs: 0 for the hot list, 1 for the full list.
     */
    private void initData() {
        if (logistics != null) {
            hotLogisticsAdapter = new LogisticCompanyAdapter(this, hotLogistics, 0);
            logisticsAdapter = new LogisticCompanyAdapter(this, logistics, 1);
            noScrollHotLists.setAdapter(hotLogisticsAdapter);
            lvLogisticsCompany.setAdapter(logisticsAdapter);
        }
    }

    /**
     * Puts the chosen model in the result under the "LogisticCompany" key, which ExpressActivity
     * reads, then closes this screen.
     */
    private void checkLogisticsCompany(LogisticCompanyModel logisticCompany) {
        LogUtil.d("选择中的快递公司" + logisticCompany.getComcn());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LogisticCompany", logisticCompany);
        intent.putExtras(bundle);
        // CHECKED_LOGISTICCOMPANY must match the code ExpressActivity checks, or the choice is dropped.
        setResult(ConstantUtil.CHECKED_LOGISTICCOMPANY, intent);
        finish();
    }
}

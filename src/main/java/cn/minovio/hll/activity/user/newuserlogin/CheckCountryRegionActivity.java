/*
 * Lets the user pick a country or region with its dialling code and returns the choice to the
 * screen that opened it. onCreate binds the views, attaches an adapter to the shared
 * countryRegionModels list, and starts a GET request whose success callback refills that list and
 * refreshes the adapter. Touching a letter on the side bar scrolls the list to that letter's first
 * entry. Tapping a row puts its model into the result intent under the "CountryRegionModel" key
 * and closes the screen with RESULT_OK.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.CheckCountryRegionAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.CountryRegionModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.List;

public class CheckCountryRegionActivity extends BaseActivity {

    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.lvLists)
    ListView lvLists;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;

    private CheckCountryRegionAdapter adapter;
    /**
     * The adapter and the row-click handler both use this same list object, so responses clear and
     * refill it in place rather than assigning a new list.
     */
    private List<CountryRegionModel> countryRegionModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcountryregion);
        // Must follow setContentView so the annotated fields can be found in the inflated layout,
        // because every later step in onCreate uses them.
        ButterKnife.bind(this);

        titleCenter.setText("国家/地区");
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckCountryRegionActivity.this.finish();
            }
        });

        // The adapter is attached before the request starts, so the list shows empty until a
        // successful response fills it.
        adapter = new CheckCountryRegionAdapter(this, countryRegionModels);
        lvLists.setAdapter(adapter);
        requestCountryData();
        //右侧字母控制条
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no entry matched, and the list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                LogUtil.d("该字母首次出现的位置 position==" + position);
                if (position != -1) {
                    lvLists.setSelection(position);
                }

            }
        });
        lvLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are used directly as indexes into countryRegionModels, which holds
                // as long as the ListView has no header views.
                checkCountryRegionModel(countryRegionModels.get(position));
            }
        });
    }

    private void initData(){
        countryRegionModels.add(new CountryRegionModel("1","中国","+86","Z"));
        countryRegionModels.add(new CountryRegionModel("2","阿富汗","+93","A"));
        countryRegionModels.add(new CountryRegionModel("3","阿根廷","+54","A"));
        countryRegionModels.add(new CountryRegionModel("4","爱尔兰","+353","A"));
        countryRegionModels.add(new CountryRegionModel("5","埃及","+20","A"));
        countryRegionModels.add(new CountryRegionModel("6","爱沙尼亚","+372","A"));
        countryRegionModels.add(new CountryRegionModel("7","阿里博联合酋长国","+971","A"));
        countryRegionModels.add(new CountryRegionModel("8","安哥拉","+944","A"));

        adapter.notifyDataSetChanged();
    }

    /***
     * 请求国家数据
     */
    private void requestCountryData(){
        showLoading();
        HttpEntity httpEntity=new HttpEntity();
        // The activity is passed as the request owner, together with the listener below that
        // receives the response.
        httpEntity.who=this;
        httpEntity.httpListener=new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                // An empty response, or one that parses to a null or empty list, leaves the
                // current entries unchanged. Only a non-empty parsed list replaces them.
                if (!TextUtils.isEmpty(response)){
                    List<CountryRegionModel> lists=ReceJson.getInstance().receCheckCountryNum(response);
                    if (lists!=null&&lists.size()>0){
                        countryRegionModels.clear();
                        countryRegionModels.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                // The loading indicator shown by showLoading is hidden on both the success and the
                // failure path, so a failed request does not leave it on screen.
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this,APIServiceManager.GET_METHOD,httpEntity, "https://www.app-host.example/api/user/get_country_num_a",null);
    }

    private void checkCountryRegionModel(CountryRegionModel countryRegionModel){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putParcelable("CountryRegionModel",countryRegionModel);
        intent.putExtras(bundle);
        // The result is set before finish so the calling activity receives the chosen model in its
        // activity-result callback.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}

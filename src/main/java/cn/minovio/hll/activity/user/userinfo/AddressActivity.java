/*
 * Shows the user's delivery address list. On create it fills a ListView adapter from a network
 * request, and the add action opens AddressAddActivity for a result, so that a RESULT_OK reply
 * runs the same request again. Loading indicators wrap each request through the callback's prepare
 * and end hooks.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.AddressAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultAddressList;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomToast;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.title_center) TextView titleCenter;

    @Bind(R.id.listview) ListView listview;

    AddressAdapter adapter;

    /**
     * Request code that ties add() to the check in onActivityResult; results under other codes are
     * ignored.
     */
    public static int REQUEST = 111;

    //是否选择地址
    public boolean choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        titleCenter.setText("收货地址管理");

        adapter = new AddressAdapter(this);
        listview.setAdapter(adapter);

        getData();

        // The flag is read after getData() has started the request; it stays false when the intent
        // carries no extras or no "choose" key.
        if (getIntent().getExtras() != null) {
            choose = getIntent().getExtras().getBoolean("choose");
        }
    }

    protected void getData() {
        API.addressList(new CallBack<ResultAddressList>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultAddressList resultAddressList) {
                // Clearing first makes each reload replace the rows rather than add to them.
                adapter.clear();
                adapter.addData(resultAddressList.getRESPONSE_INFO().getAddress_list());
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    public void add(View v) {
        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("添加地址", "地址管理");
        IntentUtil.go2ActivityForResult(context, AddressAddActivity.class, null, REQUEST, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match, so a cancelled editor leaves the current list
        // untouched.
        if (REQUEST == requestCode && resultCode == RESULT_OK) {
            //更新地址
            getData();
        }

    }
}

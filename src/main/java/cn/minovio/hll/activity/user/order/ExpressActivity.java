/*
 * Lets a seller record how an order ships and posts that to the server. Shipping is either by a
 * logistics carrier, which needs a company chosen in LogisticsCompanyActivity and a tracking
 * number, or by self-delivery. onCreate reads the order id and order from the intent extras and
 * fills in the recipient's name, phone and address. onClick switches type between 1 and 0, opens
 * the company picker, or checks the input and calls submitLogistics. onActivityResult stores the
 * picked company code in expressName. The request also sends order_id, express_num and is_kuaidi,
 * and the screen closes on success.
 */
package cn.minovio.hll.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.entity.LogisticCompanyModel;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

/**
 *
 *  填写物流信息页面
 *
 */
public class ExpressActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvLogisticsDelivery)
    TextView tvLogisticsDelivery;
    @Bind(R.id.tvSelfDelivery)
    TextView tvSelfDelivery;
    @Bind(R.id.tvLogisticsCpmpany)
    TextView tvLogisticsCpmpany;
    @Bind(R.id.tvLogisticsNo)
    EditText tvLogisticsNo;
    @Bind(R.id.tvLogisticsSubmit)
    TextView tvLogisticsSubmit;
    @Bind(R.id.shouhuoren)
    TextView shouhuoren;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.address)
    TextView tvAddress;
    /**
     * Request code for the company picker; the reply is matched by result code
     * CHECKED_LOGISTICCOMPANY in onActivityResult, not by this value.
     */
    private static final int REQUEST_LOGISTIC = 67554;
    /**
     * Parcelled from the "OrderDetail" extra and used only to fill the recipient views.
     */
    private Order order;
    /**
     * Read from the "order_id" extra and sent unchanged as order_id.
     */
    private String orderId;
    /**
     * Starts at 1, so submit asks for a company and a number until self-delivery is tapped. It is
     * sent as is_kuaidi, for example "1" or "0".
     */
    private int type = 1;// 0 自送  1物流
    /**
     * Holds the company code from getCom, not the shown name. It stays empty until a company is
     * picked, and logistics submission is refused while it is empty.
     */
    private String expressName = "";
    /**
     * Filled from tvLogisticsNo, trimmed, each time submit is tapped.
     */
    private String expressNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            orderId = getIntent().getExtras().getString("order_id");
            order = getIntent().getExtras().getParcelable("OrderDetail");
            // The recipient block is filled only when both the order and its address are present;
            // otherwise the views keep their layout text.
            if (order != null) {
                Address address = order.getAddress_info();
                if (address != null) {
                    shouhuoren.setText(address.getRealname());
                    phone.setText(address.getPhone());
                    // A default address gets a prefix: with is_default 1 and address "A", the view
                    // shows "[默认]A". Any other value shows "A" alone.
                    tvAddress.setText(address.getIs_default() == 1 ? "[默认]" + address.getAddress() : address.getAddress());
                }
            }
        }
        titleCenter.setText("填写发货信息");
        tvLogisticsDelivery.setOnClickListener(this);
        tvSelfDelivery.setOnClickListener(this);
        tvLogisticsCpmpany.setOnClickListener(this);
        tvLogisticsSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogisticsDelivery:
                // Logs the choice to the local behaviour record, then shows the carrier fields and
                // darkens this option's text while greying the other.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("选择发货方式", "我卖的-待发货-订单-发货信息");
                type = 1;
                tvLogisticsCpmpany.setVisibility(View.VISIBLE);
                tvLogisticsNo.setVisibility(View.VISIBLE);
                tvSelfDelivery.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                tvLogisticsDelivery.setTextColor(getResources().getColor(R.color.color_textgray_all_3));
                break;
            case R.id.tvSelfDelivery:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("选择发货方式", "我卖的-待发货-订单-发货信息");
                // Hiding the fields does not clear them. A company picked earlier and any typed
                // number are still sent, with is_kuaidi "0".
                type = 0;
                tvLogisticsCpmpany.setVisibility(View.GONE);
                tvLogisticsNo.setVisibility(View.GONE);
                tvLogisticsDelivery.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                tvSelfDelivery.setTextColor(getResources().getColor(R.color.color_textgray_all_3));
                break;
            case R.id.tvLogisticsCpmpany:
                Intent intent = new Intent(this, LogisticsCompanyActivity.class);
                // The reply comes back through onActivityResult, which matches on the result code.
                startActivityForResult(intent, REQUEST_LOGISTIC);
                break;
            case R.id.tvLogisticsSubmit:
                // The number is read even for self-delivery, so is_kuaidi "0" sends whatever the
                // hidden field holds.
                expressNum = tvLogisticsNo.getText().toString().trim();
                // Logistics checks the company first, then the number, and shows one toast for the
                // first one missing. Self-delivery submits with no checks.
                if (type == 1) {
                    if (!TextUtils.isEmpty(expressName)) {
                        if (!TextUtils.isEmpty(expressNum)) {
                            submitLogistics();
                        } else {
                            CustomToast.showText("请填写物流单号");
                        }
                    } else {
                        CustomToast.showText("请选择物流公司");
                    }
                } else submitLogistics();
                break;
        }

    }

    /**
     * Shows the loading view, then POSTs the four parameters. Success hides loading and finishes
     * the activity. Failure hides loading and toasts the server's tip, leaving the screen open so
     * the user can resubmit.
     */
    private void submitLogistics() {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("order_id", orderId);
        httpEntity.params.put("express_name", expressName);
        httpEntity.params.put("express_num", expressNum);
        httpEntity.params.put("is_kuaidi", type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                LogUtil.d("填写快递信息--" + response);
                finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                LogUtil.e("结果：" + response);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/order/logistics", null);
    }

    /**
     * Records a "返回" behaviour event, then hands off to the base class's finish(View).
     */
    @Override
    public void finish(View view) {
        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "我卖的-待发货-订单-发货信息");
        super.finish(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHECKED_LOGISTICCOMPANY is the result code LogisticsCompanyActivity sets on a pick; the
        // request code is ignored, so any child returning that code with a LogisticCompany extra
        // is accepted.
        if (resultCode == ConstantUtil.CHECKED_LOGISTICCOMPANY && data != null) {
            LogisticCompanyModel logisticCompanyModel = data.getExtras().getParcelable("LogisticCompany");
            if (logisticCompanyModel != null) {
                // The server gets the code from getCom, while the view shows getComcn. If the
                // model is null, the earlier choice is kept.
                expressName = logisticCompanyModel.getCom();
                tvLogisticsCpmpany.setText(logisticCompanyModel.getComcn());
                LogUtil.d("选择的快递数据：" + logisticCompanyModel.getComcn());
            }
        }
    }
}

/*
 * Shows the outcome of a payment, based on the extras it is started with. A non-empty order_id
 * means success: the buttons lead to that order's detail page or to home, and a GoodsErrorFragment
 * is placed below. For WeChat payments (PayType "WX") that also carry an order number and an
 * address, requestOrder posts an order query whose reply is only logged or toasted. With no
 * order_id, the same layout is turned into a failure view whose single button closes the screen.
 */
package cn.minovio.hll.activity.user.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.order.OrderDetailActivity;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

public class PayResultActivity extends BaseFragmentActivity{
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.btn1)
    Button btn1;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.status_view)
    LinearLayout statusView;
    @Bind(R.id.may_like)
    TextView mayLike;
    private String payType;
    private String orderNo;
    private Address address;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // every widget field below is used only after this call.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            order_id = getIntent().getExtras().getString("order_id");
        }
        // order_id can only be non-empty when extras exist, so the later getExtras() calls in this
        // branch never see null.
        if (!TextUtils.isEmpty(order_id)) {
            payType = getIntent().getExtras().getString("PayType");
            if (
                    !TextUtils.isEmpty(payType) && payType.equals("WX")
                    ) {
                //微信支付时查询订单结果
                orderNo = getIntent().getExtras().getString("OrderNo");
                address= getIntent().getExtras().getParcelable("Address");
                // The query needs both the trade number and the address id, so it is skipped if
                // either is missing; for example, a WX result without an Address extra still shows
                // success but sends no query.
                if (address!=null&&!TextUtils.isEmpty(orderNo)){
                    requestOrder(orderNo,address.getId());
                }

            }
            back.setVisibility(View.INVISIBLE);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    bundle.putInt("buy_type", 2);
                    IntentUtil.go2Activity(PayResultActivity.this, OrderDetailActivity.class, bundle, true);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.go2Activity(PayResultActivity.this, HomeActivity.class, null, false);
                }
            });
            Bundle bundle = new Bundle();
            bundle.putInt(IntentParam.TYPE, 10);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment receives TYPE 10 in its arguments and replaces whatever is in the
            // auction_detail_no_exist container.
            fragmentTransaction.replace(R.id.auction_detail_no_exist, GoodsErrorFragment.instantiate(this, GoodsErrorFragment.class.getName(), bundle));
            fragmentTransaction.commit();
        } else {
            // Failure view: the text says payment failed, the second button and the suggestion
            // label are hidden, and the header uses the jumbo colour. The first button, relabelled
            // as pay again, just finishes this screen, which returns the user to the previous one.
            status.setText("支付失败!");
            icon.setImageResource(R.drawable.pay_fail_icon);
            btn2.setVisibility(View.GONE);
            mayLike.setVisibility(View.GONE);
            statusView.setBackgroundColor(getResources().getColor(R.color.jumbo));
            btn1.setText("重新支付");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Posts the WeChat trade number, type "1" and the address id to the order-query endpoint. The
     * outcome only decides what is logged: receOrderQuery picks between the updated and
     * not-updated messages, and on failure the server's responseTip is toasted. The screen itself
     * does not change either way.
     */
    private void requestOrder(String orderNo,String addressId){

        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("out_trade_no", orderNo);
        httpEntity.params.put("type", "1");
        httpEntity.params.put("address_id", addressId);
        //微信订单查询
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String s) {
                if (ReceJson.getInstance().receOrderQuery(s)){

                    LogUtil.e("订单修改成功");
                }else {
                    LogUtil.e("订单修改失败");
                }
                LogUtil.e("微信支付："+s);
            }

            @Override
            public void onFailure(String responseTip, String s) {
                LogUtil.e("微信支付："+s);
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://shop.example/api/pay/orderquery", null);
    }

    /**
     * The single View parameter matches the signature Android requires for an android:onClick
     * handler; the method only closes the screen.
     */
    public  void finish(View view) {
        this.finish();
    }
}

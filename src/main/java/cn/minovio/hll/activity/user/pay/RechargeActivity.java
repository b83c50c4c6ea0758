/*
 * Lets the user top up the account balance by entering an amount and paying with Alipay or WeChat.
 * onCreate shows the current balance, preferring a UserMoney extra over the stored user's cash,
 * and can prefill a RechargeAmount. Tapping pay, handled in onClick, requires a chosen method.
 * recharge then validates the amount and asks the server to create a recharge order, and the
 * order's recharge_type routes it to alipay or wechat. After a successful payment, the local cash
 * is raised by the order price, RESULT_OK is set and the screen closes.
 */
package cn.minovio.hll.activity.user.pay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.ResultOrder;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.alipay.AlipayUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.RegularVerification;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.wxapi.WXPayUtil;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 4238;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.yue)
    TextView yue;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.radio_alipay)
    CheckBox radioAlipay;
    @Bind(R.id.radio_wechat)
    CheckBox radioWechat;
    @Bind(R.id.pay)
    Button pay;
    /**
     * Upper limit in yuan for one top-up. For example, 1500000 is refused with a toast, while
     * exactly 1000000 is accepted.
     */
    private static int MAX_RECHARGE_PRICE = 1000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        titleCenter.setText("充值");
        if (getIntent().getExtras() != null) {
            String userMoney = getIntent().getExtras().getString("UserMoney");
            if (!TextUtils.isEmpty(userMoney)) {
                yue.setText("当前账户余额：" + userMoney+"元");
            }else {
                yue.setText("当前账户余额："+user.getCash()+"元");
            }
        }else {
            yue.setText("当前账户余额："+user.getCash()+"元");
        }
        // Defaults to 0 when the extra is absent, and only a positive value is written into the
        // field. For example, 50 appears as "50.0", which still matches the two-decimal amount
        // format checked in recharge.
        double rechargeAmount=getIntent().getDoubleExtra("RechargeAmount",0);
        if (rechargeAmount>0){
            price.setText(""+rechargeAmount);
        }
        ShowKeyboard.showKeyBoard(price, RechargeActivity.this);
        price.addTextChangedListener(new TextWatcher() {
            String ageText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ageText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString().trim();
                LogUtil.d("输入金额：" + inputText);
            }
        });
    }

    /**
     * Set when the activity object is constructed, so it is already available when onCreate reads
     * the cash from it.
     */
    User user = User.getUser();

    /**
     * 充值
     */
    private void recharge() {
        String recharge_price = price.getText().toString().trim();
        if (TextUtils.isEmpty(recharge_price)) {
            CustomToast.showText(price.getHint().toString());
        } else {
            // Input such as "." or "abc" fails the regex, skips parseDouble at this line and
            // reaches the format message below.
            if (!RegularVerification.regexValue(recharge_price, "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$")
                    || Double.parseDouble(recharge_price) > 0) {
                // The outer test lets through both badly formatted text and well-formed amounts
                // above zero, and this re-check separates the two. The format allows up to ten
                // integer digits with no leading zero and at most two decimals, so "12.50"
                // continues, while "012", "-5" or "1.234" gets the format message and clears the
                // field. A well-formed "0" or "0.00" never reaches this point and gets the
                // non-positive message instead.
                if ((RegularVerification.regexValue(recharge_price, "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$"))) {
                    if (Double.parseDouble(recharge_price) > MAX_RECHARGE_PRICE) {
                        CustomToast.showText("单次充值金额最高" + MAX_RECHARGE_PRICE + "元");
                    } else {
                        // 1 支付宝, 2 微信
                        API.recharge(recharge_price, radioAlipay.isChecked() ? 1 : 2, new CallBack<ResultOrder>() {
                            @Override
                            public void prepare(String url) {
                                showLoading();
                            }

                            @Override
                            public void success(ResultOrder resultOrder) {
                                Order order = resultOrder.getRESPONSE_INFO().getOrder_info();
                                // Routing follows the type the server returned in the order, not
                                // the checkbox; any value other than 1 or 2 starts no payment.
                                switch (order.getRecharge_type()) {
                                    case 1:
                                        alipay(order);
                                        break;
                                    case 2:
                                        wechat(order);
                                        break;
                                }
                            }

                            @Override
                            public void failure(int retCode, String description) {
                                CustomToast.showText(description);
                            }

                            @Override
                            public void end() {
                                hiddenLoading();
                            }
                        });
                    }
                } else {
                    CustomToast.showText("请输入正确的金额");
                    price.setText("");
                }
            } else {
                CustomToast.showText("充值金额不能为0或负数");
            }
        }
    }

    private void alipay(final Order order) {
        // The subject and body strings are both chosen from the order's recharge_type, and the
        // price is passed in its string form.
        AlipayUtil.pay(RechargeActivity.this, order.getOut_recharge_sn(), order.getRecharge_type() == 1 ? "支付宝" : "微信支付充值",
                order.getRecharge_type() == 1 ? "支付宝" : "微信支付充值", order.getPrice() + "", new CallBack<String>() {
                    @Override
                    public void success(String s) {
                        // Cash is raised locally by the order price rather than re-read from the
                        // server. RESULT_OK is set before finish so the caller learns that the
                        // balance changed.
                        User.updateCash(user.getCash() + order.getPrice());
                        RechargeActivity.this.setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void failure(int retCode, String description) {
                        CustomToast.showText(description + "");
                    }

                    @Override
                    public void end() {
                        hiddenLoading();

                    }
                });
    }

    private void wechat(final Order order) {
        // Unlike alipay, only the recharge serial number and a true flag are passed; the success
        // handling is the same.
        WXPayUtil.pay(RechargeActivity.this, order.getOut_recharge_sn(), true, new CallBack<String>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(String s) {
                User.updateCash(user.getCash() + order.getPrice());

                RechargeActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(int retCode, String description) {
                CustomToast.showText(description + "");
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // A payment method must be chosen before any validation or network call happens.
                if (radioAlipay.isChecked() || radioWechat.isChecked()) {
                    recharge();
                } else {
                    CustomToast.showText("请选择支付方式");
                }
                break;
            case R.id.wechat:
                // The wechat and alipay rows make the two checkboxes act as a single choice by
                // checking one and clearing the other.
                radioAlipay.setChecked(false);
                radioWechat.setChecked(true);
                break;
            case R.id.alipay:
                radioAlipay.setChecked(true);
                radioWechat.setChecked(false);
                break;
            default:
                break;
        }
    }
}

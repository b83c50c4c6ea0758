/*
 * Withdrawal screen. It shows the balance, then asks the account-list endpoint which withdrawal
 * accounts are linked and what daily allowance remains. It caps the typed amount by those figures
 * and, on pay, submits the withdrawal after the payment password is entered. Linking an account
 * opens WithdrawAuthActivity for a result, and a RESULT_OK return reloads the account data so the
 * new method's checkbox appears. `withdrawLimitModel` stays null until a response carries a
 * `withdraw_limit` entry. Until then, both the amount watcher and the fill-all button cap only by
 * cash.
 */
package cn.minovio.hll.activity.user.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultAccountList;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.WithdrawLimitModel;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.RegularVerification;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.PasswordDialog;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.btn_wechat)
    Button btnWechat;
    @Bind(R.id.radio_wechat)
    CheckBox radioWechat;
    @Bind(R.id.btn_alipay)
    Button btnAlipay;
    @Bind(R.id.radio_alipay)
    CheckBox radioAlipay;
    @Bind(R.id.yue)
    TextView yue;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.pay)
    Button pay;
    @Bind(R.id.tvWithdrawLimit)
    TextView tvWithdrawLimit;
    @Bind(R.id.off_wechat)
    LinearLayout offWechat;
    @Bind(R.id.off_alipay)
    LinearLayout offAlipay;

    /**
     * Taken once when the activity is constructed. Every balance read, cap and post-withdrawal
     * update below goes through this object.
     */
    User user = User.getUser();

    /**
     * Null means no daily allowance is known. `getData` replaces it when the response has a
     * non-empty `withdraw_limit`.
     */
    private WithdrawLimitModel withdrawLimitModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        titleCenter.setText("提现");

        // Both checkboxes stay hidden until `getData` reports a linked account of the matching
        // type.
        radioAlipay.setVisibility(View.GONE);
        radioWechat.setVisibility(View.GONE);

        // Any extras on the launching intent switch the label to the passed `UserMoney` string.
        // The capping logic still uses the cached cash either way.
        if (getIntent().getExtras() != null)
            yue.setText("当前账户余额：" + getIntent().getExtras().getString("UserMoney") + "元");
        else
            yue.setText("当前账户余额：" + user.getCash() + "元");

        price.addTextChangedListener(new TextWatcher() {
            String agoText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                agoText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Runs on every keystroke, so input that is not a plain number, such as a lone
                    // "." or "-", is left uncapped until it parses.
                    double p;
                    try {
                        p = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // With an allowance loaded, the cap is the smaller of the allowance and the
                    // cash. For example, with an allowance of 200 and cash of 150, typing 180
                    // rewrites the field to "150.0".
                    if (withdrawLimitModel != null) {
                        // An allowance of exactly 0 only shows a toast on each keystroke. The
                        // typed text is left in place.
                        if (withdrawLimitModel.getWithdraw_extra() == 0) {
                            CustomToast.showText("您今日提现已达上线，谢谢");
                        } else {
                            double minWithdraw = Math.min(withdrawLimitModel.getWithdraw_extra(), user.getCash());
                            if (p > minWithdraw) {
                                // `setText` calls this watcher again. The new value equals the
                                // cap, so `p > minWithdraw` is false on that pass and the
                                // recursion stops.
                                price.setText("" + minWithdraw);
                                // Moves the cursor after the last character of the rewritten
                                // amount so typing continues at the end.
                                price.setSelection(price.getText().length());
                            }
                        }
                    } else {
                        // Without allowance data, only the cash balance caps the amount.
                        if (p > user.getCash()) {//如果大于当前金额,设置为当金额
                            price.setText("" + user.getCash());
                            price.setSelection(price.getText().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString().trim();
                LogUtil.d("输入金额：" + inputText);
            }
        });

        // The request is asynchronous. Until it answers, the checkboxes stay hidden and no
        // allowance applies.
        getData();

        ShowKeyboard.showKeyBoard(price, this);
    }


    /**
     * Posts to the account-list endpoint with no parameters. It expects a JSON body whose optional
     * `account_list` and `withdraw_limit` entries are handled independently. An entry that is
     * absent, null or the literal text "[]" is skipped. `showLoading` runs in `prepare` and
     * `hiddenLoading` in `end`.
     */
    private void getData() {
        BaseAPIManager.getInstance().postsRequestAPI("https://www.shop.example/api/user/account_list", null, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("管理提现帐号：" + resultInfo.RESPONSE_INFO);
                if (!TextUtils.isEmpty(resultInfo.RESPONSE_INFO)) {
                    try {
                        JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                        // A reload never hides a checkbox again. It can only reveal ones that were
                        // still hidden.
                        if (object.has("account_list") && !object.isNull("account_list") && !"[]".equals(object.getString("account_list"))) { // 管理提现帐号
                            List<ResultAccountList.RESPONSEINFOEntity.Account> lists =
                                    JSON.parseArray(object.getString("account_list"), ResultAccountList.RESPONSEINFOEntity.Account.class);
                            if (lists != null && lists.size() > 0) {
                                for (ResultAccountList.RESPONSEINFOEntity.Account account : lists) {
                                    // Type 1 reveals the Alipay checkbox and hides its not-linked
                                    // row, and type 2 does the same for WeChat. Other types and
                                    // repeated accounts change nothing further.
                                    if (account.getAccount_type() == 1) {//1.支付宝 2.微信
                                        offAlipay.setVisibility(View.GONE);
                                        radioAlipay.setVisibility(View.VISIBLE);
                                    } else if (account.getAccount_type() == 2) {
                                        offWechat.setVisibility(View.GONE);
                                        radioWechat.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        if (object.has("withdraw_limit") && !object.isNull("withdraw_limit") && !"[]".equals(object.getString("withdraw_limit"))) {
                            withdrawLimitModel = JSON.parseObject(object.getString("withdraw_limit"), WithdrawLimitModel.class);
                            // The remaining-allowance line appears only when the allowance is
                            // below the cash. An allowance of 100 with cash of 300 shows it, with
                            // the amount formatted by PriceUtil and rendered bold red through
                            // `Html.fromHtml`. An allowance of 500 with cash of 300 leaves it
                            // hidden.
                            if (isUserWithdrawLimit()) {
                                tvWithdrawLimit.setVisibility(View.VISIBLE);
                                String newMessageInfo = "今日还可提 <font color='red'><b>" + PriceUtil.getFormatFromDouble(withdrawLimitModel.getWithdraw_extra()) + "</b></font> 元";
                                tvWithdrawLimit.setText(Html.fromHtml(newMessageInfo));
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed. Any checkbox already revealed before the
                        // failure stays visible.
                        e.printStackTrace();
                    }
                }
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

    /**
     * 是否超出当天提现限额
     */
    private boolean isUserWithdrawLimit() {
        // True only when an allowance is loaded and is strictly smaller than the cash, meaning the
        // allowance rather than the balance is the tighter cap. Equal values give false.
        return withdrawLimitModel != null && user != null && withdrawLimitModel.getWithdraw_extra() < user.getCash();
    }

    /**
     * Checks run in order: a method must be chosen, the amount must be non-empty, and the amount
     * must match the money pattern. Only then is the password requested, and the request is sent
     * from the dialog's `onFinish`.
     */
    private void withdraw() {
        final String withdraw_price = price.getText().toString().trim();
        if (!radioAlipay.isChecked() && !radioWechat.isChecked()) {
            CustomToast.showText("请选择提现类型");
        } else if (TextUtils.isEmpty(withdraw_price)) {
            CustomToast.showText("请输入提现金额");
        } else if (RegularVerification.regexValue(withdraw_price, "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$")) {
            PasswordDialog passwordDialog = new PasswordDialog(context);
            passwordDialog.show("请输入支付密码", new PasswordDialog.OnFinishListener() {
                @Override
                public void onFinish(String password) {
                    // Channel code 1 is sent when Alipay is checked and 2 otherwise, the same
                    // codes that `account_type` uses. The password is passed through
                    // `CommonValue.Sha1Md5Password` before sending.
                    API.withdraw(withdraw_price, radioAlipay.isChecked() ? 1 : 2, CommonValue.Sha1Md5Password(password), new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                            showLoading();
                        }

                        @Override
                        public void success(ResultBase result) {
                            CustomToast.showText(result.getTips());

                            // Subtracts from the cached cash locally rather than reloading it. A
                            // result below zero is not stored, so the cached balance keeps
                            // its old value.
                            double money = user.getCash() - Double.parseDouble(withdraw_price);
                            if (money >= 0) {
                                User.updateCash(money);
                            }
                            // The screen closes after any successful response, whether or not the
                            // cached cash was updated.
                            finish();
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
            });
        } else {
            CustomToast.showText("请输入正确的金额");
            price.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // The WeChat and Alipay cases set both checkboxes, so at most one is checked after either
        // click.
        switch (v.getId()) {
            case R.id.pay: // 提现
                withdraw();
                break;
            case R.id.wechat: // 微信
                radioAlipay.setChecked(false);
                radioWechat.setChecked(true);
                break;
            case R.id.alipay: // 支付宝
                radioAlipay.setChecked(true);
                radioWechat.setChecked(false);
                break;
            case R.id.btn_wechat: // 点击微信授权,跳到微信授权页面
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击微信授权", "管理提现账号");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Request code 1 carries type 2 for WeChat. The Alipay case below sends type 1
                // with the same request code.
                IntentUtil.go2ActivityForResult(context, WithdrawAuthActivity.class, bundle, 1, true);
                break;
            case R.id.btn_alipay: // 点击支付宝授权,跳到支付宝授权页面
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击支付宝授权", "管理提现账号");
                bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtil.go2ActivityForResult(context, WithdrawAuthActivity.class, bundle, 1, true);
                break;
            case R.id.all:
                // When this is true, the allowance is below the cash, so the minimum is the
                // allowance. For example, an allowance of 100 with cash of 300 fills "100.0".
                if (isUserWithdrawLimit()) {
                    double minWithdraw = Math.min(withdrawLimitModel.getWithdraw_extra(), user.getCash());
                    price.setText("" + minWithdraw);
                    price.setSelection(price.getText().length());
                } else {
                    // Otherwise the full cash balance is filled, because any loaded allowance is
                    // at least as large as it.
                    price.setText("" + user.getCash());
                    price.setSelection(price.length());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {// 返回刷新数据
            getData();
        }
    }
}

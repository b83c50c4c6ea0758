/*
 * Runs the screen that sets the payment password, or recovers it when the activity is started with
 * the IsFindPwd extra set to true; both modes share one layout and one flow. The phone field is
 * filled from the stored user and locked. The get_code button first fetches a server key, hashes
 * it, and then asks for an SMS code to be sent. The submit button works in two steps, and the
 * visibility of pwView records which step the user is on: while it is GONE, submit verifies the
 * code, and once that succeeds, submit sends the new password. On success the stored user is
 * marked as having a payment password and saved.
 */
package cn.minovio.hll.activity.user.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.MD5;
import cn.minovio.hll.widget.CodeButton;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.get_code)
    CodeButton getCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.code_view)
    LinearLayout codeView;
    @Bind(R.id.pw1)
    EditText pw1;
    @Bind(R.id.pw2)
    EditText pw2;
    @Bind(R.id.pw_view)
    LinearLayout pwView;

    /**
     * Read once when the activity is constructed; onCreate fills the phone field from it, and the
     * password success handler updates and saves this same object.
     */
    User user = User.getUser();
    //是否是找回支付密码
    private boolean isFindPwd = false;
    /**
     * Holds the MD5 of the server key plus a fixed suffix. It stays null until initSendSmsKey
     * succeeds, which is the only place that calls sendCode, so the key is always set before it is
     * sent.
     */
    private String key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        if (getIntent() != null) {
            // When the extra is absent the mode defaults to false, which means setting a password
            // rather than recovering one.
            isFindPwd = getIntent().getBooleanExtra("IsFindPwd", false);
        }
        if (isFindPwd) {
            titleCenter.setText("忘记支付密码");
        } else {
            titleCenter.setText("设置支付密码");
        }
        // Hiding the password section here puts the screen in its first step; onClick reads this
        // visibility to choose between checking the code and submitting the password.
        pwView.setVisibility(View.GONE);
        phone.setText(user.getMobile());
        // Disabling the field means the code always goes to the account's own mobile number.
        phone.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                //发送验证码
                initSendSmsKey();
                break;
            case R.id.submit:
                // Example: on the first submit pwView is GONE, so checkSms runs; after it succeeds
                // pwView is VISIBLE, so the next submit calls setPayPassword instead.
                if (pwView.getVisibility() == View.GONE) {
                    //先验证验证码
                    checkSms();
                } else {
                    setPayPassword();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化用户点击发送短信获取验证码的key值
     */
    private void initSendSmsKey() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<String, String>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("获取 发送短信的Key" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // If the response has no key, or the key is JSON null, nothing else happens:
                    // no code is sent and no message is shown.
                    if (object.has("key") && !object.isNull("key")) {
                        String key0 = object.getString("key") + "<SMS_KEY_SALT>";
                        // The hash is stored in the field rather than passed along, because
                        // sendCode reads it from there.
                        key = new MD5().GetMD5Code(key0);
                        sendCode();
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed, so the user sees no
                    // feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str, String tag) {
                CustomToast.showText(str);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/get_send_sms_key", null);
    }

    /**
     * 用户点击发送验证码
     */
    private void sendCode() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<String, String>();
        // Appending "" turns the Editable into a String; unlike checkSms, this value is not
        // trimmed.
        httpEntity.params.put("mobile", phone.getText() + "");
        httpEntity.params.put("key", key);
        // The same action value is sent whether the screen is setting or recovering the password.
        httpEntity.params.put("action", "register");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(context, getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String str, String tag) {
                // Restarts the code button before showing the server's error message.
                getCode.restart();
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            }
        };
        APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/sendsms", null);
    }

    /**
     * 首先调用接口验证验证码
     */
    private void checkSms() {
        String phoneStr = phone.getText().toString().trim();
        String codeStr = code.getText().toString().trim();

        // Sends the trimmed phone and code. The loading indicator is shown in prepare and hidden
        // in end, so it clears whether the call succeeds or fails.
        API.checkSms(phoneStr, codeStr, 1, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                // Swapping the two sections moves the screen to its second step. The code field
                // keeps its text, which setPayPassword sends again.
                codeView.setVisibility(View.GONE);
                pwView.setVisibility(View.VISIBLE);
                CustomToast.showText("请设置支付密码");
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    //提交支付密码
    private void setPayPassword() {
        String phoneStr = phone.getText().toString().trim();
        // The verified SMS code is submitted again together with the new password.
        String codeStr = code.getText().toString().trim();
        String pwStr1 = pw1.getText().toString().trim();
        String pwStr2 = pw2.getText().toString().trim();
        // Equality is checked before length. So "12345" entered twice gets the length message, but
        // "123456" against "12345" gets the mismatch message.
        if (pwStr1.equals(pwStr2)) {
            // Only the trimmed length is tested: "12345" and "1234567" are rejected, and "123456"
            // goes on to be hashed by Sha1Md5Password.
            if (pwStr2.length() == 6) {
                API.setPayPassword(phoneStr, codeStr, CommonValue.Sha1Md5Password(pwStr2), new CallBack<ResultBase>() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(ResultBase resultBase) {
                        CustomToast.showText(resultBase.getTips());
                        // finish() only schedules the activity to close, so the user update and
                        // save on the next lines still run.
                        finish();
                        user.setIs_pay_password(1);
                        user.save();
                    }

                    @Override
                    public void failure(int errorNo, String strMsg) {
                        CustomToast.showText(strMsg);
                    }

                    @Override
                    public void end() {
                        hiddenLoading();
                    }
                });
            } else {
                CustomToast.showText("支付密码应为6位数字");
            }
        } else {
            CustomToast.showText("密码不一致");
        }
    }
}

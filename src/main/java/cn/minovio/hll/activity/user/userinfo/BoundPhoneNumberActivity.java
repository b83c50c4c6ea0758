/*
 * Screen for changing the account's bound mobile number. Sending a code takes two requests in
 * order: initSendSmsKey fetches a server key, salts and hashes it, and only on that success does
 * sendCode post the typed number with the hash. Submitting checks the phone, code and password
 * fields in turn, then bindPhone sends them with the password hashed through CommonValue. On
 * success it saves the returned user, broadcasts BOUNDPHONE_ACTION with the new number and closes.
 * The agreement line under the form is made into a tappable link that opens a web page.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultUserInfo;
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

public class BoundPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action of the broadcast sent after a successful bind; receivers read the new number from the
     * boundMobile extra.
     */
    public static final String BOUNDPHONE_ACTION = "cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER";
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.get_code)
    CodeButton getCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.et_userPwd)
    EditText et_userPwd;
    @Bind(R.id.user_agreement)
    TextView userAgreement;
    /**
     * Hashed SMS key, null until an initSendSmsKey response carries a key; sendCode reads it, so
     * it runs only from that success callback.
     */
    private String key = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundphonenumber);
        titleCenter.setText("修改绑定手机");
        initAgreementText();
    }

    private void initAgreementText() {
        String content = getString(R.string.register_worn);
        // Reuses the registration notice with every 注册 replaced by 确认; both words are two
        // characters, so the text length and the fixed span offset below do not shift.
        final String string = content.replace("注册", "确认");
        SpannableString spStr = new SpannableString(string);
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link part is drawn blue and underlined whatever the surrounding text style
                // is.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Opens the agreement in the in-app web page, passing its title and address as
                // extras.
                Intent intent = new Intent(BoundPhoneNumberActivity.this, MyLoadWebActivity.class);
                intent.putExtra("WEB_TITLE", getResources().getString(R.string.user_agreement));
                intent.putExtra("WEB_URL", "http://www.service-host.example/minovio/article_service_agreement.html");
                BoundPhoneNumberActivity.this.startActivity(intent);
            }
        };
        // The link runs from character 12 to the end; a 20-character text makes characters 12 to
        // 19 clickable. The text must have at least 12 characters or setSpan throws.
        spStr.setSpan(clickSpan, 12, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreement.setHighlightColor(getResources().getColor(R.color.color_textgray_all_9));
        userAgreement.setText(spStr);
        // Without LinkMovementMethod the span is drawn but taps never reach its onClick.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the key-then-send sequence; no SMS request is made until the key response
            // arrives.
            case R.id.get_code:
                initSendSmsKey();
                break;
            case R.id.submit:
                String phoneString = phone.getText().toString().trim();
                String smsCodeString = code.getText().toString().trim();
                String password = et_userPwd.getText().toString().trim();
                // Checks run in order and stop at the first failure with a single toast; bindPhone
                // is called only when all pass.
                if (TextUtils.isEmpty(phoneString)) {
                    CustomToast.showText("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(smsCodeString)) {
                    CustomToast.showText("请输入验证码");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    CustomToast.showText("请输入密码");
                    return;
                } else if (password.length()<6||password.length()>12){
                    CustomToast.showText("输入密码不正确");
                    return;
                }else {
                    bindPhone(phoneString, smsCodeString, password);
                }
                break;
        }
    }

    private void initSendSmsKey() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = BoundPhoneNumberActivity.this;
        httpEntity.params = new HashMap();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("获取 发送短信的Key" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a key, or with a null key, ends silently: no toast and no
                    // code request.
                    if (jsonObject.has("key") && !jsonObject.isNull("key")) {
                        // A fixed salt is appended to the server key before hashing, and only the
                        // hash is kept for sendCode.
                        String keyString = jsonObject.getString("key") + "_SMS_KEY_SALT";
                        key = new MD5().GetMD5Code(keyString);
                        sendCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);

            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.service-host.example/api/user/get_send_sms_key", null);
    }

    private void sendCode() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = BoundPhoneNumberActivity.this;
        httpEntity.params = new HashMap();
        // Concatenating with an empty string turns the editable text into a String; unlike the
        // submit path, it is not trimmed.
        httpEntity.params.put("mobile", "" + phone.getText());
        httpEntity.params.put("key", key);
        // Tells the server which operation the code is requested for.
        httpEntity.params.put("action", "bind_mobile");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                CustomToast.showText(getString(R.string.send_code_success));
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // On failure restart is called on the code button before the server's tip is
                // shown.
                getCode.restart();
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD, httpEntity, "https://www.service-host.example/api/user/sendsms", null);
    }

    private void bindPhone(final String mobile, String code, String password) {
        // The password is never sent as typed; prepare and end bracket the request with the
        // loading indicator, and end runs after either outcome.
        API.bindMobile(mobile, code, CommonValue.Sha1Md5Password(password), new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUserInfo result) {
                //更新用户信息
                User.saveUser(result.getRESPONSE_INFO().getUser_data());
                // Other screens can pick up the new number from this broadcast; mobile is final so
                // the callback can read it.
                Intent intent = new Intent(BOUNDPHONE_ACTION);
                intent.putExtra("boundMobile", mobile);
                BoundPhoneNumberActivity.this.sendBroadcast(intent);
                CustomToast.showText(result.getTips());
                finish();
            }

            @Override
            public void failure(int code, String description) {
                // Failure only shows the description and leaves the form open for another try.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }
}

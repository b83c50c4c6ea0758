/*
 * This screen is the last step of registration, password reset and third-party sign-up. onCreate
 * reads the flow type, phone number, country code and SMS code from the launching intent and
 * adapts the labels and the repeat-password row to the flow. Text watchers on both password boxes
 * recolor the submit button through setSubmit. onClick validates the input, hashes the password
 * and posts it through sendRegisterData, whose callback either broadcasts reset success or caches
 * the returned user and opens the profile-completion page. Both the back row and the hardware back
 * key go through the same confirmation dialog before the screen finishes.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  设置新密码(支持 注册/忘记密码)
 */
public class NewSetPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.layoutBack)
    LinearLayout layoutBack;
    @Bind(R.id.tvSetPwdMsg)
    TextView tvSetPwdMsg;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.tvPwd)
    TextView tvPwd;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.tvPwdAgain)
    TextView tvPwdAgain;
    @Bind(R.id.passwordAgain)
    EditText passwordAgain;
    @Bind(R.id.layoutPwdAgain)
    LinearLayout layoutPwdAgain;
    @Bind(R.id.viewPwdAgain)
    View viewPwdAgain;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    private int fromType = 0;  //0 注册  1 重新设置密码  2 第三方登录
    /**
     * These three are set from intent extras in onCreate and feed the phone label and the mobile,
     * prenum and verify request params.
     */
    private String phoneNo;
    private String countryCode;
    private String smsCode;
    /**
     * Created lazily by toBackFinish and reused on every later back press.
     */
    private CustomIosDialog dialog = null;
    /**
     * Read from the intent only when fromType is 2. Its user id and token are added to the
     * register request when the id is non-empty.
     */
    private User userSDk = null;

    /**
     * Both bounds are inclusive and are checked against trimmed text, so 6 or 16 characters pass
     * while 5 or 17 fail.
     */
    private final int MIN_PWD = 6;  //最少密码位数
    private final int MAX_PWD = 16; //最多密码位数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsetpwd);
        ButterKnife.bind(this);
        // Missing extras leave fromType at 0, so the page falls back to the registration texts.
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            phoneNo = getIntent().getStringExtra("PhoneNo");
            countryCode = getIntent().getStringExtra("CountryCode");
            smsCode = getIntent().getStringExtra("SmsCode");
            if (fromType == 2) {
                userSDk = getIntent().getParcelableExtra("UserModel");
            }
        }

        // fromType 2 matches neither branch and keeps the layout's own texts. Only type 1 reveals
        // the repeat-password row and its divider, which isPasswordEntered and onClick also depend
        // on.
        if (fromType == 0) {  //注册页面
            tvSetPwdMsg.setText("设置密码，用于手机号登录");
        } else if (fromType == 1) { //重新设置密码
            tvPwd.setText("新密码");
            password.setHint("请设置一个新密码");
            tvSetPwdMsg.setText("设置新密码");
            layoutPwdAgain.setVisibility(View.VISIBLE);
            viewPwdAgain.setVisibility(View.VISIBLE);
        }
        // Two spaces separate the parts, e.g. country code "86" and number "1234567" show as "86
        // 1234567".
        phone.setText(countryCode + "  " + phoneNo);
        layoutBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        //输入变化时刷新提交按钮状态
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmit();
            }
        });
        // The repeat box needs its own watcher because in reset mode the button state depends on
        // both boxes.
        passwordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmit();
            }
        });
    }

    /**
     * Returns true when the password box is non-empty and, in reset mode only, the repeat box is
     * non-empty too; other modes ignore the repeat box. Text is not trimmed here, so three spaces
     * count as entered, yet onClick then rejects them as an empty password.
     */
    private boolean isPasswordEntered() {
        boolean isEntered = false;
        String pwdText = password.getText().toString();
        if (!TextUtils.isEmpty(pwdText)) {
            isEntered = true;
        }
        if (fromType == 1) {
            String pwdTextAgain = passwordAgain.getText().toString();
            if ((!TextUtils.isEmpty(pwdTextAgain)) && isEntered) {
                isEntered = true;
            } else {
                isEntered = false;
            }
        }
        return isEntered;
    }

    /**
     * Changes only the color and background; the button stays clickable either way, so onClick
     * repeats its own checks.
     */
    private void setSubmit() {
        if (isPasswordEntered()) {
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
            tvSubmit.setBackgroundResource(R.drawable.btn_black_send);
        } else {
            tvSubmit.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
            tvSubmit.setBackgroundResource(R.drawable.btn_gray_unselect);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack:
                toBackFinish();
                break;
            case R.id.tvSubmit:  //提交
                // The trimmed text drives the empty check and the length checks below.
                String pwdText = password.getText().toString().trim();
                if (TextUtils.isEmpty(pwdText)) {
                    CustomToast.showText("密码不能为空，请输入");
                } else {
                    if (fromType == 0 || fromType == 2) { //注册/第三方登录
                        if (pwdText.length() >= MIN_PWD && pwdText.length() <= MAX_PWD) {
                            Map<String, String> params = new HashMap<>();
                            params.put("mobile", phoneNo);
                            if (!TextUtils.isEmpty(countryCode)) {
                                params.put("prenum", countryCode);
                            }
                            // The third-party id and auth token are sent only when a user model
                            // with a non-empty id was passed in.
                            if (userSDk != null && (!TextUtils.isEmpty(userSDk.getUser_id()))) {
                                params.put("user_id", userSDk.getUser_id());
                                params.put("auth_token", userSDk.getAuth_token());
                            }
                            params.put("password", CommonValue.Sha1Md5Password(password.getText() + ""));
                            params.put("verify", smsCode);
                            sendRegisterData("https://www.app.example/api/user/register", params);
                        } else {
                            CustomToast.showText("密码长度应为6-16位");
                        }
                    } else if (fromType == 1) { //重新设置密码
                        // Reset mode first requires the repeat box, then checks both lengths, then
                        // equality. So a 4-character pair gets the length message before any
                        // mismatch message.
                        String newPwdAgain = passwordAgain.getText().toString().trim();
                        if (TextUtils.isEmpty(newPwdAgain)) {
                            CustomToast.showText("请再次输入新密码");
                        } else {
                            if (pwdText.length() >= MIN_PWD && pwdText.length() <= MAX_PWD && newPwdAgain.length() >= MIN_PWD && newPwdAgain.length() <= MAX_PWD) {
                                // Compares the trimmed texts, so "abcdef " and "abcdef" count as
                                // equal.
                                if (pwdText.equals(newPwdAgain)) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("mobile", phoneNo);
                                    if (!TextUtils.isEmpty(countryCode)) {
                                        params.put("prenum", countryCode);
                                    }
                                    params.put("password", CommonValue.Sha1Md5Password(pwdText));
                                    params.put("verify", smsCode);
                                    sendRegisterData("https://www.app.example/api/user/forgetPassword", params);
                                } else {
                                    CustomToast.showText("2次新密码不一致，请重新输入");
                                }
                            } else {
                                CustomToast.showText("密码长度应为6-16位");
                            }
                        }


                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator, then POSTs the params to url, and both callbacks hide the
     * indicator. The success path is chosen by fromType, not by which url was called.
     */
    private void sendRegisterData(String url, Map<String, String> params) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = params;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("sendRegisterData  response" + response);
                hiddenLoading();
                // On reset, the broadcast lets receivers of this action react before the page
                // closes.
                if (fromType == 1) {  //重置密码
                    CustomToast.showText("设置新密码成功");
                    sendBroadcast(new Intent("cn.minovio.hll.android.action.NEW_FORGETPWD_SUCCESS")); //广播忘记密码成功
                    finish();
                } else if (fromType == 0 || fromType == 2) {  //注册/第三方登录
                    try {
                        JSONObject object = new JSONObject(response);
                        // If user_data is missing or null, or it parses to null, the page stays
                        // open with no message. A malformed body is only printed.
                        if (object.has("user_data") && (!object.isNull("user_data"))) {
                            User u = JSON.parseObject(object.getString("user_data"), User.class);
                            if (u != null) {
                                User.saveUser(u); //缓存用户信息
                                Bundle bundle = new Bundle();
                                bundle.putInt("fromType", fromType); // 注册完成跳转页面  0 注册 2 第三方
                                IntentUtil.go2Activity(NewSetPwdActivity.this, NewPerfectUserinfoActivity.class, bundle, false);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // The server's tip is shown as-is, and the page stays open for another try.
                CustomToast.showText(responseTip);
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, url, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key-down is consumed, so the default back handling never runs and the
        // dialog decides whether to finish. The matching key-up still reaches the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            toBackFinish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void toBackFinish() {
        if (dialog == null) {
            dialog = new CustomIosDialog(this);
        }
        // The message is reset on each call because the dialog is reused. A fromType outside 0 to
        // 2 keeps whatever message the dialog already had.
        if (fromType == 0 || fromType == 2) {  //注册/第三方登录
            dialog.setMessage("仅差这一步就注册成功了，确定要返回吗?");
        } else if (fromType == 1) {
            dialog.setMessage("还没设置好新密码，确定返回吗？");
        }
        // Both buttons are set again on every call. The listener's dialog parameter shadows the
        // field, and it is the one dismissed.
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // This guard stops a repeated back press from showing the dialog again while it is already
        // visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }
}

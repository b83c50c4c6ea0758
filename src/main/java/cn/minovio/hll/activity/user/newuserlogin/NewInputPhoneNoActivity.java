/*
 * Collects a phone number and country code, confirms them in a dialog, and then drives a chain of
 * server calls that ends by opening the SMS code screen. The integer fromType, read from the
 * launching intent, picks the prompt text, which existence check runs before the SMS step, and the
 * action sent with the SMS request. Each path into sending a code goes through initSendSmsKey,
 * which fetches a key, hashes it into the shared key field and only then calls sendCode.
 * toJumpSmsCode runs after sendCode succeeds and forwards the mode, number, code, password, user
 * model and sdkType. A broadcast receiver closes the screen when a later step reports success.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.CountryRegionModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.MD5;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomIosOneDialog;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型 0——注册 1——忘记密码 2——合并账号  3——绑定手机号
 */
public class NewInputPhoneNoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvCountryRegion)
    TextView tvCountryRegion;
    @Bind(R.id.tvCountryCode)
    TextView tvCountryCode;
    @Bind(R.id.etPhoneNo)
    EditText etPhoneNo;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    @Bind(R.id.layoutProtocol)
    LinearLayout layoutProtocol;
    @Bind(R.id.tvInputMsg)
    TextView tvInputMsg;

    /**
     * Mode read from the intent extra "fromType", defaulting to 0. Values 0 to 3 each get a prompt
     * and an SMS action, and on submit any value other than 1 and 2 takes the plain existence
     * check.
     */
    private int fromType = 0;

    /**
     * Code returned by the third-party availability check. It stays 0 unless requestSDKExistMobile
     * parses one, and it is forwarded to the SMS code screen either way.
     */
    private int sdkType = 0;

    /**
     * Only read from the intent when fromType is 3; otherwise it is null when toJumpSmsCode passes
     * it on.
     */
    private String userPwd;

    /**
     * Created lazily and shared by the submit confirmation and the back confirmation in
     * toBackFinish. Each use resets the message and both buttons before showing, so neither use
     * keeps the other's handlers.
     */
    private CustomIosDialog dialog = null;
    private CustomIosOneDialog dialogOne = null;
    private CustomDialog dialogSDK = null;
    /**
     * Third-party user, read from the intent only when fromType is 2. requestSDKExistMobile reads
     * its id and token, so it must be non-null on that path.
     */
    private User userSDk = null;

    private NewInputPhoneNoReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newinputphoneno);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            if (fromType == 2) {
                userSDk = getIntent().getParcelableExtra("UserModel");
            }
            if (fromType == 3) {
                userPwd = getIntent().getStringExtra("UserPwd");
            }
        }

        if (fromType == 0) {
            tvInputMsg.setText("请输入你的手机号");
        } else if (fromType == 1) {
            tvInputMsg.setText("使用手机号，找回密码");
        } else if (fromType == 2) {
            // Only the merge mode reads "SDKName", which fills the format argument of the title
            // string.
            String SDKName = getIntent().getStringExtra("SDKName");
            tvInputMsg.setText(getString(R.string.text_newinputphoneNo_title,SDKName));
        } else if (fromType == 3) {
            tvInputMsg.setText("请输入你的手机号");
        }

        tvCancel.setOnClickListener(this);
        tvCountryRegion.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        layoutProtocol.setOnClickListener(this);

        etPhoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's look follows whether the field is empty. This check uses the
                // untrimmed text, while submit trims the number before validating it.
                String phoneNo = etPhoneNo.getText().toString();
                if (TextUtils.isEmpty(phoneNo)) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
                    tvSubmit.setBackgroundResource(R.drawable.btn_gray_unselect);
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.white));
                    tvSubmit.setBackgroundResource(R.drawable.btn_black_send);
                }
            }
        });

        // The receiver stays registered until onDestroy, and either action finishes this screen,
        // so it closes when a later step of the flow broadcasts success.
        receiver = new NewInputPhoneNoReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS");
        intentFilter.addAction("cn.minovio.hll.android.action.NEW_FORGETPWD_SUCCESS");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                toBackFinish();
                break;
            case R.id.tvCountryRegion://国家地区
                // CHECK_COUNTRYREGION must match the request code checked in onActivityResult, or
                // the chosen region is ignored.
                IntentUtil.go2ActivityForResult(this, CheckCountryRegionActivity.class, null, ConstantUtil.CHECK_COUNTRYREGION, false);
                break;
            case R.id.tvSubmit:
                // Checks run in order: empty number, then empty country code, then an 11-digit
                // rule applied only when the code is exactly "+86". For example, "+86" with the
                // 7-digit "1380013" stops at the third toast, while "+1" with the same number
                // passes.
                final String phoneNo = etPhoneNo.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNo)) {
                    CustomToast.showText("请输入手机号");
                    return;
                }
                final String countryCode = tvCountryCode.getText().toString().trim();
                if (TextUtils.isEmpty(countryCode)) {
                    CustomToast.showText("请选择国家、地区");
                    return;
                }
                if (countryCode.equals("+86") && phoneNo.length() != 11) {
                    CustomToast.showText("请输入11位手机号码");
                    return;
                }
                if (dialog == null) {
                    dialog = new CustomIosDialog(this);
                }
                // Shows the code taken straight from the TextView, run together with the trimmed
                // number, e.g. "+86" and "13800138000" read as "+8613800138000".
                dialog.setMessage("确认将验证码短信发送到这个号码：" + tvCountryCode.getText() + phoneNo);
                dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (fromType == 1) {//忘记密码
                            //初始化短信  并获取验证码
                            initSendSmsKey(phoneNo, countryCode);
                        } else if (fromType == 2) {
                            //绑定手机号验证
                            requestSDKExistMobile(phoneNo, countryCode);
                        } else {//注册
                            // Modes 0 and 3 both land here; mode 3 has no branch of its own in
                            // this dialog.
                            requestExistMobile(phoneNo, countryCode);
                        }

                    }
                });
                dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Avoids calling show again when submit is tapped while the dialog is already up.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.layoutProtocol://服务协议
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "服务协议");
                Intent aIntent = new Intent(NewInputPhoneNoActivity.this, MyLoadWebActivity.class);
                aIntent.putExtra("WEB_TITLE", getResources().getString(R.string.user_agreement));
                aIntent.putExtra("WEB_URL", "http://www.shop.example/docs/article_service_agreement.html");
                startActivity(aIntent);
                break;
        }
    }

    /**
     * 判断手机号是否存在
     */
    private void requestExistMobile(final String phoneNo, final String countryCode) {
        // The loading indicator is shown here and hidden in both callbacks; the SMS key and send
        // calls that follow show none.
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", phoneNo);
        // prenum is omitted for an empty code, though onClick already rejects an empty code before
        // reaching this call.
        if (!TextUtils.isEmpty(countryCode))
            httpEntity.params.put("prenum", countryCode);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                initSendSmsKey(phoneNo, countryCode);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // On failure, registration (fromType 0) gets the one-button dialog from
                // existMobile, which also closes the screen when confirmed. Other modes, such as
                // 3, only toast the server's tip and stay open.
                if (fromType == 0) {
                    existMobile();//注册
                } else {
                    CustomToast.showText(responseTip);
                }
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/is_mobile", null);
    }

    /**
     * 判断第三方登录时手机号是否存在
     */
    private void requestSDKExistMobile(final String phoneNo, final String countryCode) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", phoneNo);
        // Sends the third-party user's id and token. No prenum is sent here, though countryCode is
        // still carried into the SMS steps.
        httpEntity.params.put("user_id", userSDk.getUser_id());
        httpEntity.params.put("auth_token", userSDk.getAuth_token());
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                if (TextUtils.isEmpty(response))
                    return;
                // The success body is read as a numeric code. 1 goes straight to the SMS key step,
                // 2 asks for confirmation first through doSDKMsg, and any other number only hides
                // the loading indicator.
                sdkType = Integer.parseInt(response);
                switch (sdkType) {
                    case 1:
                        //手机号未绑定其他帐号
                        initSendSmsKey(phoneNo, countryCode);
                        break;
                    case 2:
                        //手机号已存在
                        doSDKMsg(phoneNo, countryCode);
                        break;
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                if (TextUtils.isEmpty(response))
                    return;
                // A non-numeric failure body is ignored. Only code 3 acts, showing a toast and
                // closing the screen; other codes do nothing visible.
                try {
                    sdkType = Integer.parseInt(response);
                } catch (NumberFormatException e) {
                    return;
                }
                switch (sdkType) {
                    case 3://当前手机号已绑定其他帐号
                        CustomToast.showText("手机号已绑定其他账号，不能进行合并。");
                        finish();
                        break;
                }
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/is_mobile_available", null);
    }

    /**
     * Shown when the number already exists in merge mode. "继续" carries on to the SMS key step with
     * sdkType still 2, which toJumpSmsCode passes on; "取消" only closes the dialog.
     */
    private void doSDKMsg(final String phoneNo, final String countryCode) {
        if (dialogSDK == null) {
            dialogSDK = new CustomDialog(this);
        }
        dialogSDK.setTitle(getString(R.string.text_newinputPhoneNo_msg1));
        dialogSDK.setMessage("该手机帐号已存在");
        dialogSDK.setYesButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                initSendSmsKey(phoneNo, countryCode);
            }
        });
        dialogSDK.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialogSDK.show();

    }

    /**
     * Builds the hand-off bundle for NewSmsCodeActivity. Every extra is written whatever the mode,
     * so UserPwd and UserModel may be null and SDKType may be 0.
     */
    private void toJumpSmsCode(String phoneNo, String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putString("PhoneNo", phoneNo);
        bundle.putString("CountryCode", countryCode);
        bundle.putString("UserPwd", userPwd);
        bundle.putParcelable("UserModel", userSDk);
        bundle.putInt("SDKType", sdkType);
        IntentUtil.go2Activity(this, NewSmsCodeActivity.class, bundle, false);
    }

    /**
     * Used when the existence check fails during registration. Its only button finishes this
     * activity as well as closing the dialog.
     */
    private void existMobile() {
        if (dialogOne == null) {
            dialogOne = new CustomIosOneDialog(this);
        }
        dialogOne.setMessage(getString(R.string.text_newinputPhoneNo_msg));
        dialogOne.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        if (!dialogOne.isShowing()) {
            dialogOne.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the down event keeps the framework's own back handling from running. Every
        // back press therefore goes through toBackFinish and its merge-mode confirmation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            toBackFinish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void toBackFinish() {
        // Only merge mode asks before leaving; other modes finish at once.
        if (fromType == 2) {
            if (dialog == null) {
                dialog = new CustomIosDialog(this);
            }
            dialog.setMessage("注册还没有完成，确定取消并重新开始吗？");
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

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * 获取发送验证码的Key
     */
    private void initSendSmsKey(final String phoneNo, final String countryCode) {
        // Sends no parameters and shows no loading indicator; the key comes back in the response
        // body.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("获取 发送短信的Key");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "key" is absent or JSON null, nothing further happens and no message is
                    // shown. A body that is not valid JSON is only printed through
                    // printStackTrace.
                    if (jsonObject.has("key") && !jsonObject.isNull("key")) {
                        // The suffix is appended before hashing, so the value sent is
                        // MD5(serverKey + "_SMS_KEY_SALT"), not the raw key.
                        String smsKey = jsonObject.getString("key") + "_SMS_KEY_SALT";
                        LogUtil.d("加密前：key");
                        // Written to the shared key field before sendCode is called, because
                        // sendCode reads the field rather than taking the key as an argument.
                        key = new MD5().GetMD5Code(smsKey);
                        LogUtil.d("加密后：key");
                        sendCode(phoneNo, countryCode);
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
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/get_send_sms_key", null);

    }

    /**
     * Hashed SMS key, set by initSendSmsKey and read by sendCode. It is null until the first key
     * response arrives.
     */
    private String key = null;

    /**
     * 发送验证码
     */
    private void sendCode(final String phoneNo, final String countryCode) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", phoneNo);
        httpEntity.params.put("key", key);
        // The action depends on the mode; for example, fromType 1 sends "reset_password".
        httpEntity.params.put("action", getSmsAction(fromType));
        if (!TextUtils.isEmpty(countryCode))
            httpEntity.params.put("prenum", countryCode);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("注册获取验证码：" + response);
                // Only a successful send moves on to the SMS code screen, and this screen stays
                // open behind it.
                toJumpSmsCode(phoneNo, countryCode);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText("获取验证码失败");
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/sendsms", null);

    }

    /**
     * Maps 0 and 2 to "register", 1 to "reset_password" and 3 to "bind_mobile". Any other value
     * keeps the default "other".
     */
    private String getSmsAction(int fromType) {
        String action = "other";
        switch (fromType) {
            case 0:
                action = "register";
                break;
            case 1:
                action = "reset_password";
                break;
            case 2:
                action = "register";
                break;
            case 3:
                action = "bind_mobile";
                break;
        }
        return action;
    }

    /**
     * 从国家地区选择返回时，刷新区号和地区名
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the region picker started with CHECK_COUNTRYREGION and returned with
        // RESULT_OK updates the fields; a cancelled pick leaves them unchanged.
        if (resultCode == RESULT_OK && requestCode == ConstantUtil.CHECK_COUNTRYREGION) {
            CountryRegionModel model = data.getParcelableExtra("CountryRegionModel");
            if (model != null) {
                tvCountryCode.setText(model.getCode());
                tvCountryRegion.setText(model.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, which always runs, so the receiver is
        // registered by the time this is reached.
        unregisterReceiver(receiver);
    }

    /**
     * 收到完善资料或找回密码成功的广播时关闭页面
     */
    private class NewInputPhoneNoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, even though the filter only admits these two actions.
            if (intent.getAction().equals("cn.minovio.hll.android.action.NEW_FORGETPWD_SUCCESS") || intent.getAction().equals("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS")) {
                NewInputPhoneNoActivity.this.finish();
            }
        }
    }
}

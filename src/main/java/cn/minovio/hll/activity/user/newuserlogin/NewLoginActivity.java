/*
 * Runs the login screen: a phone-and-password form plus Weibo, WeChat and QQ sign-ins, all ending
 * in one POST to the login endpoint. onClick sets LOGIN_TYPE and starts a flow; the QQ listener
 * (through mHandler, which is also handed to WeiboUtil) and the WeChat broadcast receiver pass a
 * ThirdLoginInfo back into login(). login reads LOGIN_TYPE both when building parameters and when
 * handling the reply. On success the user is saved and the screen closes, or a third-party account
 * without a password moves on to NewInputPhoneNoActivity.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.ThirdLoginInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.thirdparty.sina.WeiboUtil;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.util.CheckUtil;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.chatUtil.ChatUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class NewLoginActivity extends BaseFragmentActivity implements View.OnClickListener, IEditTextChangeListener {
    public static final int SINA_AUTH_SUCCESS = 3001;
    /**
     * Message.what for a filled ThirdLoginInfo; the QQ profile callback sends it and mHandler
     * turns it into a login call.
     */
    public static final int THIRDLOGINSUCCESS = 0x1f;
    @Bind(R.id.layoutClose)
    LinearLayout layoutClose;
    @Bind(R.id.tvRegister)
    TextView tvRegister;
    @Bind(R.id.ivSina)
    ImageView ivSina;
    @Bind(R.id.ivWX)
    ImageView ivWX;
    @Bind(R.id.ivQQ)
    ImageView ivQQ;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.clean_phone)
    ImageView cleanPhone;
    @Bind(R.id.layoutName)
    LinearLayout layoutName;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.clean_password)
    ImageView cleanPassword;
    @Bind(R.id.layoutPwd)
    LinearLayout layoutPwd;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.forgetPassword)
    TextView forgetPassword;
    @Bind(R.id.layoutRoot)
    RelativeLayout layoutRoot;
    @Bind(R.id.viewPhone)
    View viewPhone;
    @Bind(R.id.viewPwd)
    View viewPwd;

    private WeiboUtil weiboUtil;  //微博登录
    private LoginReceiver loginReceiver; //微信登录
    /**
     * Sent as channelId with every login request; read from shared preferences in onCreate.
     */
    private String baiduChannelId = null;
    /**
     * Set by onClick before each flow and read again in login and in its success callback, so it
     * decides both which parameters are sent and how the reply is handled.
     */
    private int LOGIN_TYPE = 0;//登录类型，0:为手机号登录，1：为微信登录，2：为新浪微博登录，3：为QQ登录
    private SsoHandler mSsoHandler;//微博登录使用
    private Tencent mTencent;//QQ登录
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * THIRDLOGINSUCCESS messages run login on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case THIRDLOGINSUCCESS:
                    // msg.obj must be a ThirdLoginInfo; any other object here throws
                    // ClassCastException.
                    ThirdLoginInfo thirdLoginInfo = (ThirdLoginInfo) msg.obj;
                    LogUtil.d("新浪微博登录用户信息：" + thirdLoginInfo.toString());
                    login(thirdLoginInfo);
                    break;
            }
        }
    };
    //QQ登录
    private boolean isServerSideLogin = false;//是否以服务器登录
    /**
     * Receives the QQ authorization result, both from mTencent.login and through onActivityResult.
     * It stores the token and openid on mTencent, then requests the profile with that token, and
     * logs in only once the profile arrives.
     */
    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response == null) {
                CustomToast.showText("QQ授权失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object also counts as failed authorization.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                CustomToast.showText("QQ授权失败");
                return;
            }
            ThirdLoginInfo tLoginInfo = new ThirdLoginInfo();
            String token = null;
            String expires = null;
            String openId = null;
            // Keys are read in order; if one is missing, getString throws and the later ones stay
            // null. The block below is then skipped, but the profile request still runs with
            // whatever token mTencent already holds.
            try {
                token = jsonResponse.getString("access_token");
                expires = jsonResponse.getString("expires_in");
                openId = jsonResponse.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // All three values must be non-empty before the session is set. The openid serves as
            // both unionid and id, and source type 3 is the same number LOGIN_TYPE uses for QQ.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                tLoginInfo.setUnionid(openId);
                tLoginInfo.setId(openId);
                tLoginInfo.setToken(token);
                tLoginInfo.setSourceType(3);
            }
            QQToken qqToken = mTencent.getQQToken();
            LogUtil.d("QQ登录的授权qqToken ：" + qqToken + "=openidString=" + tLoginInfo.getUnionid());
            UserInfo info = new UserInfo(NewLoginActivity.this.getApplicationContext(), qqToken);
            // The profile callback writes nickname, avatar and sex into the same tLoginInfo and
            // posts it to mHandler rather than calling login directly.
            info.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object response) {
                    LogUtil.d(response.toString());
                    try {
                        String gender = ((JSONObject) response).getString("gender");
                        tLoginInfo.setNickName(((JSONObject) response).getString("nickname"));
                        tLoginInfo.setHeadImgUrl(((JSONObject) response).getString("figureurl_qq_2"));
                        tLoginInfo.setSourceType(3);
                        // "男" gives 1 and "女" gives 2; an empty or any other value also falls back
                        // to 2.
                        if (TextUtils.isEmpty(gender)) {
                            tLoginInfo.setSex(2);
                        } else {
                            if (gender.equals("男")) {
                                tLoginInfo.setSex(1);
                            } else if (gender.equals("女")) {
                                tLoginInfo.setSex(2);
                            } else {
                                tLoginInfo.setSex(2);
                            }
                        }
                        tLoginInfo.setSourceType(3);
                        Message msg = new Message();
                        msg.what = THIRDLOGINSUCCESS;
                        msg.obj = tLoginInfo;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError iError) {
                    LogUtil.d("QQ onError" + iError.toString());
                }
            });
        }

        @Override
        public void onError(UiError iError) {
            LogUtil.d("QQ onError" + iError.toString());
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        // bind must follow setContentView, since the binder looks up views in the inflated layout.
        ButterKnife.bind(this);
        //百度pushId处理
        baiduChannelId = SharedPreferencesUtil.getString(this, "baidu_channel_id", "");
        // If no channel ID is stored, push work is started and the preference is read once more;
        // whatever that second read returns is used.
        if (TextUtils.isEmpty(baiduChannelId)) {
            PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY,
                    SDKConfig.BAIDU_PUSH_API_KEY);
            baiduChannelId = SharedPreferencesUtil.getString(this, "baidu_channel_id", "");
        }
        // One receiver handles both the WeChat success action and the profile-completed action.
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter(CommonValue.WECHAT_SUCCESS);
        intentFilter.addAction("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS");
        // From API 33 the export flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
        layoutClose.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        ivWX.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        login.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);

        // Registers this activity with CheckUtil so that textChange can be called. It also sets up
        // a textChangeListener on the login button, with phone and password as inputs and
        // cleanPhone and cleanPassword as their tags.
        CheckUtil.setChangeListener(this);
        final CheckUtil.textChangeListener changeListener = new CheckUtil.textChangeListener(login);
        changeListener.addAllEditText(phone, password);
        changeListener.setEditTextTag(cleanPhone, cleanPassword);
        // Phone starts focused, so its underline starts white; the listeners below keep each
        // underline white while its field has focus and hint_colors otherwise.
        viewPhone.setBackgroundResource(R.color.white);
        phone.setFocusableInTouchMode(true);
        phone.setFocusable(true);
        phone.requestFocus();
        //手机号输入框获取焦点改变
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtil.d("phone -setOnFocusChangeListener-- true");
                    viewPhone.setBackgroundResource(R.color.white);
                } else {
                    LogUtil.d("phone -setOnFocusChangeListener-- false");
                    viewPhone.setBackgroundResource(R.color.hint_colors);
                }
            }
        });
        //密码输入框获取焦点改变
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtil.d("password -setOnFocusChangeListener-- true");
                    viewPwd.setBackgroundResource(R.color.white);
                } else {
                    LogUtil.d("password -setOnFocusChangeListener-- false");
                    viewPwd.setBackgroundResource(R.color.hint_colors);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made per click. fromType tells NewInputPhoneNoActivity which flow to
        // run: 0 register, 1 forgotten password, 2 binding after a third-party login (see
        // doSDKLogin).
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layoutClose://关闭按钮
                doFinishLogin();
                break;
            case R.id.tvRegister://进入注册界面
                bundle.putInt("fromType", 0);
                IntentUtil.go2Activity(this, NewInputPhoneNoActivity.class, bundle, false);
                break;
            case R.id.ivSina://微博登录
                LOGIN_TYPE = 2;
                // WeiboUtil is created once and reused; each tap starts a new SSO login and keeps
                // its SsoHandler so onActivityResult can pass it the result.
                if (weiboUtil == null) {
                    weiboUtil = new WeiboUtil(this, this);
                }
                mSsoHandler = weiboUtil.initSSOLogin(mHandler);
                break;
            case R.id.ivWX://微信登录
                LOGIN_TYPE = 1;
                // No result is read here; WeChat login continues when LoginReceiver gets a
                // WECHAT_SUCCESS broadcast, which relies on LOGIN_TYPE still being 1.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("微信登录", "登录");
                WechatPlatform wechatPlatform = new WechatPlatform();
                wechatPlatform.login(this);
                break;
            case R.id.ivQQ://qq登录
                LOGIN_TYPE = 3;
                toQQLogin();
                break;
            case R.id.login://登录
                LOGIN_TYPE = 0;
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击登录", "登录");
                // null marks phone login; login reads the form fields itself.
                login(null);
                break;
            case R.id.forgetPassword://忘记密码，进入找回密码流程
                bundle.putInt("fromType", 1);
                IntentUtil.go2Activity(this, NewInputPhoneNoActivity.class, bundle, false);
                break;
        }
    }

    /**
     * 登录成功并退出登陆界面
     */
    private void doFinishLogin() {
        finish();
        // overridePendingTransition must come straight after finish: no enter animation, and
        // anim_login_down for the screen that is leaving.
        overridePendingTransition(0, R.anim.anim_login_down);
    }

    /**
     * QQ登录
     */
    private void toQQLogin() {
        // A new Tencent instance is made on every tap and replaces mTencent, which loginListener
        // then uses for the token and the profile request.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // With no valid session, authorization starts. With a valid one, the user is logged out,
        // and login restarts only when isServerSideLogin is set.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
            } else {
                mTencent.logout(this);
            }
        }
    }

    //QQ和微博授权结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are passed to the Tencent SDK, which hands the result to
        // loginListener. Every result also goes to the Weibo SsoHandler once one exists.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 第三方登录验证成功，跳转到输入手机号绑定
     *
     * @param user
     */
    private void doSDKLogin(User user) {
        String sdkName = "";
        // Maps LOGIN_TYPE to the name shown on the bind screen; any other value leaves it empty.
        switch (LOGIN_TYPE) {
            case 1:
                sdkName = "微信";
                break;
            case 2:
                sdkName = "微博";
                break;
            case 3:
                sdkName = "QQ";
                break;
        }
        Bundle b = new Bundle();
        b.putInt("fromType", 2);
        b.putString("SDKName", sdkName);
        // putParcelable needs User to be Parcelable; the bind screen receives the user record the
        // server returned.
        b.putParcelable("UserModel", user);
        IntentUtil.go2Activity(this, NewInputPhoneNoActivity.class, b, false);
    }

    /**
     * 登录
     */
    private void login(ThirdLoginInfo thirdLoginInfo) {
        String mobile = null;
        String pw = null;
        // Phone login checks both fields before the loader shows. A third-party call with null
        // info stops with a failure toast, so no request is sent.
        if (LOGIN_TYPE == 0) {
            mobile = phone.getText().toString();
            pw = password.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                CustomToast.showText("请输入您的手机号");
                return;
            }
            if (TextUtils.isEmpty(pw)) {
                CustomToast.showText("请输入密码");
                return;
            }
        } else {
            if (thirdLoginInfo == null) {
                CustomToast.showText("授权失败");
                return;
            }
        }
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = NewLoginActivity.this;
        httpEntity.params = new HashMap<>();
        if (LOGIN_TYPE == 0) {
            httpEntity.params.put("mobile", mobile);
            // The typed password goes through CommonValue.Sha1Md5Password and is not sent as
            // typed.
            httpEntity.params.put("password", CommonValue.Sha1Md5Password(pw));
        } else {
            if (thirdLoginInfo != null) {
                // login_type is the LOGIN_TYPE number as text, for example "3" for QQ. WeChat
                // supplies a code and QQ a token, and each is added only when non-empty.
                httpEntity.params.put("login_type", "" + LOGIN_TYPE);
                if (!TextUtils.isEmpty(thirdLoginInfo.getCode())) {
                    httpEntity.params.put("code", thirdLoginInfo.getCode());
                }
                if (!TextUtils.isEmpty(thirdLoginInfo.getToken())) {
                    httpEntity.params.put("accesstoken", thirdLoginInfo.getToken());
                }
            }
        }
        // channelId is added for every login type.
        httpEntity.params.put("channelId", baiduChannelId);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("登录成功返回：" + response);
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        // Only a non-null user_data entry leads anywhere; a reply without it just
                        // hides the loader.
                        if (object.has("user_data") && !object.isNull("user_data")) {
                            User user = JSON.parseObject(object.getString("user_data"), User.class);
                            // Chat login runs for any user with an IM id, before the branch below
                            // decides whether the account is complete.
                            if (user != null && !TextUtils.isEmpty(user.getIm_id())) {
                                ChatUtil.login(NewLoginActivity.this, user.getIm_id());
                            }
                            if (user != null) {
                                if (LOGIN_TYPE == 0) {
                                    User.saveUser(user);
                                    //通知首页更新数据
                                    NewLoginActivity.this.sendBroadcast(new Intent("cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA"));
                                    doFinishLogin();
                                } else {
                                    // A third-party account with has_password 1 is handled like
                                    // phone login. Any other value sends the user on to bind a
                                    // phone, and this screen stays open until the
                                    // profile-completed broadcast closes it.
                                    if (user.getHas_password() == 1) {
                                        User.saveUser(user);
                                        //通知首页更新数据
                                        NewLoginActivity.this.sendBroadcast(new Intent(
                                                "cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA"));
                                        doFinishLogin();
                                    } else {
                                        doSDKLogin(user);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; hiddenLoading still runs after the catch.
                    e.printStackTrace();
                }
                hiddenLoading();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                hiddenLoading();
            }
        };
        // POSTs to the login endpoint; the result comes back through httpListener.
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD,
                httpEntity, "https://api.shop.example/api/user/login", null);
    }

    @Override
    public void textChange(boolean isEnable) {
        // The login label turns black when the listener reports the form usable; otherwise it uses
        // the white_50apl color.
        if (isEnable) {
            login.setTextColor(Color.BLACK);
        } else {
            login.setTextColor(getResources().getColor(R.color.white_50apl));
        }
    }

    /**
     * 微信登录广播接收器
     */
    private class LoginReceiver extends BroadcastReceiver {
        /**
         * Runs for both registered actions: WECHAT_SUCCESS logs in with the WeChat code, and
         * NEW_PERFECTUSERINFO_SUCCESS refreshes home and closes the screen.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonValue.WECHAT_SUCCESS.equals(intent.getAction())) {
                LogUtil.d("微信登录---从intent中取出用户信息");
                // The instanceof check turns missing extras, a missing key or a value of another
                // type into null, and each is reported as a WeChat authorization failure.
                Object data = intent.getExtras() == null ? null : intent.getExtras().get(IntentParam.USERDATA);
                WXEntryActivity.UserData userData = data instanceof WXEntryActivity.UserData ? (WXEntryActivity.UserData) data : null;
                if (userData != null) {
                    ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                    // Only the code is set; login sends it as code, with login_type taken from
                    // LOGIN_TYPE, which the WeChat tap set to 1.
                    thirdLoginInfo.setCode(userData.code);
                    login(thirdLoginInfo);
                } else {
                    CustomToast.showText("微信授权失败");
                }
            } else if ("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS".equals(intent.getAction())) {
                // This action closes the screen the same way a successful login does, after asking
                // home to refresh its data.
                NewLoginActivity.this.sendBroadcast(new Intent("cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA"));
                doFinishLogin();
            }
        }
    }

    @Override
    public void workSize(boolean isWorkSize) {

    }
}

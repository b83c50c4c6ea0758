/*
 * Shows the user's masked phone number, opens the phone and password screens, and links or unlinks
 * WeChat, Weibo and QQ accounts through server requests. onCreate binds the views and registers a
 * receiver for WeChat results and bound-phone updates. It then fetches the current link list to
 * set the three toggles. Tapping an unlinked row starts that platform's authorization; results end
 * in bindSDK, which posts a bind request. Tapping a linked row asks for confirmation before an
 * unbind request. LOGIN_TYPE is set when a flow starts and is read again when the request is built
 * and when its response arrives.
 */
package cn.minovio.hll.activity.user.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.newuserlogin.NewInputPhoneNoActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.BindSdkList;
import cn.minovio.hll.entity.ThirdLoginInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.sina.WeiboUtil;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 第三方登录成功消息
	 */
	public static final int THIRDLOGINSUCCESS = 0X001F;
	/**
	 * These fields stay package-private because the ViewBinder assigns them directly. They are
	 * null until ButterKnife.bind runs in onCreate.
	 */
	@Bind(R.id.ll_backLayout)
	LinearLayout llBackLayout;
	@Bind(R.id.title_center)
	TextView titleCenter;
	@Bind(R.id.tvPhoneNo)
	TextView tvPhoneNo;
	@Bind(R.id.layoutPhoneNo)
	RelativeLayout layoutPhoneNo;
	@Bind(R.id.layoutUpdatePwd)
	RelativeLayout layoutUpdatePwd;
	@Bind(R.id.tbWX)
	ToggleButton tbWX;
	@Bind(R.id.tbSina)
	ToggleButton tbSina;
	@Bind(R.id.tbQQ)
	ToggleButton tbQQ;
	@Bind(R.id.layoutWX)
	RelativeLayout layoutWX;
	@Bind(R.id.layoutWB)
	RelativeLayout layoutWB;
	@Bind(R.id.layoutQQ)
	RelativeLayout layoutQQ;
	/**
	 * Taken once when the activity is built. The bound-phone broadcast changes its mobile in place
	 * rather than fetching the user again.
	 */
	private User user = User.getUser();
	/**
	 * Created on the first unbind prompt and reused for later ones, so only one confirmation
	 * dialog exists per activity.
	 */
	private CustomIosDialog dialog = null;
	/**
	 * 当前操作的第三方类型：1微信，2微博，3QQ
	 */
	private int LOGIN_TYPE = 0;
    private boolean initLitsed=false;
	/**
	 * Built on the main thread at field initialisation, so handleMessage, and the bind request it
	 * starts, run on that thread. The QQ listener posts here, and the Weibo helper is given this
	 * handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case THIRDLOGINSUCCESS:

					// The cast relies on every THIRDLOGINSUCCESS message carrying a ThirdLoginInfo
					// in obj.
					ThirdLoginInfo thirdLoginInfo = (ThirdLoginInfo) msg.obj;
					LogUtil.d("新浪微博登录用户信息："
							+ thirdLoginInfo.toString());
					// 拿到用户绑定第三方登录号码的信息，就执行绑定
					bindSDK(thirdLoginInfo);
					break;
				default:
					break;
			}
		}
	};

    /**
     * 微信登录广播
     */
    private LoginReceiver loginReceiver;
    /**
     * 微博登录抽象类
     */
    private SsoHandler mSsoHandler;
	private WeiboUtil weiboUtil;
	/**
	 * QQ登录实例
	 */
	private Tencent mTencent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsecurity);
		// Must precede every use of a bound field below; before it the fields are null.
		ButterKnife.bind(this);
		titleCenter.setText("账号与安全");
		bindPhoneSucess();
		llBackLayout.setOnClickListener(this);
		layoutPhoneNo.setOnClickListener(this);
		layoutUpdatePwd.setOnClickListener(this);
		layoutWX.setOnClickListener(this);
		layoutWB.setOnClickListener(this);
		layoutQQ.setOnClickListener(this);
		// The toggles take no direct taps. They change only through setChecked calls driven by row
		// clicks and server responses, which still work while a toggle is disabled.
		tbWX.setEnabled(false);
		tbSina.setEnabled(false);
		tbQQ.setEnabled(false);
		tbWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
			}
		
		});
		tbSina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
			}
		
		});
		tbQQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
			}
		
		});
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter(
                CommonValue.WECHAT_SUCCESS);
        //获取用户在修改页面绑定的电话号码
        intentFilter.addAction("cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER");
        // Android 13 and later accept an export flag, and RECEIVER_NOT_EXPORTED keeps outside apps
        // from delivering these actions. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }
        // Loads the link state once per creation. params is null because BINDLIST requests never
        // attach params, and the body goes to bindLists.
        requestUnfinishedData("https://www.shopapp.example/api/login/bind_list", ReqType.BINDLIST, null);
	}
	/**
	 * Identifies the platform inside UnbindSDK, which maps WX, WB and QQ to LOGIN_TYPE 1, 2 and 3.
	 */
	public enum SDK{
		WX,WB,QQ
	}
	/**
	 * Chooses how onSuccess reads the response body: the link list for BINDLIST, or "true"/other
	 * for the other two.
	 */
	public enum ReqType{
		BIND,UNBIND,BINDLIST
	}
	/**
	 * 弹窗确认后解除指定第三方账号的绑定，取消则恢复开关状态
	 * @param sdk 要解绑的第三方类型
	 */
	@SuppressLint("StringFormatMatches")
	private void UnbindSDK(final SDK sdk){
		if (dialog == null){
			dialog = new CustomIosDialog(this);
		}
		// Sets LOGIN_TYPE as well as the display name, because both the unbind request and the
		// later setBindTb call read the shared field.
		String typeName = "微信";
		if (sdk == SDK.WX){
			typeName = "微信";
			LOGIN_TYPE = 1;
		}else if (sdk == SDK.WB){
			LOGIN_TYPE = 2;
			typeName = "微博";
		}else{
			LOGIN_TYPE = 3;
			typeName = "QQ";
		}
		dialog.setMessage(String.format(getString(R.string.text_accountsecurityunbind_msg, typeName,typeName)));
		dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Map<String, String> params = new HashMap<>();
				// Sent as a decimal string, e.g. "2" when unlinking Weibo.
				params.put("type", LOGIN_TYPE+"");
				requestUnfinishedData("https://www.shopapp.example/api/login/unbind",ReqType.UNBIND,params);
			}
		});
		dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The row only reaches the unbind path while its toggle is checked, so cancelling
				// puts that checked state back.
				if (sdk == SDK.WX){
					tbWX.setChecked(true);
				}
				else if (sdk == SDK.WB){
					tbSina.setChecked(true);
				}
				else {
					tbQQ.setChecked(true);
				}
				initLitsed=true;
			}
		});
		// Guards the reused dialog against a second show when the row is tapped again while it is
		// open.
		if (!dialog.isShowing()){
			dialog.show();
		}
	}
	
	/**
	 * 向网络请求绑定信息，成功OR 失败后拿到状态后，根据不同的值（true/false）来设置不同的操作
	 */
	private void requestUnfinishedData(String url,
                                       final ReqType reqType,
                                       Map<String, String> params) {
		//进行网络请求
		showLoading();
		HttpEntity httpEntity = new HttpEntity();
		httpEntity.who = this;
		// For BINDLIST any passed params are dropped, so that request carries no body parameters.
		if (reqType != ReqType.BINDLIST){
			httpEntity.params = params;
		}
		httpEntity.httpListener = new HttpEntity.HttpListener() {
			
			@Override
			public void onSuccess(String response) {
				hiddenLoading();
				LogUtil.d("拉取第三方账号绑定情况 : " + response);
				// An empty body changes no toggle.
				if (!TextUtils.isEmpty(response)){
					if (reqType == ReqType.BINDLIST){
						bindLists(response);
					}else if (reqType == ReqType.BIND){
						// For BIND, a body of exactly "true" checks the toggle for LOGIN_TYPE; any
						// other text unchecks it.
						if (response.equals("true")){
							setBindTb(LOGIN_TYPE, true);
							LogUtil.d("绑定 -- 成功  setBindTb  -----LOGIN_TYPE" + LOGIN_TYPE);
							CustomToast.showText("绑定成功！");
						}else{
							LogUtil.d("解除绑定 --   setBindTb  -----LOGIN_TYPE" + LOGIN_TYPE);
							setBindTb(LOGIN_TYPE, false);
							CustomToast.showText("解绑成功");
						}
					}else if (reqType == ReqType.UNBIND){
						// For UNBIND, "true" unchecks the toggle and any other text leaves it
						// checked. For example, LOGIN_TYPE 3 with "true" unchecks tbQQ.
						if (response.equals("true")){
							setBindTb(LOGIN_TYPE, false);
						}else{
							setBindTb(LOGIN_TYPE, true);
						}
					}
				}
				initLitsed=true;
			}
			
			@Override
			public void onFailure(String responseTip, String response) {
				// On failure the server's tip is shown and no toggle is touched, so the toggles
				// keep their state from before the request.
				CustomToast.showText(responseTip);
				hiddenLoading();
				initLitsed=true;
			}
		};
		// Every request in this screen is a POST through APIServiceManager, and httpEntity.who
		// ties it to this activity.
		APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity,
				url,
				null);
	}
	/**
	 * 设置绑定或者是解绑定的状态
	 * @param isChecked boolean类型，true表示绑定成功，false表示解绑成功
	 */
	private void setBindTb(int indexSdk, boolean isChecked) {
		// Values outside 1 to 3, including the initial 0, change no toggle.
		switch (indexSdk){
			case 1://微信
				tbWX.setChecked(isChecked);
				break;
			case 2:
				tbSina.setChecked(isChecked);
				break;
			case 3:
				tbQQ.setChecked(isChecked);
				break;
		}
	}
	private void bindPhoneSucess() {
		// With no user or no mobile number, a red warning is shown instead of a number. Otherwise
		// the first three characters are kept, four asterisks are added, and the rest from index 7
		// follows, e.g. "13800001234" becomes "138****1234".
		if (user == null || TextUtils.isEmpty(user.getMobile())){
			tvPhoneNo.setTextColor(getResources().getColor(R.color.color_btnVote_red_v202));
			tvPhoneNo.setText("账户不安全，请绑定手机");
		}else{
			tvPhoneNo.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
			String phone = user.getMobile().substring(0, 3) + "****" + user.getMobile().substring(7);
			tvPhoneNo.setText(phone);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutPhoneNo:
				// Without a mobile number the user is sent to enter one, with fromType 3 and an
				// empty UserPwd. Otherwise the user goes to the phone update screen.
				if (user == null || TextUtils.isEmpty(user.getMobile())){
					Bundle data = new Bundle();
					data.putInt("fromType", 3);
					data.putString("UserPwd", "");
					IntentUtil.go2Activity(this, NewInputPhoneNoActivity.class, data,false);
				}else{
					IntentUtil.go2Activity(this, UpdatePhoneNoActivity.class,null,true);
				}
				break;
			case R.id.layoutUpdatePwd:
				IntentUtil.go2Activity(this, ChangePasswordActivity.class,null,true);
				break;
			case R.id.layoutWX:
				// An unchecked toggle means the account is not linked. LOGIN_TYPE must be set
				// before authorization starts because bindSDK reads it when the result comes back.
				if (!tbWX.isChecked()) {
					tbWX.setChecked(false);
					LOGIN_TYPE = 1;
					WechatPlatform wechatPlatform = new WechatPlatform();
					wechatPlatform.login(AccountSecurityActivity.this);

				} else {
					// A checked toggle means the account is linked, so the tap leads to the unbind
					// confirmation instead.
					initLitsed = false;
					UnbindSDK(SDK.WX);
				}
				break;
			case R.id.layoutWB:
				if (!tbSina.isChecked()) {
					tbSina.setChecked(false);
					LOGIN_TYPE = 2;
					// The Weibo helper is made once and reused. mSsoHandler is kept so that
					// onActivityResult can pass the authorization result back to it.
					if (weiboUtil == null) {
						weiboUtil = new WeiboUtil(AccountSecurityActivity.this, AccountSecurityActivity.this);
					}
					mSsoHandler = weiboUtil.initSSOLogin(mHandler);
				} else {
					initLitsed = false;
					UnbindSDK(SDK.WB);
				}
				break;

			case R.id.layoutQQ:
				if (!tbQQ.isChecked()) {
					tbQQ.setChecked(false);
					LOGIN_TYPE = 3;
					toQQLogin();
				} else {
					initLitsed = false;
					UnbindSDK(SDK.QQ);
				}
				break;
			case R.id.ll_backLayout:
				this.finish();
				break;
		}
	}
	/**
	 * 把用户绑定的信息展示控件上去
	 * @param json
	 */
	private void bindLists(String json) {
		// Parsed with fastjson. A flag equal to 1 checks its toggle and any other value unchecks
		// it; a null parse result changes nothing.
		BindSdkList bindSdkList = JSON.parseObject(json, BindSdkList.class);
		if (bindSdkList != null){
			tbWX.setChecked(bindSdkList.getWeixin_bind() == 1);
			tbSina.setChecked(bindSdkList.getSina_bind() == 1);
			tbQQ.setChecked(bindSdkList.getQq_bind() == 1);
			initLitsed=true;
		}
	}
	
	/**
	 * Does nothing for null info. Otherwise it sends LOGIN_TYPE as type and adds code (the WeChat
	 * path) and accesstoken (the QQ path) only when they are non-empty. For example, a WeChat
	 * result posts type "1" with its code.
	 */
	private void bindSDK(ThirdLoginInfo thirdLoginInfo) {
		if (thirdLoginInfo != null) {
			Map<String, String> params = new HashMap<>();
			params.put("type", LOGIN_TYPE+"");
			if (!TextUtils.isEmpty(thirdLoginInfo.getCode())){
				params.put("code", thirdLoginInfo.getCode());
			}
			if (!TextUtils.isEmpty(thirdLoginInfo.getToken())){
				params.put("accesstoken", thirdLoginInfo.getToken());
			}
			requestUnfinishedData("https://www.shopapp.example/api/login/bind",ReqType.BIND,params);
		}
	}
	
	/**
	 * QQ登录
	 */
	private void toQQLogin() {
		// 获取Tencent实例，登录结果由loginListener处理
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// A new Tencent instance is made on each call. With no valid session it logs in with scope
		// "all", and loginListener handles the result. With a valid server-side session it logs
		// out first and then logs in. With any other valid session it only logs out.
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
	private boolean isServerSideLogin = false;

	IUiListener loginListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// A null or empty JSON response is reported as failed authorization, and nothing is
			// sent to the handler.
			if (null == response) {
				CustomToast.showText("QQ授权失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				CustomToast.showText("QQ授权失败");
				return;
			}
			ThirdLoginInfo tLoginInfo = new ThirdLoginInfo();
			String token = null;
			String expires = null;
			String openId = null;
			// getString throws when a key is absent. The exception is only printed, so any value
			// not yet read stays null.
			try {
				token = jsonResponse.getString("access_token");
				expires = jsonResponse.getString("expires_in");
				openId = jsonResponse.getString("openid");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Only when all three values are present is the Tencent session updated and the info
			// filled with the openid and token. Otherwise the info carries just source type 3.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
				tLoginInfo.setUnionid(openId);
				tLoginInfo.setId(openId);
				tLoginInfo.setToken(token);
				tLoginInfo.setSourceType(3);
			}
			tLoginInfo.setSourceType(3);
			// Posted to mHandler so that bindSDK runs from handleMessage, the same route that
			// Weibo results are given.
			Message msg = new Message();
			msg.what = THIRDLOGINSUCCESS;
			msg.obj = tLoginInfo;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onError(UiError e) {
			// Errors are only logged, so the QQ toggle stays unchecked.
			LogUtil.d("QQ onError" + e.toString());
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These two request codes go to the Tencent SDK together with loginListener, which fires
		// onComplete for a finished QQ login.
		if (requestCode == 11101
				|| requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}
		// Any result is also handed to the Weibo SSO handler once a Weibo flow has created one.
		if(mSsoHandler!=null){
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * 微信登录广播
	 */
	private class LoginReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// A WeChat result counts only when its extras hold a WXEntryActivity.UserData under
			// IntentParam.USERDATA. A missing bundle or any other type falls through to the
			// failure toast.
			if (intent.getAction().equals(CommonValue.WECHAT_SUCCESS)) {
				LogUtil.d("微信登录---从intent中取出用户信息");
				Bundle b = intent.getExtras();
				Object data = b == null ? null : b.get(IntentParam.USERDATA);
				WXEntryActivity.UserData wxData = data instanceof WXEntryActivity.UserData ? (WXEntryActivity.UserData) data : null;
				if (wxData != null) {
					ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                    thirdLoginInfo.setCode(wxData.code);
					bindSDK(thirdLoginInfo);
				} else {
					CustomToast.showText("微信授权失败");
				}
			}else if (intent.getAction().equals("cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER")){
				// Stores the number from the "boundMobile" extra on the shared user, and then
				// redraws the masked phone text.
				user.setMobile(intent.getExtras().getString("boundMobile"));
				bindPhoneSucess();
			}
		}
	}
}

/*
 * Runs client-based Weibo SSO for third-party login and reports success to a caller's Handler.
 * initSSOLogin must be called first, because it stores the Handler, builds the AuthInfo with the
 * listed scopes and starts authorizeClientSso with the inner AuthListener. On a valid token the
 * listener logs its expiry and saves it with AccessTokenKeeper. It then fills the shared
 * ThirdLoginInfo with the token and source type 2 and posts it as a 0x1f message. Cancel and
 * exceptions only show a toast, and an invalid token is only logged.
 */
package cn.minovio.hll.thirdparty.sina;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ThirdLoginInfo;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微博授权入口Util
 * 
 */
public class WeiboUtil {

	private Context mContext;
	private Activity activity;
	private AuthInfo mAuthInfo;
	/**
	 * Public so the caller can reach the handler built in initSSOLogin; each call to that method
	 * replaces it.
	 */
	public SsoHandler mSsoHandler;

	/** 授权得到的 Token */
	private Oauth2AccessToken mAccessToken;

	/** 用于获取用户信息的API */
	private UsersAPI mUsersAPI;

	/**
	 * Set only in initSSOLogin, which also creates the listener that sends to it, so it is in
	 * place before any authorization completes.
	 */
	private Handler mHandler;

	public WeiboUtil(Context context, Activity activity) {
		this.mContext = context;
		this.activity = activity;
	}

	/**
	 * One object per WeiboUtil is filled in place and sent as msg.obj, so a later login overwrites
	 * the same instance the receiver may still hold.
	 */
	ThirdLoginInfo info = new ThirdLoginInfo();

	public SsoHandler initSSOLogin(Handler handler) {
		this.mHandler = handler;
		// 创建授权认证信息
		mAuthInfo = new AuthInfo(mContext, SDKConfig.SINA_APP_ID,
				SDKConfig.REDIRECT_URL,
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,"
						+ "statuses_to_me_read,follow_app_official_microblog,"
						+ "invitation_write");

		// The handler is built on the activity, while the AuthInfo above uses mContext.
		mSsoHandler = new SsoHandler(activity, mAuthInfo);

		// 通过客户端执行SSO授权，授权结果由AuthListener回调
		mSsoHandler.authorizeClientSso(new AuthListener());

		return mSsoHandler;
	}

	/**
	 * 输出token的过期时间
	 */
	private void updateTokenView(boolean hasExisted) {
		// The expiry time in milliseconds is formatted in the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String date = format.format(new Date(mAccessToken.getExpiresTime()));
		String format1 = mContext
				.getString(R.string.weibosdk_demo_token_to_string_format_1);
		// Token 本身不写入日志
		LogUtil.d(String.format(format1, "***", date));
		// The token slot of the format string gets "***"; when hasExisted is true, the has-existed
		// line is prepended, but this class only passes false.
		String message = String.format(format1, "***", date);
		if (hasExisted) {
			message = mContext
					.getString(R.string.weibosdk_demo_token_has_existed)
					+ "\n" + message;
		}
		LogUtil.d(message);
	}

	/**
	 * 微博认证授权回调类。
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			mAccessToken.getPhoneNum();

			// Only this branch saves the token and notifies the Handler; the else branch logs the
			// code and sends nothing.
			if (mAccessToken.isSessionValid()) {

				// 输出 Token 信息
				updateTokenView(false);

				// 保存 Token
				AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
				LogUtil.d("新浪微博授权成功");
				Long.parseLong(mAccessToken.getUid());
				info.setToken(mAccessToken.getToken());
				info.setSourceType(2);
				Message msg = new Message();
				// The receiving Handler must check for this same 0x1f code to pick up the login
				// info.
				msg.what = 0x1f;
				msg.obj = info;
				mHandler.sendMessage(msg);
			} else {
				String code = values.getString("code");
				LogUtil.d("新浪微博授权失败：code=" + code);
			}

		}

		@Override
		public void onCancel() {
			// Cancelling only shows a toast; the Handler gets no message.
			CustomToast.showText("取消授权");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// The exception text goes to a dev toast and the log only; no message reaches the
			// Handler.
			CustomToast.showTextDev("新浪微博授权失败：WeiboException=" + e.getMessage());
			LogUtil.d("新浪微博授权失败：WeiboException=" + e.getMessage());
		}

	}

	/**
	 * 微博 OpenAPI 回调接口。
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {

				User user = User.parse(response);
				if (user != null) {
					LogUtil.d("获取User信息成功：" + response);
					String unionid = user.idstr;
					String nickName = user.screen_name;
					String sexStr = user.gender;
					int sex;
					if ("m".equals(sexStr)) {
						sex = 1;
					} else {
						sex = 2;
					}
					String headUrl = user.avatar_large;
					
					info.setId(unionid);
					info.setUnionid(unionid);
					info.setNickName(nickName);
					info.setSex(sex);
					info.setHeadImgUrl(headUrl);
					info.setSourceType(2);
					Message msg = new Message();
					msg.what = 0x1f;
					msg.obj = info;
					mHandler.sendMessage(msg);
				} else {
					LogUtil.d("response：" + response);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			LogUtil.d("ErrorInfo：" + info.toString());
		}
	};

}

/*
 * Untyped response handler used by post2, postRequest and BaseAPIManager. The body is parsed once
 * into BaseHttpResponse, and on OK that object itself goes to success for the caller to read. An
 * expired token clears the user and opens the login screen, and other statuses go to failure with
 * the server's tips. Parse and transport errors go to failure with BaseHttpResponse's error codes,
 * and end() follows every response.
 */
package cn.minovio.hll.httpnet.net.finalhttp.callback;

import android.app.Activity;
import android.content.Intent;

import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class ResultCallBack extends AjaxCallBack<String> implements ImpCallBack{

	private static final String TAG = "api";
	public long requestStartTime;
	@Override
	public void onSuccess(String result) {
		LogUtil.v(TAG, "result:" + result);
		LogUtil.d("请求时间：" + Util.getTimestamp(System.currentTimeMillis(), requestStartTime) + "返回结果："+ result);
		try {
			BaseHttpResponse baseHttpResponse = JSON.parseObject(result, BaseHttpResponse.class);
			LogUtil.d("onSuccess-result:"+ result + "【RESPONSE_STATUS】"+baseHttpResponse.RESPONSE_STATUS);
			if (baseHttpResponse.RESPONSE_STATUS == BaseHttpResponse.RESPONSE_STATUS_OK) {
				// This is not wrapped separately, so a JSONException or any other exception thrown
				// by success lands in the catch below and is reported as a server data error.
				success(baseHttpResponse);
			} else if(baseHttpResponse.RESPONSE_STATUS == BaseHttpResponse.RESPONSE_STATUS_FAIL_AUTH_TOKEN){ // token过期
				// Same logout path as CallBack: the user is deleted, the current screen is
				// finished unless it is the home screen, and the login screen is started, with no
				// failure call.
				User user = User.getUser();
				if(user != null) user.delete();
				AppManager appManager = AppManager.getAppManager();
				Activity currentActivity = appManager.currentActivity();
				if(!currentActivity.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())){
					appManager.finishActivity(currentActivity);
				}
				// 跳转登陆页面
				Intent intent = new Intent(AppContext.context, NewLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppContext.context.startActivity(intent);
				CustomToast.showText("token过期，请重新登录！");
			} else {
				failure(baseHttpResponse.RESPONSE_STATUS, baseHttpResponse.Tips);
				LogUtil.d("onSuccess-result---failure:"+ baseHttpResponse.Tips + "【RESPONSE_STATUS】"+baseHttpResponse.RESPONSE_STATUS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("数据解析异常" + e.getMessage() + e.toString() + e.getStackTrace());
			failure(BaseHttpResponse.STATUS_SERVER_DATA_ERROR, "服务器数据解析异常");
		}
		end();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		LogUtil.d("请求时间：" + Util.getTimestamp(System.currentTimeMillis(), requestStartTime) + "返回结果："+ strMsg);
		LogUtil.d("onFailure-result:"+ "【errorNo】=" +  errorNo + "【strMsg】" + strMsg + "【Throwable Execption】" + t.getMessage());
		// Transport errors always map to STATUS_LINK_NET_ERROR; errorNo and strMsg are only
		// logged.
		failure(BaseHttpResponse.STATUS_LINK_NET_ERROR, "网络异常，请稍后重试");
		end();
	}
}

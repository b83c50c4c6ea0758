/*
 * Typed response handler for BaseAPI requests. The body text is parsed once for its status and, on
 * OK, parsed again as the subclass's type argument and passed to success. Other statuses go to
 * failure with the server's tips, and an expired token logs the user out and opens the login
 * screen. Transport errors go to failure with code -1 and parse errors with code -2, and end()
 * runs after every response.
 */
package cn.minovio.hll.httpnet.net.finalhttp.callback;

import android.app.Activity;
import android.content.Intent;

import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class CallBack<T> extends AjaxCallBack<String> implements ICallBack<T> {
	
	private static final String TAG = "api";
	/**
	 * Taken from the subclass's type argument; it stays null if the constructor's lookup fails.
	 */
	private Class<T> mEntityClass;
	/**
	 * Set by BaseAPI just before dispatch and read here only to log elapsed time.
	 */
	public long requestStartTime;

	@SuppressWarnings("unchecked")
	public CallBack() {
		// This works only for a direct subclass with a concrete class argument, e.g. new
		// CallBack<Foo>(){...} gives Foo.class. A raw subclass or an argument like List<Foo> makes
		// the cast throw, which is printed and ignored.
		try {
			mEntityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
					.getActualTypeArguments()[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.v(TAG, "result:" + result);
		LogUtil.writerFileLog("result:" + result);
		LogUtil.d("请求时间：" + Util.getTimestamp(System.currentTimeMillis(), requestStartTime) + "返回结果："+ result);
		try {
			ResultBase resultBase = JSON.parseObject(result, ResultBase.class);
			LogUtil.d("onSuccess-result:"+ result + "【RESPONSE_STATUS】"+resultBase.getRESPONSE_STATUS());
			if (resultBase.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
				T data = JSON.parseObject(result, mEntityClass);
				// This has its own try so that an exception thrown inside success is not reported
				// as a parse failure with code -2.
				try {
					success(data);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if(resultBase.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_FAIL_AUTH_TOKEN){ // token过期
				// This branch calls neither success nor failure; only end() follows it.
				User user = User.getUser();
				if(user != null) user.delete();
				AppManager appManager = AppManager.getAppManager();
				Activity currentActivity = appManager.currentActivity();
				// Compared by simple class name, so the home screen is not finished while any
				// other current screen is.
				if(!currentActivity.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())){
					appManager.finishActivity(currentActivity);
				}
				// 跳转登陆页面
				Intent intent = new Intent(AppContext.context, NewLoginActivity.class);
				// Lets the launch work even if AppContext.context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppContext.context.startActivity(intent);
				CustomToast.showText("token过期，请重新登录！");
			} else {
				failure(resultBase.getRESPONSE_STATUS(), resultBase.getTips());
				LogUtil.d("onSuccess-result---failure:"+ resultBase.getTips() + "【RESPONSE_STATUS】"+resultBase.getRESPONSE_STATUS());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("数据解析异常" + e.getMessage() + e.toString() + e.getStackTrace());
			failure(-2, "数据解析异常");
		}
		// Reached after every branch, including the parse-error path.
		end();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		LogUtil.d("请求时间：" + Util.getTimestamp(System.currentTimeMillis(), requestStartTime) + "返回结果："+ strMsg);
		LogUtil.d("onFailure-result:"+ "【errorNo】=" +  errorNo + "【strMsg】" + strMsg + "【Throwable Execption】" + t.getMessage());
		failure(-1, "网络异常，请稍后重试");
		end();
	}

}

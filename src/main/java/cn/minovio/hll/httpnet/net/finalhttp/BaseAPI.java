/*
 * Common base for the request classes. Each instance owns one FinalHttp client with a 30-second
 * timeout. Every request method replaces null params with an empty set, adds the logged-in user's
 * token and id plus the client system and version, logs the params, and hands them to the client.
 * Before dispatch it calls the callback's prepare(url) and records requestStartTime, which the
 * callbacks later read to log elapsed time. Subclasses add one method per endpoint and call post
 * or get.
 */
package cn.minovio.hll.httpnet.net.finalhttp;

import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseAPI<T> {

    private static final String TAG = "api";
    /**
     * Each API object has its own client, so the timeout set in the constructor applies only to
     * requests made through this instance.
     */
    protected FinalHttp mFinalHttp = new FinalHttp();

    public BaseAPI() {
        // 设置超时时间
        int timeout = 30000;
        mFinalHttp.configTimeout(timeout);
    }

    protected void post(String url, AjaxParams params, CallBack<T> callBack) {
        if (params == null) {
            params = new AjaxParams();
        }
        // These are added after the caller's params, so the log line below shows the full request,
        // including the token.
        initUserAndSystemParams(params);
        LogUtil.logRequestAjaxParameters(url, params);

        // prepare runs before the clock starts, so its own time is not counted in the elapsed time
        // logged on response.
        callBack.prepare(url);
        callBack.requestStartTime = System.currentTimeMillis();
        mFinalHttp.post(url, params, callBack);
    }

    /**
     * Same steps as post, but for an untyped ResultCallBack; postRequest below is identical.
     */
    protected void post2(String url, AjaxParams params, ResultCallBack callBack) {
        if (params == null) {
            params = new AjaxParams();
        }
        initUserAndSystemParams(params);
        LogUtil.logRequestAjaxParameters(url, params);

        callBack.prepare(url);
        callBack.requestStartTime = System.currentTimeMillis();
        mFinalHttp.post(url, params, callBack);
    }

    protected void postRequest(String url, AjaxParams params, ResultCallBack callBack) {
        if (params == null) {
            params = new AjaxParams();
        }
        initUserAndSystemParams(params);
        LogUtil.logRequestAjaxParameters(url, params);

        callBack.prepare(url);
        callBack.requestStartTime = System.currentTimeMillis();
        mFinalHttp.post(url, params, callBack);
    }

    protected void get(String url, AjaxParams params, CallBack<T> callBack) {
        if (params == null) {
            params = new AjaxParams();
        }
        initUserAndSystemParams(params);
        LogUtil.logRequestAjaxParameters(url, params);

        callBack.prepare(url);
        callBack.requestStartTime = System.currentTimeMillis();
        mFinalHttp.get(url, params, callBack);
    }

    private void initUserAndSystemParams(AjaxParams params) {
        User user = User.getUser();
        // With no logged-in user, only the two client keys are sent.
        if (user != null) {
            params.put("auth_token", user.getAuth_token());
            params.put("user_id", user.getUser_id());
        }
        params.put("minovio_client_system", "android");// 设置系统，android
        params.put("minovio_version", "3.2");// 客户端版本
    }
}

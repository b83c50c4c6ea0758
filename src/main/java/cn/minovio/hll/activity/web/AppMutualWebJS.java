/*
 * Bridges page JavaScript to the app: a page calls jsCallAppHandler with an action, its
 * parameters, a callback name and a random string, which are packed into a ParamsEntity and sent
 * to the owning screen's Handler under JSCALLAPPHANDLER_TAG. The other two tags label title and
 * link-interception messages that the web activity sends to the same Handler, and
 * INTERCEPTION_WEBURL is the bundle key for the intercepted link. OnGetShareData only logs the
 * text the page passes back.
 */
package cn.minovio.hll.activity.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.minovio.hll.activity.web.params.ParamsEntity;
import cn.minovio.hll.util.LogUtil;

/**
 * APP内webview与JS交互类
 */
public class AppMutualWebJS {

    public static final String INTERCEPTION_WEBURL = "WEB_URL";    //拦截的路径
    public static final int JSCALLAPPHANDLER_TAG = 7895092;
    public static final int GETJSTITLE_TAG = 7895093;
    public static final int GETJSINTERCEPTION_TAG = 7895094;

    private Activity mContext = null;
    private Handler mWebhandler = null;

    public AppMutualWebJS(Activity context) {
        this.mContext = context;
    }

    public AppMutualWebJS(Activity context, Handler webhandler) {
        this.mContext = context;
        this.mWebhandler = webhandler;
    }

    public AppMutualWebJS(Activity context, Handler webhandler, WebView controlweb) {
        this.mContext = context;
        this.mWebhandler = webhandler;
    }

    /**
     * JS调用APP提供的交互方法
     *
     * @param adapterAction 方法名
     * @param doParmas      方法参数
     * @param doActionName  JS回调方法名
     */
    @JavascriptInterface
    public void jsCallAppHandler(String adapterAction, String doParmas, String doActionName, String ramdString) {
        LogUtil.e("JS调用的方法:---逻辑类型--" + adapterAction + "--参数--" + doParmas + " --回调函数--" + doActionName);
        // A null or empty action is dropped without any message, so the Handler only ever sees
        // requests that name an action.
        if (!TextUtils.isEmpty(adapterAction)) {
            ParamsEntity params = new ParamsEntity(adapterAction, doParmas, doActionName, ramdString);
            Message msg = new Message();
            msg.what = JSCALLAPPHANDLER_TAG;
            msg.obj = params;
            // JS 在 WebView 的后台线程调用，交给界面线程处理
            mWebhandler.sendMessage(msg);
        }
    }

    /**
     * 获取页面的分享信息（带分享功能的页面）
     */
    @JavascriptInterface
    public void OnGetShareData(String param) {
        if (null != param) {
            LogUtil.d("获取的数据==" + param);
        }
    }
}

/*
 * A base screen hosting a WebView that passes page events to a Handler supplied by the caller.
 * initWebViewSetting calls initWebView and then configures webView. It exposes an AppMutualWebJS
 * object to page scripts as AndroidWebView and hands each link click and page title to the
 * Handler. After every page load it asks the page for its description meta content. webViewCallJS
 * sends answers back by loading a javascript: URL that calls the named page callback with three
 * escaped string arguments. For its whole lifetime the activity is registered with AppManager,
 * reports resume and pause to analytics, and owns a loading dialog.
 */
package cn.minovio.hll.activity.web;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.cybevel.lib.base.LibBaseWebActivity;

import cn.minovio.hll.activity.web.params.ParamsEntity;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.WifiUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

/**
 * 网页类
 */
public class BaseWebActivity extends LibBaseWebActivity {

    /**
     * Stays null until initWebViewSetting runs.
     */
    public AppMutualWebJS appMutualWebJS = null;   //WEB与JS交互对象
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        // 加载样式
        loadingDialog = new LoadingDialog(BaseWebActivity.this);
        super.onCreate(savedInstanceState);
    }

    public void initWebViewSetting(final Handler webHandler) {
        initWebView();

        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);  //允许加载本地文件

        //设置WEB视图
        String UA = WifiUtil.getUserAgent(this) + " android_in_app";
        // Appends the android_in_app marker to the agent string from WifiUtil, so every request
        // from this WebView carries it.
        webSettings.setUserAgentString(UA);
        LogUtil.d("UserAgent：" + webSettings.getUserAgentString());

        appMutualWebJS = new AppMutualWebJS(this, webHandler); //APP和JS交互初始化
        // The name AndroidWebView must match the script injected in onPageFinished, which calls
        // window.AndroidWebView.OnGetShareData.
        webView.addJavascriptInterface(appMutualWebJS, "AndroidWebView");   //供JS调用的对象：AndroidWebView，供js调用的方法必须添加"JavascriptInterface"标记，否则无效

        webView.setWebViewClient(new WebViewClient() {
            /*** 拦截链接 ***/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String patch) {
                LogUtil.d("网页中连接拦截路径：" + patch);
                Message msg = new Message();
                msg.what = AppMutualWebJS.GETJSINTERCEPTION_TAG;
                Bundle bundle = new Bundle();
                bundle.putString(AppMutualWebJS.INTERCEPTION_WEBURL, patch);
                msg.obj = view;
                msg.setData(bundle);
                // dispatchMessage runs the Handler's handling at once on the current thread
                // instead of queueing. Returning true stops the WebView from loading the link
                // itself, so what happens next is up to the Handler, which gets the WebView as
                // obj.
                webHandler.dispatchMessage(msg);
                return true;
            }

            /** 加载失败 **/
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hiddenLoading();
                CustomToast.showText("加载网页错误，无法访问");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 通过meta属性去设置share参数
                // <meta name="description" content="正文摘要" />
                view.loadUrl("javascript:window.AndroidWebView.OnGetShareData(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                // If the page has no description meta, querySelector returns null and the injected
                // script fails, so OnGetShareData is not reached. The dialog is still hidden here.
                hiddenLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.d("TITLE=" + title);
                Message msg = new Message();
                msg.what = AppMutualWebJS.GETJSTITLE_TAG;
                msg.obj = title;
                // Titles also go to the Handler straight away. Because the dialog is hidden here
                // too, it can close as soon as the title arrives, before onPageFinished.
                webHandler.dispatchMessage(msg);
                hiddenLoading();
            }
        });
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * APP调用WEB已有的方法
     *
     * @param params 包括：回调方法名、处理类型、传递的参数和随机串
     */
    public void webViewCallJS(final ParamsEntity params) {
        if (params != null) {
            // post runs the call on the WebView's own thread, because WebView methods such as
            // loadUrl must not be called from other threads.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The callback name is checked first because it is joined into the script
                    // unquoted. For example, app.onResult passes, while foo();bar fails and is
                    // only logged.
                    if (!isJsFunctionName(params.getCallBackName())) {
                        LogUtil.e("App调用JS方法名无效：" + params.getCallBackName());
                        return;
                    }
                    // For example, callback cb, type pay, params {"a":"it's"} and random string r1
                    // produce javascript:cb('pay','{"a":"it\'s"}','r1'). A null value comes out as
                    // the text null inside quotes.
                    String reqJsFuncation = "javascript:" + params.getCallBackName()
                            + "('" + escapeJs(params.getHandlerType()) + "','"
                            + escapeJs(params.getParamsJson()) + "','" + escapeJs(params.getRamdString()) + "')";
                    LogUtil.e("App调用JS方法参数：" + params.toString() + "\n" + reqJsFuncation);
                    webView.loadUrl(reqJsFuncation);
                }
            });
        }
    }

    /** 判断是否为JS函数名（允许以点号分隔的成员访问） */
    private static boolean isJsFunctionName(String name) {
        // Accepts identifier segments that start with a letter, underscore or dollar and continue
        // with word characters or dollars, joined by single dots. No spaces, brackets or
        // parentheses are allowed.
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /** 转义单引号字符串中的特殊字符，避免参数破坏JS语句 */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. If this ran after the quote step, the backslash added
        // before a quote would be doubled too, and the quote would end the string.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed before destruction so its window does not
        // outlive the activity.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppManager.getAppManager().removeActivityFromStack(this);
        super.onDestroy();
    }

    /*** 显示加载中*/
    @Override
    public void showLoading() {
        // Skipped while finishing, and repeated calls do nothing because of the isShowing check.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /*** 隐藏加载中*/
    @Override
    public void hiddenLoading() {
        if (loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}

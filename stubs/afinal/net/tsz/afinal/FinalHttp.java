/* Stand-in for the afinal library's FinalHttp (not served by any registry): a small asynchronous
 * HTTP client. Requests run on a background thread over java.net.HttpURLConnection (HTTPS through
 * the JVM's default SSL socket factory, redirects followed) and the callback methods are called on
 * the Android main thread. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FinalHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int timeout = 10 * 1000;

    /** 连接及读取超时，单位毫秒 */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** 表单 POST；params 中有文件时以 multipart/form-data 发送 */
    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send("POST", url, params, callBack);
    }

    /** GET，params 附加到 url 的查询串 */
    public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        send("GET", url, params, callBack);
    }

    private void send(String method, String url, AjaxParams params, AjaxCallBack<String> callBack) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new HttpHandler(method, url, params, callBack, timeout, mainHandler));
    }
}

/*
 * Wraps one shared OkHttp client for GET, form or multipart POST, JSON POST and image downloads.
 * The asynchronous methods hold the caller in a WeakReference and queue a Runnable on a static
 * thread pool. That task runs a blocking call and passes the outcome to handlerSuccess or
 * handlerFailure, which check the caller's lifecycle and post the callback to a static Handler.
 * syncGet and syncPost block the calling thread and return the body text, or null on any failure.
 * Every URL goes through perSchema first, and every request uses the same cache control.
 */
package cc.cybevel.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http请求接口网络接口
 */
public class HttpUtil
{
    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Media type for the body that httpJsonPost sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * FORCE_NETWORK makes each request skip any cached response and go to the server. The field is
     * shared by every method below.
     */
    private static CacheControl cacheControl = CacheControl.FORCE_NETWORK;
    private static OkHttpClient client;
    /**
     * A Handler built with no Looper binds to the looper of the thread that first loads this
     * class, and throws if that thread has none. Callbacks then run on that thread, so the class
     * should first be used from the main thread.
     */
    private static Handler handler = new Handler();

    /**
     * Applied separately to connect, read and write, so each phase of a call may take up to 20
     * seconds.
     */
    private static final int TIME_OUT = 20;
    private static final TimeUnit TIME_OUT_UNIT = TimeUnit.SECONDS;

    /**
     * Builds the client once, so all requests share its connection pool and timeouts.
     */
    static
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TIME_OUT_UNIT);
        builder.readTimeout(TIME_OUT, TIME_OUT_UNIT);
        builder.writeTimeout(TIME_OUT, TIME_OUT_UNIT);
        client = builder.build();
    }

    /**
     * get请求
     * @param source
     * @param url
     * @param httpCallback 回调函数
     */
    public static void get(final Object source, final String url, final HttpCallback httpCallback)
    {
        // A weak reference keeps the queued task from holding the caller alive. If the caller is
        // collected before the response arrives, get() returns null and the result is dropped.
        final WeakReference<Object> weakReference = new WeakReference<Object>(source);
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                httpGet(weakReference, url, httpCallback);
            }
        };
        // Returns at once. The request runs later on a pool thread.
        executor.execute(runnable);
    }

    /**
     * get请求
     * @param source
     * @param url
     * @param params 请求参数
     * @param httpCallback 回调函数
     */
    public static void get(final Object source, String url, Map<String, String> params, final HttpCallback httpCallback)
    {
        // The query string is built here on the caller's thread, before the task is queued.
        url = addGetParams(url, params);
        get(source, url, httpCallback);
    }

    /**
     * 同步get请求
     * @param url
     */
    public static String syncGet(String url)
    {
        // With null params, addGetParams returns the URL unchanged.
        return syncGet(url, null);
    }

    /**
     * 同步get请求
     * @param url
     * @param params 请求参数
     */
    public static String syncGet(String url, Map<String, String> params)
    {
        // Parameters are appended before the scheme is added, so the "?" check in addGetParams
        // sees the URL as the caller passed it.
        url = addGetParams(url, params);
        url = perSchema(url);

        // Stays null for a non-2xx status and for an IOException, so the caller cannot tell those
        // two cases apart.
        String result = null;
        try
        {
            Request request = new Request.Builder().url(url).cacheControl(cacheControl).build();
            Log.i(TAG, "get url=" + url);
            // execute() blocks until the response arrives. Android rejects network calls on the
            // main thread, so call this from a worker thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                // string() reads the whole body into memory and closes it.
                result = response.body().string();
                Log.i(TAG, result);
            }
            else
            {
                // The body is not read on failure, so it is closed here to free the connection.
                response.body().close();
                Log.w(TAG, "请求服务器端失败");
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Runs on the calling thread and blocks. get() calls it from the pool. The result goes to the
     * callback, not to a return value.
     */
    public static void httpGet(WeakReference<Object> weakReference, String url, HttpCallback httpCallback)
    {
        url = perSchema(url);
        try
        {
            Request request = new Request.Builder().url(url).cacheControl(cacheControl).build();
            Log.i(TAG, "get url=" + url);
            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                String result = response.body().string();
                // The reference is read when the result is ready, so a caller collected in the
                // meantime gets no callback.
                handlerSuccess(weakReference.get(), httpCallback, result);
                Log.i(TAG, result);
            }
            else
            {
                // For a non-2xx status, the callback gets the real status code and the raw body
                // text.
                handlerFailure(weakReference.get(), httpCallback, response.code(), response.body().string());
                Log.w(TAG, "请求服务器端失败");
            }
        }
        catch (IOException e)
        {
            // Any IOException is reported as code 500 with a fixed message, so by its code alone
            // it looks the same as a real server 500.
            handlerFailure(weakReference.get(), httpCallback, 500, "找不到服务器");
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Appends each entry as "&key=value". If the URL has no "?", the first "&" becomes "?".
     * Example: "a.com/x" with {k=v} gives "a.com/x&k=v", then "a.com/x?k=v". With "a.com/x?p=1" it
     * gives "a.com/x?p=1&k=v". Keys and values are not URL-encoded. A null value is appended as
     * the text "null".
     */
    private static String addGetParams(String url, Map<String, String> params)
    {
        if (params != null)
        {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                appendParams(sb, entry.getKey(), entry.getValue());
            }
            if (sb.indexOf("?") < 0 && sb.indexOf("&") > 0)
                sb.replace(sb.indexOf("&"), sb.indexOf("&") + 1, "?");
            url = sb.toString();
        }

        return url;
    }

    private static String perSchema(String url)
    {
        if (!url.startsWith("http"))
            url = "http://" + url;
        return url;
    }

    private static void appendParams(StringBuilder sb, String param, Object value)
    {
        sb.append("&").append(param).append("=").append(value);
    }

    /**
     * The pool has 10 core threads, at most 30 threads, and a 30-second keep-alive.
     */
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_POLL_SIZE = 30;
    private static final int KEEP_ALIVE_TIME = 30;
    //返回线程的超时时间单位
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * The queue has no bound. ThreadPoolExecutor only adds threads beyond the core size when its
     * queue is full, so at most 10 requests run at once and the rest wait in order.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POLL_SIZE, KEEP_ALIVE_TIME,
            KEEP_ALIVE_TIME_UNIT, workQueue);


    /**
     * post请求
     * @param source
     * @param url
     * @param httpCallback 回调函数
     */
    public static void post(Object source, String url, HttpCallback httpCallback)
    {
        // Passes null params. httpPost then builds no body and never calls post(), so
        // Request.Builder sends the request as a GET.
        post(source, url, null, httpCallback);
    }

    /**
     * 同步post请求
     * @param url
     */
    public static String syncPost(String url, Map<String, String> params)
    {
        // With files null, the params go out form-encoded.
        return syncPost(url, params, null);
    }

    /**
     * 同步post请求
     * @param url
     * @param params 请求参数
     * @param files 文件
     */
    public static String syncPost(String url, Map<String, String> params, Map<String, File> files)
    {
        url = perSchema(url);

        Log.i(TAG, "post url=" + url);
        String result = null;
        RequestBody body = null;

        try
        {
            // If both maps are null, the body stays null and the request is sent as a GET with no
            // body.
            if (params != null || files != null)
            {
                // On this branch params is non-null, because the outer check passed and files is
                // null.
                if (files == null)
                {
                    FormBody.Builder formBody = new FormBody.Builder();

                    for (Map.Entry<String, String> entry : params.entrySet())
                    {
                        Log.i(TAG, "params --> " + entry.getKey() + "=" + entry.getValue());
                        // Entries with a null value are skipped, not sent as empty fields.
                        if (entry.getValue() != null)
                            formBody.add(entry.getKey(), entry.getValue());
                    }
                    body = formBody.build();
                }
                else
                {
                    // A files map, even an empty one, selects multipart/form-data over url-encoded
                    // form.
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(MultipartBody.FORM);

                    for (Map.Entry<String, File> entry : files.entrySet())
                    {
                        Log.i(TAG, "files --> " + entry.getKey() + "=" + entry.getValue());
                        // Each file becomes a part named by its key. File.getName() gives the
                        // filename, and the part has no content type.
                        if (entry.getValue() != null)
                            requestBody.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(null, entry.getValue()));
                    }
                    // Text fields are added after the file parts, so the parts arrive files first,
                    // then fields.
                    if (params != null)
                    {
                        for (Map.Entry<String, String> entry : params.entrySet())
                        {
                            Log.i(TAG, "params --> " + entry.getKey() + "=" + entry.getValue());
                            if (entry.getValue() != null)
                                requestBody.addFormDataPart(entry.getKey(), entry.getValue());
                        }
                    }

                    body = requestBody.build();
                }
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url).cacheControl(cacheControl);
            // post() is only called when a body exists. Otherwise the builder's default method,
            // GET, is kept.
            if (body != null)
                builder.post(body);
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                result = response.body().string();
                Log.i(TAG, result);
            }
            else
            {
                response.body().close();
                Log.w(TAG, "请求服务器端失败");
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getMessage(), e);
        }

        // Null on a non-2xx status or an IOException, the same as syncGet.
        return result;
    }

    /**
     * post请求
     * @param source
     * @param url
     * @param httpCallback 回调函数
     */
    public static void post(Object source, final String url, final Map<String, String> params, final Map<String, File> files, final HttpCallback httpCallback)
    {
        // The same queue-and-weak-reference pattern as get(). Files and params are sent together
        // as multipart.
        final WeakReference<Object> weakReference = new WeakReference<Object>(source);
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                httpPost(weakReference, url, params, files, httpCallback);
            }
        };
        executor.execute(runnable);
    }

    /**
     * post请求
     * @param source
     * @param url
     * @param httpCallback 回调函数
     */
    public static void post(Object source, final String url, final Map<String, String> params, final HttpCallback httpCallback)
    {
        // Form-only form of post. It passes null files, so httpPost url-encodes params.
        final WeakReference<Object> weakReference = new WeakReference<Object>(source);
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                httpPost(weakReference, url, params, null, httpCallback);
            }
        };
        executor.execute(runnable);
    }

    /**
     * Builds the body the same way syncPost does: url-encoded for params only, multipart when
     * files are given, none when both are null. The outcome is reported through handlerSuccess or
     * handlerFailure rather than returned.
     */
    private static void httpPost(WeakReference<Object> weakReference, String url, Map<String, String> params, Map<String, File> files, HttpCallback httpCallback)
    {
        url = perSchema(url);

        Log.i(TAG, "post url=" + url);

        RequestBody body = null;

        try
        {
            if (params != null || files != null)
            {
                if (files == null)
                {
                    FormBody.Builder formBody = new FormBody.Builder();

                    for (Map.Entry<String, String> entry : params.entrySet())
                    {
                        Log.i(TAG, "params --> " + entry.getKey() + "=" + entry.getValue());
                        if (entry.getValue() != null)
                            formBody.add(entry.getKey(), entry.getValue());
                    }
                    body = formBody.build();
                }
                else
                {
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(MultipartBody.FORM);

                    for (Map.Entry<String, File> entry : files.entrySet())
                    {
                        Log.i(TAG, "files --> " + entry.getKey() + "=" + entry.getValue());
                        if (entry.getValue() != null)
                            requestBody.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(null, entry.getValue()));
                    }
                    if (params != null)
                    {
                        for (Map.Entry<String, String> entry : params.entrySet())
                        {
                            Log.i(TAG, "params --> " + entry.getKey() + "=" + entry.getValue());
                            if (entry.getValue() != null)
                                requestBody.addFormDataPart(entry.getKey(), entry.getValue());
                        }
                    }

                    body = requestBody.build();
                }
            }

            Request.Builder builder = new Request.Builder();
            builder.url(url).cacheControl(cacheControl);
            if (body != null)
                builder.post(body);
            Request request = builder.build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                String result = response.body().string();
                // The body was read in full above, so logging the same string does not touch the
                // network again.
                handlerSuccess(weakReference.get(), httpCallback, result);
                Log.i(TAG, result);
            }
            else
            {
                // Reading the failure body with string() also closes it, so no separate close is
                // needed.
                handlerFailure(weakReference.get(), httpCallback, response.code(), response.body().string());
                Log.w(TAG, "请求服务器端失败");
            }
        }
        catch (IOException e)
        {
            handlerFailure(weakReference.get(), httpCallback, 500, "找不到服务器");
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * post请求 json格式
     * @param source
     * @param url
     * @param jsonParams 请求参数
     * @param httpCallback 回调函数
     */
    public static void postJson(Object source, final String url, final String jsonParams, final HttpCallback httpCallback)
    {
        // The JSON string is passed through unchanged. Its format is not checked here.
        final WeakReference<Object> weakReference = new WeakReference<Object>(source);
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                httpJsonPost(weakReference, url, jsonParams, httpCallback);
            }
        };
        executor.execute(runnable);
    }

    /**
     * Always sends a POST whose body is jsonParams under the JSON media type. Errors map to
     * callbacks as in httpGet.
     */
    private static void httpJsonPost(WeakReference<Object> weakReference, String url, String jsonParams, HttpCallback httpCallback)
    {
        url = perSchema(url);

        Log.i(TAG, "post url=" + url);
        Log.i(TAG, "post params=" + jsonParams);

        try
        {
            RequestBody formBody = RequestBody.create(JSON, jsonParams);
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(url).cacheControl(cacheControl).post(formBody).build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful())
            {
                String result = response.body().string();
                handlerSuccess(weakReference.get(), httpCallback, result);
                Log.i(TAG, result);
            }
            else
            {
                handlerFailure(weakReference.get(), httpCallback, response.code(), response.body().string());
                Log.w(TAG, "请求服务器端失败");
            }
        }
        catch (IOException e)
        {
            handlerFailure(weakReference.get(), httpCallback, 500, "找不到服务器");
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Calls the download directly on the caller's thread, with no executor, Handler or lifecycle
     * check. It blocks like syncGet, and the callback runs on this same thread.
     */
    public static void getImage(final String url, final HttpImageCallback callback)
    {
        httpGetImage(url, callback);
    }

    private static void httpGetImage(String url, HttpImageCallback callback)
    {
        url = perSchema(url);

        Log.i(TAG, "get url=" + url);

        try
        {
            Request request = new Request.Builder().url(url).cacheControl(cacheControl).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful() && isImageStream(response))
            {
                // The stream is handed over open. The callback owns it and must close it to free
                // the connection.
                InputStream inStream = response.body().byteStream();
                callback.onComplete(inStream);
            }
            else
            {
                // Covers a non-2xx status and a content type other than JPEG or PNG. The body is
                // closed unread before onFailure.
                response.body().close();
                callback.onFailure();
                Log.w(TAG, "请求服务器端失败 url=" + url);
            }
        }
        catch (IOException e)
        {
            callback.onFailure();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Compares the body's media type text exactly. A type with parameters, such as "image/png;
     * charset=x", or any other image type, gives false. A missing type becomes the string "null"
     * and also gives false.
     */
    private static boolean isImageStream(Response response)
    {
        String mime = String.valueOf(response.body().contentType());
        return mime.equals("image/jpeg") || mime.equals("image/png");
    }

    /**
     * Drops the result silently in these cases: the callback is null, the caller was collected,
     * the Activity is finishing, or the Fragment is hidden or detached from its Activity. A caller
     * of any other type always receives the result.
     */
    private static void handlerSuccess(Object source, final HttpCallback httpCallback, final String response)
    {
        if (httpCallback != null && source != null)
        {
            if (source instanceof Activity)
            {
                if (!((Activity) source).isFinishing())
                    handlerSuccess(httpCallback, response);
            }
            else if (source instanceof Fragment)
            {
                Fragment fragment = (Fragment) source;
                if (!fragment.isHidden() && fragment.getActivity() != null)
                    handlerSuccess(httpCallback, response);
            }
            else if (source instanceof android.support.v4.app.Fragment)
            {
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) source;
                if (!fragment.isHidden() && fragment.getActivity() != null)
                    handlerSuccess(httpCallback, response);
            }
            else
                handlerSuccess(httpCallback, response);
        }
    }

    /**
     * The callback runs later on the Handler's thread. The lifecycle check above happens before
     * the post, not when the callback runs.
     */
    private static void handlerSuccess(final HttpCallback httpCallback, final String response)
    {
        if (httpCallback != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    httpCallback.onSuccess(response);
                }
            });
        }
    }

    /**
     * Uses the same delivery rules as handlerSuccess, so failures are also dropped for finishing,
     * hidden or detached callers.
     */
    private static void handlerFailure(Object source, final HttpCallback httpCallback, final int code, final String response)
    {
        if (httpCallback != null && source != null)
        {
            if (source instanceof Activity)
            {
                if (!((Activity) source).isFinishing())
                handlerFailure(httpCallback, code, response);
            }
            else if (source instanceof Fragment)
            {
                Fragment fragment = (Fragment) source;
                if (!fragment.isHidden() && fragment.getActivity() != null)
                    handlerFailure(httpCallback, code, response);
            }
            else if (source instanceof android.support.v4.app.Fragment)
            {
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) source;
                if (!fragment.isHidden() && fragment.getActivity() != null)
                    handlerFailure(httpCallback, code, response);
            }
            else
                handlerFailure(httpCallback, code, response);
        }
    }

    /**
     * Posts onFailure to the Handler's thread with the code and text captured at call time.
     */
    private static void handlerFailure(final HttpCallback httpCallback, final int code, final String response)
    {
        if (httpCallback != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    httpCallback.onFailure(code, response);
                }
            });
        }
    }

    /**
     * onSuccess gets the body text of a 2xx response. onFailure gets the HTTP status code and
     * body, or 500 and a fixed message after an IOException.
     */
    public interface HttpCallback
    {
        void onSuccess(String content);

        void onFailure(int code, String content);
    }

    /**
     * onComplete gets the open body stream of a JPEG or PNG response. onFailure is called for any
     * other outcome, with no detail.
     */
    public interface HttpImageCallback
    {
        void onComplete(InputStream content);

        void onFailure();
    }
}

/*
 * Sends the request an HttpEntity describes as an OkHttp GET or form POST through one shared
 * client, adding the logged-in user's auth_token and user_id. The OkHttp callback runs off the
 * main thread, where the body is read and dispatchResult parses the JSON envelope. Network errors,
 * non-2xx statuses, unreadable bodies, bad JSON and server statuses each end in a single listener
 * call posted to the main thread through a Handler. Nothing is delivered when httpListener is
 * null.
 */
package cn.minovio.hll.httpnet.net.ruishttp.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口请求管理：发出 HttpEntity 描述的请求，解析服务器返回的
 * {"RESPONSE_STATUS":100,"Tips":"...","RESPONSE_INFO":...} 并在主线程回调 HttpListener
 */
public class APIServiceManager {

    public static final int GET_METHOD = 0;
    public static final int POST_METHOD = 1;

    private static final String TAG = "api";
    private static final int STATUS_SUCCESS = 100;
    private static final String TIP_NET_ERROR = "网络异常，请稍后重试";
    private static final String TIP_DATA_ERROR = "服务器数据解析异常";

    private static final int TIME_OUT = 30;
    /**
     * One static client serves all requests, so OkHttp's connection pool is reused. The 30-second
     * limit applies separately to connecting, reading and writing.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * 发起请求
     *
     * @param context       上下文
     * @param method        GET_METHOD 或 POST_METHOD
     * @param httpEntity    请求参数和回调
     * @param url           请求地址
     * @param responseField 不为空时，成功回调只取 RESPONSE_INFO 中该字段的内容
     */
    public static void requestAPIService(Context context, int method, final HttpEntity httpEntity,
                                         String url, final String responseField) {
        // Copies into a new LinkedHashMap so initUserParams never changes the caller's map, and
        // the parameters keep their insertion order in the query or the form.
        Map<String, String> params = new LinkedHashMap<>();
        if (httpEntity.params != null) {
            params.putAll(httpEntity.params);
        }
        initUserParams(params);
        LogUtil.logRequestMapParameters(url, params);

        // The request is tagged with the request source object, so the call carries its
        // originator.
        Request.Builder builder = new Request.Builder().tag(httpEntity.who);
        if (method == GET_METHOD) {
            // url must be a well-formed http or https URL. HttpUrl.get throws
            // IllegalArgumentException otherwise, on the caller's thread and before any callback.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out rather than sent, e.g. {"page":"1","q":null} produces
                // only ?page=1.
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url).post(bodyBuilder.build());
        }

        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "onFailure:" + call.request().url() + " " + e);
                postFailure(httpEntity, TIP_NET_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    // A non-2xx HTTP status is handled like a network error: the body is not read,
                    // and the listener gets the network tip with a null response.
                    if (!response.isSuccessful()) {
                        LogUtil.d(TAG, "onFailure:" + call.request().url() + " HTTP " + response.code());
                        postFailure(httpEntity, TIP_NET_ERROR, null);
                        return;
                    }
                    result = response.body().string();
                } catch (IOException e) {
                    LogUtil.d(TAG, "onFailure:" + call.request().url() + " " + e);
                    postFailure(httpEntity, TIP_NET_ERROR, null);
                    return;
                } finally {
                    response.close();
                }
                LogUtil.d(TAG, "result:" + call.request().url() + " " + result);
                // Parsing also runs on the OkHttp worker thread; only the listener call is moved
                // to the main thread.
                dispatchResult(httpEntity, result, responseField);
            }
        });
    }

    /**
     * 已登录时带上用户的 auth_token 和 user_id（调用方自己给出的值不覆盖，给出 null 时仍带上）
     */
    private static void initUserParams(Map<String, String> params) {
        User user = User.getUser();
        // With no logged-in user, the map is left as it is.
        if (user != null) {
            if (params.get("auth_token") == null) {
                params.put("auth_token", user.getAuth_token());
            }
            if (params.get("user_id") == null) {
                params.put("user_id", user.getUser_id());
            }
        }
    }

    /**
     * 解析返回结果：RESPONSE_STATUS 为 100 时成功，否则把 Tips 作为提示交给失败回调
     */
    private static void dispatchResult(final HttpEntity httpEntity, String result, String responseField) {
        final int status;
        final String tips;
        final String info;
        try {
            // OrderedField keeps keys in document order, so a RESPONSE_INFO object returned as a
            // string by getString keeps its original field order. A null result or one lacking
            // RESPONSE_STATUS is reported as a data error.
            JSONObject object = JSON.parseObject(result, Feature.OrderedField);
            if (object == null || !object.containsKey("RESPONSE_STATUS")) {
                postFailure(httpEntity, TIP_DATA_ERROR, null);
                return;
            }
            status = object.getIntValue("RESPONSE_STATUS");
            tips = object.getString("Tips");
            String responseInfo = object.getString("RESPONSE_INFO");
            // responseField is applied only on success with non-null info. For example,
            // RESPONSE_INFO {"list":[1],"total":2} with responseField "total" gives
            // onSuccess("2"), and an absent field gives "". If RESPONSE_INFO is not a JSON object,
            // parsing throws and the data-error path below is taken.
            if (status == STATUS_SUCCESS && responseField != null && responseInfo != null) {
                responseInfo = JSON.parseObject(responseInfo, Feature.OrderedField).getString(responseField);
            }
            info = responseInfo == null ? "" : responseInfo;
        } catch (Exception e) {
            LogUtil.d(TAG, "数据解析异常" + e);
            postFailure(httpEntity, TIP_DATA_ERROR, null);
            return;
        }
        // status, tips and info are final locals captured by the Runnable. The Handler on the main
        // Looper makes the listener run on the UI thread whichever OkHttp thread got here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, not when it is posted.
                if (httpEntity.httpListener == null) {
                    return;
                }
                if (status == STATUS_SUCCESS) {
                    httpEntity.httpListener.onSuccess(info);
                } else {
                    httpEntity.httpListener.onFailure(tips, info);
                }
            }
        });
    }

    /**
     * Every call shown passes a null response, which tells the listener that no server data is
     * involved. In dispatchResult's failure branch, by contrast, the response is at least "".
     */
    private static void postFailure(final HttpEntity httpEntity, final String responseTip, final String response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (httpEntity.httpListener != null) {
                    httpEntity.httpListener.onFailure(responseTip, response);
                }
            }
        });
    }
}

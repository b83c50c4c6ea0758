package cn.minovio.hll.httpnet.net.ruishttp;

import java.util.Map;

/**
 * http请求参数封装：请求来源、参数和回调，交给 APIServiceManager.requestAPIService 发出
 */
public class HttpEntity {

    /**
     * 请求来源（发起请求的界面或对象），作为请求的标记
     */
    public Object who;

    /**
     * 请求参数：GET 拼在地址后，POST 作为表单提交
     */
    public Map<String, String> params;

    /**
     * 请求回调，在主线程中执行
     */
    public HttpListener httpListener;

    public interface HttpListener {

        /**
         * RESPONSE_STATUS 为 100 时回调
         *
         * @param response RESPONSE_INFO 的内容（指定了字段时为该字段的内容），没有时为 ""
         */
        void onSuccess(String response);

        /**
         * 服务器返回失败状态，或网络、数据异常时回调
         *
         * @param responseTip 提示语（服务器的 Tips，或本地的异常提示）
         * @param response    服务器返回的 RESPONSE_INFO 内容，没有时为 ""；没有收到服务器数据时为 null
         */
        void onFailure(String responseTip, String response);
    }
}

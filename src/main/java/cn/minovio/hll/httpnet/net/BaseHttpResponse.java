package cn.minovio.hll.httpnet.net;

/**
 * 响应信息基类
 *
 */

public class BaseHttpResponse {
    /**
     * 默认错误
     */
    public static final int STATUS_ERROR = 5000;
    /**
     * 网络链接错误
     */
    public static final int STATUS_LINK_NET_ERROR = 400005;
    /**
     * 服务器数据错误
     */
    public static final int STATUS_SERVER_DATA_ERROR = 400004;
    /**
     * 成功
     */
    public static final int STATUS_SUCCESS = 100;
    /**
     * 错误提示
     */
    public String Tips;
    /**
     * 响应码
     */
    public int RESPONSE_STATUS;
    /**
     * 响应信息
     */
    public String RESPONSE_INFO;
    /**
     * 返回100
     */
    public static final int RESPONSE_STATUS_OK = 100;
    /**
     * 返回1000
     */
    public static final int RESPONSE_STATUS1_OK = 1000;
    /**
     * 返回5000 失败
     */
    public static final int RESPONSE_STATUS_FAIL = 5000;
    /**
     * 返回4002 token校验失败
     */
    public static final int RESPONSE_STATUS_FAIL_AUTH_TOKEN = 4002;
    /**
     * 返回4004 显示RESPONSE_INFO。
     */
    public static final int RESPONSE_STATUS_CONTENT = 4004;
    /**
     * 返回4003 参数错误
     */
    public static final int RESPONSE_STATUS_PARAMERROR = 4003;
}

package cn.minovio.hll.thirdparty;

/**
 * 第三方SDK配置（占位值，发布时替换为各平台申请的值）
 */
public class SDKConfig {

    /**
     * 百度推送 API Key
     */
    public static final String BAIDU_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    /**
     * 讯飞语音 APPID
     */
    public static final String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";

    /**
     * 微信 APPID
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 新浪微博 App Key
     */
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";

    /**
     * 新浪微博授权回调页
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
}

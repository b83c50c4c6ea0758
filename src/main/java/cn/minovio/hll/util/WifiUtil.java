/*
 * Returns the system WebView's default User-Agent for the given context through WebSettings.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * 网页相关的设备信息
 */
public class WifiUtil {

    /**
     * 系统 WebView 默认的 User-Agent
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}

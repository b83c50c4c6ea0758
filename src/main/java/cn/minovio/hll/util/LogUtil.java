/*
 * Defines the app's logging entry points, each taking an optional tag. Every method body is empty,
 * so calls compile and run but produce no output or files.
 */
package cn.minovio.hll.util;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 日志工具类，所有输出均为空实现
 */
public class LogUtil {
    /**
     * Tag that the single-argument i, w, d and e overloads pass on to their two-argument forms.
     */
    private static String DefalutTag = "MinovioLog";

    public static void i(String tag, String message) {
    }

    public static void i(String message) {
        i(DefalutTag, message);
    }

    public static void w(String tag, String message) {
    }

    public static void w(String message) {
        w(DefalutTag, message);
    }

    public static void d(String tag, String message) {
    }

    public static void d(String message) {
        d(DefalutTag, message);
    }

    public static void e(String tag, String message) {
    }

    public static void e(String message) {
        e(DefalutTag, message);
    }

    public static void v(String tag, String message) {
    }

    public static void log2txt(String message) {
    }

    public static void writerFileLog(String str) {
    }

    public static void writerFileLog(String str, String fileName) {
    }

    public static void logRequestMapParameters(String uri, Map<String, String> map) {
    }

    public static void logRequestAjaxParameters(String uri, AjaxParams params) {
    }
}

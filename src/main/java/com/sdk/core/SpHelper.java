/*
 * Holds the SDK's debug flag and writes strings to its own private preferences file.
 */
package com.sdk.core;

import android.content.Context;

/**
 * SDK 的配置和本地存储
 */
final class SpHelper {

    private static final String SP_NAME = "sdk_core";

    /**
     * 是否输出调试日志
     */
    static boolean isDebug = false;

    static void putString(Context context, String key, String value) {
        // The write is applied asynchronously.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

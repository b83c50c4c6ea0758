package com.sdk.core;

import android.util.Base64;

/**
 * Base64 编码
 */
final class Base64Encoder {

    /**
     * 编码为不换行的 Base64 字符串
     */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

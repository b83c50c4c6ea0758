/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as 32 lowercase hex characters.
 */
package cn.minovio.hll.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 字符串（UTF-8）的 MD5 值，32位小写十六进制
     */
    public String GetMD5Code(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            char[] buf = new char[digest.length * 2];
            int index = 0;
            for (byte b : digest) {
                // b is sign-extended to int, so >>> 4 followed by & 0xf keeps just the high
                // nibble: for b = 0xA3 that is 0xA, giving 'a', and b & 0xf gives '3'.
                buf[index++] = HEX_DIGITS[b >>> 4 & 0xf];
                buf[index++] = HEX_DIGITS[b & 0xf];
            }
            return new String(buf);
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown as unchecked; a null str throws NullPointerException before reaching them.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes the UTF-8 bytes of a string with the named MessageDigest algorithm and returns the digest
 * as hex. The result is lower case unless UPPER is requested.
 */
package cc.cybevel.lib.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要（MD5、SHA-1 等不可逆算法）
 */
public class StringEncrypt {

    /**
     * 摘要结果的大小写
     */
    public enum Case {
        LOWER, UPPER
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 计算字符串（UTF-8）的摘要，返回十六进制字符串
     *
     * @param str       原文
     * @param algorithm 摘要算法，如 "MD5"、"SHA-1"
     * @param hexCase   结果的大小写
     */
    public static String encodeByAsymmetric(String str, String algorithm, Case hexCase) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            // Each byte takes two hex characters, so MD5's 16 bytes become 32 characters.
            char[] buf = new char[digest.length * 2];
            int index = 0;
            for (byte b : digest) {
                // >>> first widens the byte to an int with sign extension, so the & 0xf is what
                // keeps only the high nibble. Example: byte 0xAB (-85) gives 'a' here and 'b' on
                // the next line.
                buf[index++] = HEX_DIGITS[b >>> 4 & 0xf];
                buf[index++] = HEX_DIGITS[b & 0xf];
            }
            String result = new String(buf);
            return hexCase == Case.UPPER ? result.toUpperCase() : result;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

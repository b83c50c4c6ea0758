/*
 * Holds regex patterns and two matchers: one checks a value against any given pattern, and the
 * other looks for a character in the U+4E00–U+9FAF range.
 */
package cn.minovio.hll.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用正则表达式
 */
public class RegularVerification {
    public static final String Regex_CN = "^.*[\\u4e00-\\u9faf].*$";
    /**
     * 输入金额，最多10位数字，最多2位小数
     */
    public static final String Regex_InputMoney = "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$";
    
    /**
     * 通过传递正则表达式与改定的字符对比对比
     * @param value
     * @param regexTag
     * @return
     */
    public static boolean regexValue(String value, String regexTag){
    	// The pattern is compiled on every call, and matches() needs the whole value to fit, so
    	// Regex_InputMoney accepts "0.5" but rejects "01" and "1.234".
    	Pattern pattern = Pattern.compile(regexTag);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
    
    /**
     * The .* on both sides lets matches() succeed on any string that contains such a character;
     * null input throws NullPointerException.
     */
    public static boolean regexCN(String textStr){
        return textStr.matches(".*[\\u4e00-\\u9faf].*");
    }
}

/*
 * Formats price strings and doubles as display text, with or without the ¥ sign and with zero or
 * two decimals, plus one variant with thousands commas. Each string method parses with
 * Double.parseDouble and formats 0 when parsing throws, so empty, null or non-numeric input
 * becomes a zero price.
 */
package cn.minovio.hll.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PriceUtil {
	
	
	/**
	 * 两位小数 加市场符 不带逗号
	 */
	public static String getPriceForMatTag(String price) {
		NumberFormat nf = null;

		try{
			nf = new DecimalFormat("¥0.00");
			// Example: "12.5" gives "¥12.50"; "abc" or null throws inside the try, so the catch
			// returns "¥0.00".
			price = nf.format(Double.parseDouble(price));
		}catch(Exception e){
			price = nf.format(0);
		}
		return price;
	}
	
	/**
	 * 无小数点 加市场符 不带逗号
	 */
	public static String getPriceForMatTagInt(String price) {
		NumberFormat nf = null;

		try{
			nf = new DecimalFormat("¥0");
			// DecimalFormat rounds half-even here, so "1234.56" gives "¥1235".
			price = nf.format(Double.parseDouble(price));
		}catch(Exception e){
			price = nf.format(0);
		}
		return price;
	}
	
	
	/**
	 * 无小数点  不带市场符 不带逗号
	 */
	public static String getPriceForMatInt(String price) {
		NumberFormat nf = null;

		try{
			nf = new DecimalFormat("0");
			price = nf.format(Double.parseDouble(price));
		}catch(Exception e){
			price = nf.format(0);
		}
		return price;
	}
	
	/**
	 * 两位小数 不带市场符 不带逗号
	 */
	public static String getPriceForMat(String price) {
		NumberFormat nf = null;

		try{
			nf = new DecimalFormat("0.00");
			price = nf.format(Double.parseDouble(price));
		}catch(Exception e){
			price = nf.format(0);
		}
		return price;
	}
	
	/**
	 * 获取两位小数
	 * @param price
	 * @return
	 */
	public static String getFormatFromDouble(double price) {
		return String.format("%.2f", price);
	}
	
	/**
	 * 获取两位小数
	 * @param price
	 * @return
	 */
	public static String getFormatFromDoubleTag(double price) {
		return String.format("¥%.2f", price);
	}
	
	
	/**
	 * 每三个数添加一个逗号
	 * @param str
	 * @return
	 */
	private static String addComma(String str) {
		// The string is reversed so groups of three are cut from the last digit: "1234567" becomes
		// "765,432,1", which reverses to "1,234,567".
		String reverseStr = new StringBuilder(str).reverse().toString();
		String strTemp = "";
		for (int i = 0; i < reverseStr.length(); i++) {
			if (i * 3 + 3 > reverseStr.length()) {
				strTemp += reverseStr.substring(i * 3, reverseStr.length());
				break;
			}
			strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
		}
		// When the length is a multiple of three, the loop ends after a full group and leaves a
		// trailing comma: "123456" gives "654,321,", which is trimmed and reversed to "123,456".
		if(strTemp.endsWith(",")){
			strTemp = strTemp.substring(0, strTemp.length()-1);
		}
		return new StringBuilder(strTemp).reverse().toString();
	}
	
	/**
	 * 无小数点 加逗号  加市场符
	 */
	public static String getPriceForMatTagIntComma(String price){
		// Unlike the other tag formats, this one puts a space after ¥: "1234567.8" rounds to
		// "1234568" and becomes "¥ 1,234,568".
		String result = "¥ ";
		String priceForMatInt = PriceUtil.getPriceForMatInt(price);
		if(!TextUtils.isEmpty(priceForMatInt)){
			String s = PriceUtil.addComma(priceForMatInt);
			if(!TextUtils.isEmpty(s)){
				result+=s;
			}
		}
		return result;
	}
}

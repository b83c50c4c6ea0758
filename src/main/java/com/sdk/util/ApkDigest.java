/*
 * Computes the lower-case hex MD5 of the app's installed APK. getApkMd5 finds the file through
 * getApkFile, streams it into a MessageDigest and formats the 16-byte digest with toHex. A failure
 * at any step is printed and yields null instead of an exception.
 */
package com.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 获取apk包的 md5
 */
public final class ApkDigest {

	/**
	 * 
	 * @param context
	 *            安卓上下文
	 * @return apk的md5
	 */
	public static String getApkMd5(Context context) {
		// If the lookup failed this is null, and new FileInputStream then throws inside the try,
		// so the method returns null.
		File file = getApkFile(context);// apk
		String value = null;
		FileInputStream in = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);

			// Reads 2048 bytes at a time so the APK never has to sit whole in memory. Only len
			// bytes are hashed, since the last read is usually short.
			byte[] buffer = new byte[2048];
			int len;
			while ((len = in.read(buffer)) != -1) {
				md5.update(buffer, 0, len);
			}
			byte[] b = md5.digest();
			value = toHex(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	private static char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHex(byte[] digest) {
		char[] buf = new char[digest.length * 2];
		int index = 0;
		for (byte b : digest) {
			// High nibble first. For -1 (0xff), sign extension gives 0xffffffff, and >>>4 then
			// &0xf gives 15, so the byte becomes "ff".
			buf[index++] = hexChars[b >>> 4 & 0xf];
			buf[index++] = hexChars[b & 0xf];
		}
		return new String(buf);
	}

	/**
	 * @param pContext
	 *            全局上下文
	 * @return 应用程序安装 APK 包路径
	 */
	private static File getApkFile(Context pContext) {
		File sourceDir = null;
		try {
			// sourceDir is the installed APK's path from the package manager; it is logged at info
			// level before use.
			String sourcePath = pContext.getPackageManager()
					.getApplicationInfo(pContext.getPackageName(), 0).sourceDir;
			Log.i("MainActivity", sourcePath);
			sourceDir = new File(sourcePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sourceDir;
	}

}

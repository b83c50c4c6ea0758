/*
 * Writes info-level Android log lines only when SpHelper.isDebug is set.
 */
package com.sdk.core;

import android.util.Log;

/**
 * 系统日志
 */
public final class DebugLog {
	public static void log(String tag, String message) {
		if (!SpHelper.isDebug) {
			return;
		}
		// Null messages are dropped without logging.
		if (message == null) {
			return;
		}
		Log.i(tag, message);
	}
}

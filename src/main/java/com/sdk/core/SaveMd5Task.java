/*
 * Runnable that hashes the installed APK with ApkDigest and stores the hex MD5 through SpHelper
 * under "#lxapkmd5".
 */
package com.sdk.core;

import android.content.Context;

import com.sdk.util.ApkDigest;

final class SaveMd5Task implements Runnable {

	private final Context context;

	SaveMd5Task(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {

		String md5 = ApkDigest.getApkMd5(context);
		// Nothing is stored when hashing failed (null) or gave blank text, so any earlier value is
		// kept.
		if (md5 != null && !md5.trim().equals("")) {
			SpHelper.putString(context, "#lxapkmd5", md5);
		}

	}
}

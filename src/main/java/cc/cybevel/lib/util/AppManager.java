/*
 * Static helpers for app-level tasks: reading the version code, choosing a disk cache directory,
 * launching the package installer for an APK, and clearing cached files. Cleaning starts in
 * cleanCache, which falls back to a directory derived from getDiskCacheDir when the caller passes
 * none. It then posts a CleanCacheTask to a Handler. The task calls the listener, deletes the
 * matching files under each directory through FileSystemUtils.removeAllFile, and calls the
 * listener again.
 */
package cc.cybevel.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class AppManager {

	private static final String TAG = AppManager.class.getSimpleName();
	
	public static int getAppVersion(Context context) {
		// Returned unchanged when the package lookup throws; the error is only logged.
		int version = 1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 1);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(),e);
		}
		return version;
	}

	public static String getDiskCacheDir(Context context) {
		String cachePath;
		// Internal cache is chosen up front only when external storage is both unmounted and
		// removable. Otherwise the external cache is preferred, with internal as the fallback when
		// getExternalCacheDir returns null.
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {  
            cachePath = context.getCacheDir().getPath();  
        } else if (context.getExternalCacheDir() != null) {  
            cachePath = context.getExternalCacheDir().getPath();  
        } else {  
            cachePath = context.getCacheDir().getPath();  
        }  
		return cachePath;
	}

	public static void openAPK(Context context, Uri uri) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// NEW_TASK lets this start from a non-activity context; the package-archive MIME type
		// routes the intent to the installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}


	public interface CleanCacheListener{
		void perCleanCache();
		void afterCleanCache();
	}
	
	public static void cleanCache(Context context, CleanCacheListener listener) {
		cleanCache(context,null,listener);
	}

	/**
	 * A null or empty dirList means the parent of an external disk cache directory, so files beside
	 * the cache folder are cleaned too; an internal cache directory is cleaned on its own.
	 */
	public static void cleanCache(Context context, List<File> dirList, CleanCacheListener listener) {
		// new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
		// thread such as the main one. The cleaning later runs on that same thread, not in the
		// background.
		Handler handler = new Handler();
		if(null == dirList || dirList.isEmpty()){
			dirList = new ArrayList<File>();
			File dir = new File(getDiskCacheDir(context));
			// For example, an external cache at .../Android/data/<package>/cache yields
			// .../Android/data/<package>.
			dirList.add(dir.equals(context.getCacheDir()) ? dir : dir.getParentFile());
		}
		// The null filter makes run() fall back to defaultFilenameFilter.
		CleanCacheTask task = new CleanCacheTask(context,null,listener,dirList);
		handler.post(task);
	}

	/**
	 * A Runnable posted to a Handler, not a separate thread.
	 */
	private static class CleanCacheTask implements Runnable {

		Context context;
		CleanCacheListener listener;
		FilenameFilter filenameFilter;
		List<File> dirList;
		
		CleanCacheTask(Context context, FilenameFilter filenameFilter,
				CleanCacheListener listener, List<File> dirList) {
			this.context = context;
			this.listener = listener;
			this.filenameFilter = filenameFilter;
			this.dirList = dirList;
		}

		// Skips crash logs and database files
		FilenameFilter defaultFilenameFilter = new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				// The same filter is applied at every depth, so a directory whose name starts with
				// crash is skipped together with all its contents.
				return !filename.startsWith("crash") && !filename.endsWith("database");
			}
		};

		public void run() {
			if (listener != null) {
				// Both callbacks run on the Handler's thread, one before any deletion and one
				// after the last directory is done.
				listener.perCleanCache();
			}
			
			if (null == filenameFilter) {
				filenameFilter = defaultFilenameFilter;
			}
			
			for (File dir : dirList) {
				// listFiles returns null for a missing directory, and removeAllFile returns early
				// on null.
				FileSystemUtils.removeAllFile(dir.listFiles(filenameFilter), filenameFilter);
			}
			
			if (listener != null) {
				listener.afterCleanCache();
			}
		}
	}
	
}

package cc.cybevel.lib.base;

import android.app.Application;

import java.io.File;

/**
 * Application base for apps using the lib's DbUtils: onCreate points dbFile, the database file
 * that DbUtils opens, into the app's database folder.
 */
public class LibBaseApplication extends Application {

	public static File dbFile;

	@Override
	public void onCreate() {
		super.onCreate();
		dbFile = getDatabasePath(getPackageName() + ".db");
		// openOrCreateDatabase does not create missing folders
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.isDirectory()) {
			dir.mkdirs();
		}
	}
}

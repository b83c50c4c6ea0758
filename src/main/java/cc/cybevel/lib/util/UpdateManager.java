/*
 * Downloads a file through the system DownloadManager and, when the download succeeds, hands the
 * local file to AppManager.openAPK. The id of the pending download is kept in the default
 * SharedPreferences under downloadId. downloadFile enqueues only when no id is stored, and the
 * completion receiver clears the preferences on success or failure so a later call can start
 * again. The constructor registers the receiver, so onDestroy must be called to unregister it.
 */
package cc.cybevel.lib.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

public class UpdateManager {

    private static final String TAG = UpdateManager.class.getSimpleName();

    private static final String DL_ID = "downloadId";

    private Context context;

    private SharedPreferences prefs;

    private DownloadManager downloadManager;

    public UpdateManager(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The receiver field initializer runs before this constructor body, so receiver is already
        // set here.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * A second call while an id is stored does nothing, even with a different url. The MIME type
     * is guessed from the url's extension, and the file goes to the public Download directory as
     * targetFile.
     */
    public void downloadFile(String url, String title, String targetFile) {
        if (!prefs.contains(DL_ID)) {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeString);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);

            request.setDestinationInExternalPublicDir("/Download/", targetFile);
            request.setTitle(title);

            long id = downloadManager.enqueue(request);
            prefs.edit().putLong(DL_ID, id).apply();
        }

    }

    public void onDestroy() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles every download-complete broadcast, not only this manager's, by querying the
            // download whose id is stored. With no stored id, the query uses id 0.
            DownloadManager.Query query = new DownloadManager.Query();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            query.setFilterById(prefs.getLong(DL_ID, 0));
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String uri;
                switch (status) {
                    // PAUSED and PENDING fall through to the RUNNING case, logging each later
                    // label, and nothing else changes.
                    case DownloadManager.STATUS_PAUSED:
                        Log.i(TAG, "STATUS_PAUSED");
                    case DownloadManager.STATUS_PENDING:
                        Log.i(TAG, "STATUS_PENDING");
                    case DownloadManager.STATUS_RUNNING:
                        Log.i(TAG, "STATUS_RUNNING");
                        //下载中
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成
                        uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Log.i(TAG, "下载完成 uri=" + uri);
                        // clear() empties all entries in the default preferences, not only
                        // downloadId.
                        prefs.edit().clear().apply();
                        AppManager.openAPK(context, Uri.parse(uri));
                        break;
                    case DownloadManager.STATUS_FAILED:
                        //下载失败
                        Log.i(TAG, "STATUS_FAILED");
                        // The id is read before clear(), because afterwards it would fall back to
                        // 0.
                        downloadManager.remove(prefs.getLong(DL_ID, 0));
                        prefs.edit().clear().apply();
                        break;
                }
            }
            c.close();
        }
    };
}

/* Stand-in for the httpasy library's AsynHttpClient (not served by any registry): downloads a file
 * on a background thread with java.net.HttpURLConnection (HTTPS through the JVM's default SSL
 * socket factory, redirects followed), writing it to the given path, and reports to the
 * HttpNetWorkDataHandler on the Android main thread. */
package com.ganjie.httpasy;

import android.os.Handler;
import android.os.Looper;

import com.ganjie.httpasy.datahandler.HttpNetWorkDataHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsynHttpClient {

    private static final int MAX_REDIRECTS = 10;
    private static final int TIMEOUT = 30 * 1000;

    private static AsynHttpClient instance;

    private AsynHttpClient() {
    }

    public static synchronized AsynHttpClient getInstance() {
        if (instance == null) {
            instance = new AsynHttpClient();
        }
        return instance;
    }

    public void download(final String url, final String filePath, final HttpNetWorkDataHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload(url, filePath, handler, mainHandler);
            }
        }, "AsynHttpClient-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void runDownload(String url, String filePath, final HttpNetWorkDataHandler handler, Handler mainHandler) {
        File file = new File(filePath);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            post(mainHandler, handler, true, 400, "cannot write to " + dir);
            return;
        }
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url);
            int code;
            int redirects = 0;
            while (true) {
                conn = (HttpURLConnection) target.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code >= 300 && code < 400 && code != 304 && location != null && redirects < MAX_REDIRECTS) {
                    redirects++;
                    target = new URL(target, location);
                    conn.disconnect();
                    continue;
                }
                break;
            }
            if (code < 200 || code >= 300) {
                post(mainHandler, handler, false, code, "HTTP " + code + " " + conn.getResponseMessage());
                return;
            }
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            // The file is opened (emptied) before the length is reported, as the receiver then
            // watches the file's size grow to that length.
            OutputStream out = new FileOutputStream(file);
            if (length > 0) {
                post(mainHandler, handler, true, code, "number#" + length);
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (length <= 0) {
                post(mainHandler, handler, true, code, file.getAbsolutePath());
            }
        } catch (Exception e) {
            post(mainHandler, handler, false, 0, e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void post(Handler mainHandler, final HttpNetWorkDataHandler handler, final boolean success,
                             final int statusCode, final Object obj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.success(statusCode, obj);
                } else {
                    handler.failure(statusCode, obj);
                }
            }
        });
    }
}

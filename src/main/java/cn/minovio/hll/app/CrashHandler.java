/*
 * Replaces the process-wide uncaught exception handler with one shared instance. init keeps the
 * previous handler, then installs this one. On a crash, the stack trace of the deepest cause is
 * printed to a buffer, cut at the first non-ASCII character, and wrapped in a report with a
 * timestamp, app version, device model and Android release. The original exception then goes to
 * the previous handler, so the normal crash path still runs.
 */
package cn.minovio.hll.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.StringBuilderPrinter;

import cn.minovio.hll.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,再交给默认处理器.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any crash is handled, since both mContext and mDefaultHandler are read only
     * at crash time.
     */
    public void init(Context ctx) {
        mContext = ctx;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(bos);
            Throwable t = ex;
            while (t.getCause() != null) t = t.getCause();
            t.printStackTrace(ps);
            String toReport = bos.toString();
            toReport = toVisualString(toReport);
            saveUncaughtExceptionLog(toReport);
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the original exception, not the deepest cause, to the previous handler.
        mDefaultHandler.uncaughtException(thread, ex);
    }

    private void saveUncaughtExceptionLog(String msg) {
        try {
            // The builder starts with room for 2560 chars and grows beyond that as needed.
            StringBuilder sb = new StringBuilder(2560);
            StringBuilderPrinter ps = new StringBuilderPrinter(sb);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Date date = new Date();
            String time = sdf.format(date);
            ps.println("############################" + time + "############################");
            // The report header lists the app version from the package info, the device model and
            // the Android release.
            PackageInfo packageInfo = DeviceUtils.getPackageInfo(mContext);
            ps.println("#client.version=" + packageInfo.versionName);
            ps.println("#client.model=" + Build.MODEL);
            ps.println("#client.android.version=" + Build.VERSION.RELEASE);
            ps.println(msg);
            ps.println("\n");
        } catch (Exception e) {

        }
    }

	/*
     * 截取到第一个非ASCII字符之前,得到只含可视字符的字符串。
	 */
    private static String toVisualString(String src) {
        // Returns the text before the first char above 127, or the whole text when none is found.
        // For example, a trace line ending "(名.java:12)" comes back up to and including the "(",
        // and nothing after it.
        if (src == null) {
            return null;
        }
        char[] chr = src.toCharArray();
        if (chr == null) return null;
        boolean flag = false;
        int i = 0;
        for (i = 0; i < chr.length; i++) {
            if (chr[i] > 127) {
                chr[i] = 0;
                flag = true;
                break;
            }
        }
        if (flag) {
            src = new String(chr, 0, i);
        }
        return src;
    }

}

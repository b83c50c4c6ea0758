package cn.minovio.hll.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.AppContext;

/**
 * 全局提示：所有页面共用一个Toast，新的提示直接替换旧的文字，不会排队。
 * Callers run on the UI thread and on network/IM threads alike, so the toast is always shown
 * through the main looper.
 */
public class CustomToast {

    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showText(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showText(int resId) {
        showText(AppContext.context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_LONG shows the long toast; any other value the short one
     */
    public static void showText(final String text, final int duration) {
        // An empty tip (e.g. a failure without a message) shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text, duration);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
        }
    }

    /**
     * 仅开发调试时显示（AppConfig.DEBUG）
     */
    public static void showTextDev(String text) {
        if (AppConfig.DEBUG) {
            showText(text);
        }
    }

    private static void show(String text, int duration) {
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (mToast == null) {
            mToast = Toast.makeText(AppContext.context, text, length);
        } else {
            mToast.setText(text);
            mToast.setDuration(length);
        }
        mToast.show();
    }
}

/*
 * Stores and reads strings, booleans and ints in one private preferences file, which getSp opens
 * on each call. Writes use apply, so they are visible to reads at once and are saved to disk in
 * the background.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具类，所有数据存放在同一个文件中
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "minovio_share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * The default comes back only when the key is absent; a key stored under another type makes
     * the typed getter throw ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putInteger(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }
}

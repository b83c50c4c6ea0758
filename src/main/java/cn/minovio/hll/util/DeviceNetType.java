/*
 * Reports as 1 or 0 whether the active network is a connected Wi‑Fi link.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型
 */
public class DeviceNetType {

    /**
     * 是否为 WIFI 网络
     *
     * @return 1:WIFI 0:其他网络或无网络
     */
    public static int getCheckNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Mobile data, any other transport, a disconnected network or no active network all give
        // 0.
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 0;
    }
}

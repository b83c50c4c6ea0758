/*
 * Collects device and app information. Build version and model come through a lazily created
 * instance, while screen size, dp conversion, status bar height and package data come through
 * static methods. Most screen helpers delegate to DisplayUtil; convertDpToPixel computes its value
 * itself from the display density.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import cc.cybevel.lib.util.DisplayUtil;

/**
 * 设备信息工具类：屏幕尺寸、单位换算、应用包信息、手机型号
 */
public class DeviceUtils {

    private static DeviceUtils deviceUtils;

    private DeviceUtils() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner one, inside the lock,
     * stops a thread that waited on the lock from creating a second instance.
     */
    public static DeviceUtils getInstance() {
        if (deviceUtils == null) {
            synchronized (DeviceUtils.class) {
                if (deviceUtils == null) {
                    deviceUtils = new DeviceUtils();
                }
            }
        }
        return deviceUtils;
    }

    /**
     * 手机系统版本，如 "7.1.1"
     */
    public String getPhoneSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    /**
     * 屏幕高度（像素）
     */
    public static int screenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /**
     * dp 转 px
     */
    public static float convertDpToPixel(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the scale against the 160 dpi baseline; at 480 dpi, 10 dp gives 10 *
        // 3.0 = 30.0 px. The result is not rounded, unlike dp2px, which returns an int.
        return dp * (dm.densityDpi / 160f);
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.getStatusBarHeight(context);
    }

    /**
     * 本应用的包信息，取不到时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 returns the basic fields such as versionName and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 本应用的 ApplicationInfo（含 manifest 中的 meta-data），取不到时为 null
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            // GET_META_DATA fills ApplicationInfo.metaData; without it that field is null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

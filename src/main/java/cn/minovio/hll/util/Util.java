/*
 * Groups static helpers for screen metrics, number rounding, external storage paths, timing text,
 * stream reading, list scrolling, network checks and saving bitmaps as JPEG. The screen helpers
 * delegate to DisplayUtil. saveImageToGallery builds on saveBitmapFile and, once the file is
 * written, broadcasts it to the media scanner.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import cc.cybevel.lib.util.DisplayUtil;

/**
 * 通用工具类
 */
public class Util {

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
    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double decimal(double value) {
        // Going through Double.toString rounds the decimal value as printed, not the binary one:
        // 2.675 becomes 2.68, whereas new BigDecimal(2.675) would give 2.67. Halves round away
        // from zero, so -1.005 gives -1.01.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * double 转 int，舍去小数部分
     */
    public static int doubleToInt(double value) {
        // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; out-of-range values
        // clamp to Integer.MIN_VALUE or MAX_VALUE, and NaN gives 0.
        return (int) value;
    }

    /**
     * SD卡根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 两个时间点之间的耗时
     *
     * @param endTime   结束时间（毫秒）
     * @param startTime 开始时间（毫秒）
     */
    public static String getTimestamp(long endTime, long startTime) {
        // The order of the two times is not checked; an endTime before startTime gives a negative
        // text such as "-5ms".
        return (endTime - startTime) + "ms";
    }

    /**
     * 读取输入流为 UTF-8 字符串，读完后关闭输入流
     */
    public static String inputstream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // All bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * 列表是否已滚动到底部（最后一项完全显示）
     */
    public static boolean isListViewReachBottomEdge(AbsListView listView) {
        int count = listView.getCount();
        // An empty list, or one whose last item is not among the visible rows, is not at the
        // bottom.
        if (count == 0 || listView.getLastVisiblePosition() != count - 1) {
            return false;
        }
        // getChildAt indexes only the visible children, so the adapter position is offset by the
        // first visible one: with rows 10 to 14 visible out of 15, the last child is index 4.
        View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
        // Fully shown means the last child's bottom is at or above the inner bottom edge, inside
        // the bottom padding.
        return lastChild != null && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 保存图片到指定路径（JPEG）
     *
     * @return 保存的路径，失败时为 null
     */
    public static String saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the directory is still missing, opening the
        // stream fails and the method returns null.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha, so transparent pixels
            // are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存图片到SD卡的 dirName 目录下，并通知相册扫描该文件
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        String path = saveBitmapFile(bitmap, new File(dir, fileName).getAbsolutePath());
        if (path != null) {
            // Only a successful save is announced, so the gallery scans the new file and can show
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}

/*
 * Measures the bytes under a path with a recursive walk and formats a byte count as megabytes or
 * gigabytes.
 */
package cn.minovio.hll.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小的计算和显示
 */
public class FileSizeUtil {

    private static final long SIZE_MB = 1024 * 1024;
    private static final long SIZE_GB = 1024 * SIZE_MB;

    /**
     * 文件或目录（含子目录）的大小，不存在时为 0
     *
     * @return 字节数
     */
    public static long getAutoFileOrFilesSize(String filePath) {
        return getSize(new File(filePath));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        // A plain file counts its length; a directory sums its children, and a directory that
        // cannot be listed counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为显示文案，保留一位小数，如 "0.0MB"、"12.5MB"、"1.2GB"
     */
    public static String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Anything under 1 GiB is shown in MB, so 524288 bytes shows as "0.5MB", 13107200 as
        // "12.5MB", and 1610612736 as "1.5GB".
        if (fileSize < SIZE_GB) {
            return df.format((double) fileSize / SIZE_MB) + "MB";
        }
        return df.format((double) fileSize / SIZE_GB) + "GB";
    }
}

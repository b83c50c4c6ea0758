/*
 * Empties a directory by recursively deleting its files and subdirectories, leaving only the top
 * directory in place.
 */
package cn.minovio.hll.util;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

    /**
     * 删除指定目录下的所有文件（保留目录本身）
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete cannot remove a non-empty directory; a failed
            // delete is ignored and the loop goes on.
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}

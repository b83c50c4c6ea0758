/*
 * Reports the total, free and used space of external storage, in bytes and as short readable
 * strings. It also deletes files recursively and copies one file to another through NIO channels.
 * Each size method returns 0 unless external storage is mounted. The text variants pass through
 * getText, which formats with a shared NumberFormat capped at two fraction digits.
 */
package cc.cybevel.lib.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.NumberFormat;

public class FileSystemUtils {
	
	private static final String TAG = FileSystemUtils.class.getSimpleName();
	
	/**
	 * Formats with the default locale's grouping and decimal separators.
	 */
	private static NumberFormat numberFormat = NumberFormat.getNumberInstance();
	static{
		numberFormat.setMaximumFractionDigits(2);
	}
	
	public static long allSize() {
        long totalBlocks = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File filePath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(filePath.getPath());
            long blockSize = stat.getBlockSize();
            // blockSize is long, so the int block count is widened and the product cannot overflow
            // int.
            totalBlocks = stat.getBlockCount() * blockSize;
        }
        return totalBlocks;
    }
	
	public static long freeSize() {
        long freeBlocks = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File filePath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(filePath.getPath());
            long blockSize = stat.getBlockSize();
            freeBlocks = stat.getAvailableBlocks() * blockSize;
        }
        return freeBlocks;
    }

    public static long usedSize() {
        long usedBlocks = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File filePath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(filePath.getPath());
            long blockSize = stat.getBlockSize();
            int totalBlocks = stat.getBlockCount();
            int freeBlocks = stat.getAvailableBlocks();
            // The int difference is widened when multiplied by the long block size.
            usedBlocks = (totalBlocks-freeBlocks)*blockSize;
        }
        return usedBlocks;
    }
    
    public static String allSizeText(){
    	return getText(allSize());
    }
    
    public static String usedSizeText(){
    	return getText(usedSize());
    }
    
    public static String freeSizeText(){
    	return getText(freeSize());
    }
	
    public static String getText(long size){
    	String text = null;
		// The thresholds are strict, so exactly 1024 gives "1024B", while 1536 gives 1.5 and
		// "1.5KB". As another example, 3221225472 gives 3 and "3GB".
		if(size > 1024*1024*1024){
			double s = (float)size/(1024*1024*1024);
			text = numberFormat.format(s) + "GB";
		}else if(size > 1024*1024){
			double s = (float)size/(1024*1024);
			text = numberFormat.format(s) + "MB";
		}else if(size > 1024){
			double s = (float)size/1024;
			text = numberFormat.format(s) + "KB";
		}else{
			text = size + "B";
		}
		return text;
    }
    
	/**
	 * Only regular files are deleted; directories are descended into but left in place. The ignore
	 * filter is applied to each directory's listing, but the top-level array is used as given.
	 */
	public static void removeAllFile(File[] files,FilenameFilter ignore) {
		// listFiles() returns null for missing or unreadable directories
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				removeAllFile(file.listFiles(ignore), ignore);
			} else {
				// A failed delete is logged and the loop moves on to the next file.
				if (file.delete()) {
					Log.i(TAG, "清除文件成功-->" + file.getPath());
				} else {
					Log.w(TAG, "清除文件失败-->" + file.getPath());
				}
			}
		}
	}
		
	public static boolean copyFile(File src, File dst) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			// FileOutputStream creates dst, or truncates it if it already exists.
			out = new FileOutputStream(dst);

			FileChannel inChannel = in.getChannel();
			FileChannel outChannel = out.getChannel();

			// Copies in chunks of at most 2 MiB, with the last chunk taking the remainder. For
			// example, a 5 MiB file is copied as 2, 2 and 1 MiB.
			int length = 2097152;
			while (true) {
				// An empty source ends the loop at once, leaving an empty dst and returning true.
				if (inChannel.position() == inChannel.size()) {
					break;
				}
				if ((inChannel.size() - inChannel.position()) < 2097152) {
					length = (int) (inChannel.size() - inChannel.position());
				} else
					length = 2097152;

				// A fresh direct buffer is allocated per chunk, sized exactly to this chunk's
				// length.
				ByteBuffer byteBuffer = ByteBuffer.allocateDirect(length);

				inChannel.read(byteBuffer);
				byteBuffer.flip();

				outChannel.write(byteBuffer);
				// force(false) pushes the written content to the device after each chunk, without
				// forcing metadata.
				outChannel.force(false);
			}
			// Closing each channel also closes its stream; closeQuietly in finally covers the
			// paths that throw.
			inChannel.close();
			outChannel.close();
			Log.i(TAG, "copyFile success");
			return true;
		} catch (Exception e) {
			Log.e(TAG, "copyFile error");
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		return false;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
	
}

/*
 * Supplies the scan screen with a centred square framing rectangle and with frames, where a frame
 * is an image the user picks from the gallery rather than a camera preview. requestFrame starts
 * the picker, and the caller's onActivityResult receives the Uri. readFrame then turns that Uri
 * into a downscaled Bitmap by reading the stream twice: first for its size only, then for its
 * pixels.
 */
package cn.minovio.hll.thirdparty.qrcode.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import cn.minovio.hll.widget.CustomToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫码的取景与取帧
 * 取景框按屏幕计算；帧不从摄像头取，而是由用户从相册选取一张图片（ACTION_PICK），
 * 解码后交给 CaptureActivity 识别
 */
public final class CameraManager {

    /** 读入的帧长边不超过该值，足够识别二维码 */
    private static final int MAX_FRAME_SIZE = 1024;

    private final Context context;
    /**
     * Computed on the first call and then cached, so later changes to the screen size do not alter
     * it.
     */
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 取景框：屏幕较短边的 7/8 见方，位于屏幕中央
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // For a 1080x1920 screen: size = 1080*7/8 = 945, left = (1080-945)/2 = 67, top =
            // (1920-945)/2 = 487, giving Rect(67, 487, 1012, 1432).
            int size = Math.min(screenWidth, screenHeight) * 7 / 8;
            int leftOffset = (screenWidth - size) / 2;
            int topOffset = (screenHeight - size) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
        }
        return framingRect;
    }

    /**
     * 请求一帧：打开相册选取图片，结果回到 activity 的 onActivityResult(requestCode)
     */
    public void requestFrame(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // When no app handles ACTION_PICK, no result reaches the caller's onActivityResult.
            CustomToast.showText("没有可用的相册");
        }
    }

    /**
     * 读取选中的图片作为一帧，长边缩小到 MAX_FRAME_SIZE 以内；无法读取时返回 null
     */
    public Bitmap readFrame(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels; a stream
        // can be read only once, so it is reopened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For example, 4000x3000 gives 4000/1 =
        // 4000, then 4000/2 = 2000, then 4000/4 = 1000, so sampleSize is 4 and the frame is about
        // 1000x750. If the size pass failed, both sizes are -1 and sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_FRAME_SIZE) {
            sampleSize *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this time the pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}

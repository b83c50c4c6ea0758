package cn.minovio.hll.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public class ImageUtil {

    /**
     * 图片旋转
     *
     * @param bitmap 原图
     * @param angle  顺时针旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap toturn(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

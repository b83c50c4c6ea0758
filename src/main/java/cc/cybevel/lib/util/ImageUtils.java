/*
 * Produces circular bitmaps by painting a circle with a shader whose matrix maps the source's
 * centred square onto the output square, and it also offers a plain resize helper. The
 * one-argument form uses the shorter side as the output size, so there is no scaling and no
 * border.
 */
package cc.cybevel.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 图片处理：圆形裁剪、缩放
 */
public class ImageUtils {

    /**
     * 从图片中间裁出最大的圆形
     */
    public static Bitmap getCircleImage(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        return getCircleImage(source, size, false, 0, 0);
    }

    /**
     * 从图片中间裁出圆形，缩放到 size x size，可在圆周内侧画一圈边框
     *
     * @param source      原图
     * @param size        输出图片的边长（像素）
     * @param border      是否画边框
     * @param borderColor 边框颜色
     * @param borderWidth 边框宽度（像素）
     */
    public static Bitmap getCircleImage(Bitmap source, int size, boolean border, int borderColor, int borderWidth) {
        int squareSize = Math.min(source.getWidth(), source.getHeight());
        // The offset centres the square crop. Example: a 400x300 source gives squareSize 300, x =
        // 50 and y = 0.
        int x = (source.getWidth() - squareSize) / 2;
        int y = (source.getHeight() - squareSize) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Example: squareSize 300 and size 150 give scale 0.5.
        float scale = (float) size / squareSize;
        matrix.setScale(scale, scale);
        // preTranslate runs before the scale, so the square's corner first moves to the origin and
        // is then scaled down to size.
        matrix.preTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (border && borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The stroke is centred on the circle's path, so shrinking the radius by half the
            // width keeps the whole border inside the bitmap. With size 100 and width 4, the
            // radius is 48 and the stroke covers 46 to 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return output;
    }

    /**
     * 把图片缩放到指定大小
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

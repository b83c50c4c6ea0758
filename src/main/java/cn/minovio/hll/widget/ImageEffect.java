/*
 * Draws a picture resource several ways on a white background: the plain picture, a slanted,
 * half-height, darkened reflection of it, a second plain copy lower down, and a decoded bitmap
 * beside that copy with a rounded rectangle under it. All drawing happens in onDraw, which loads
 * the resource again on every pass. Each group of draws sits between save and restore, so the skew
 * and scale used for the reflection never reach the later draws. The one Paint, built in init, is
 * used only for the rounded rectangle.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.minovio.hll.R;

/**
 *
 * 功能描述:图片倒影效果
 *
 */

public class ImageEffect extends LinearLayout {
    public ImageEffect(Context context) {
        super(context);
        init();
    }

    public ImageEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageEffect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    Paint paint;

    /**
     * Builds the rounded-rectangle paint once: anti-aliased, with a shadow offset 5 px right and
     * down, and an SRC_IN transfer mode.
     */
    private void init() {
        paint = new Paint();
        //消除锯齿
        paint.setAntiAlias(true);
        paint.setShadowLayer(5, 5, 5, Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //需要绘制的位置
        int posX = 20;
        int posY = 50;
        Drawable drawable = getResources().getDrawable(R.drawable.bg_red_main_button);
        // mutate gives the reflection its own drawable state, so the color filter set on it below
        // does not spread to other drawables loaded from the same resource.
        Drawable reflection = getResources().getDrawable(R.drawable.bg_red_main_button).mutate();
        Drawable drawTest = getResources().getDrawable(R.drawable.bg_red_main_button);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_red_main_button);
        //获取图片的宽高
        int PicWidth = drawable.getIntrinsicWidth();
        int PicHeight = drawable.getIntrinsicHeight();
        // Second copy, left edge at posX, top at PicHeight + 100. For a 100 x 60 picture the first
        // copy covers y 50 to 110 and this one covers y 160 to 220.
        drawTest.setBounds(posX,PicHeight+100,posX+PicWidth,PicHeight*2+100);

        //设置图片本身需要绘制的位置的矩形
        drawable.setBounds(posX, posY, posX + PicWidth, posY + PicHeight);
        //设置图片倒影需要绘制的位置的矩形
        reflection.setBounds(0, 0, PicWidth, PicHeight);

        //将画布设置为白色
        canvas.drawColor(Color.WHITE);
        //设置画布需要保存状态
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        //设置图片的颜色过滤器，参数Color.parseColor("#7F000000")为透明度
        int PicAlpha = Color.parseColor("#7F000000");
        // SRC_IN keeps the reflection's own alpha shape and fills it with the parsed color, so
        // only a tinted silhouette of the picture is drawn.
        reflection.setColorFilter(PicAlpha, PorterDuff.Mode.SRC_IN);
        //倒影系数
        double factor = 0.9;
        //使图片绕Y轴进行拉伸
        canvas.translate((int) (factor * PicWidth / 2) + posX, PicHeight / 2 + posY);
        //偏移量
        float skew = (float) factor;
        // Canvas calls apply in reverse order to each point: scale, then skew, then translate.
        // With a 100 x 60 picture the translate is (65, 80), and the corner (0, 60) goes to (0,
        // 30), then to (-27, 30), then to (38, 110).
        canvas.skew(-skew, 0f);
        //起始点作为缩放基点
        canvas.scale(1, 0.5f);

        //绘制倒影
        reflection.draw(canvas);
        //清除过滤器，使不会作用于其它图片
        drawable.clearColorFilter();



        //复原画布
        canvas.restore();

        //设置画布需要保存状态
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        //绘制图片
        drawable.draw(canvas);
        //复原画布
        canvas.restore();

        //设置画布需要保存状态
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        //绘制图片


        drawTest.draw(canvas);

        //复原画布
        canvas.restore();

        //设置画布需要保存状态
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
       // With a 100 x 60 picture this gives (143, 163, 198, 218), 3 px in from the top-left and 2
       // px in from the far edges of the bitmap drawn next, if the bitmap's size matches the
       // drawable's intrinsic size.
       Rect rect = new Rect(PicWidth+40+3, PicHeight+100+3, PicWidth*2+40-2, PicHeight*2+100-2);
        //通过矩形创建RectF对象
        RectF rectF = new RectF(rect);
        //绘制圆角边框
        canvas.drawRoundRect(rectF, 10, 10, paint);

        // The decoded bitmap goes to (PicWidth + 40, PicHeight + 100) with no paint, on top of the
        // rounded rectangle drawn just before.
        canvas.drawBitmap(bmp, PicWidth+40, PicHeight+100, null);


        //复原画布
        canvas.restore();
    }
}

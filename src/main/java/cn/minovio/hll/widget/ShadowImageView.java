/*
 * An ImageView that draws a white rectangle behind its content, then the normal image, then, if
 * setDrawable has been given a bitmap, stretches that bitmap over a thin band along the bottom
 * edge. setDrawable only stores the bitmap, so it shows at the next draw.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white rectangle reaches 8 px past the left and right padding and covers the full
        // view height.
        int left = getPaddingLeft();
        left = left - 8;
        int right = canvas.getWidth() - getPaddingRight();
        right = right + 8;
        int top = 0;
        int bottom = getHeight();
        RectF r = new RectF(left, top, right, bottom);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(r, mPaint);
        // The image is drawn over the white rectangle, and the bottom band goes on top of both.
        super.onDraw(canvas);
        if (drawable != null) {
            float x_left = 0;
            float x_right = getWidth();
            // For a view 200 px high the band runs from y 180 to 202 across the full width, and
            // the bitmap is scaled to fill it.
            float y_top = bottom - 20;
            float y_bottom = bottom + 2;
            RectF rectF = new RectF(x_left, y_top, x_right, y_bottom);
            BitmapDrawable b = new BitmapDrawable(drawable);
            canvas.drawBitmap(b.getBitmap(), null, rectF, null);
        }

    }

    /**
     * Stays null until setDrawable is called, and while it is null no band is drawn.
     */
    private Bitmap drawable;

    public void setDrawable(Bitmap drawable) {
        this.drawable = drawable;
    }
}

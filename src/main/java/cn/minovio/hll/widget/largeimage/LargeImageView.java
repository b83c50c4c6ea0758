/*
 * Shows a tall image by decoding only the region mRect on each draw and stretching that strip
 * horizontally to screen width. setInputStream builds the region decoder, stores the image size
 * and requests layout. onMeasure then centres a window one view tall, spanning the full image
 * width, over the image. move shifts that window vertically and jumps back to the top once the
 * bottom is passed, and checkHeight keeps it inside the image. Touches are consumed without
 * handling, so scrolling happens only through calls to move.
 */
package cn.minovio.hll.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class LargeImageView extends ImageView {

    private Context mContext;
    private BitmapRegionDecoder mDecoder;
    /**
     * Shared by all instances; RGB_565 stores 2 bytes per pixel, so a 1080x1920 region takes about
     * 4.1 MB instead of about 8.3 MB.
     */
    private static final BitmapFactory.Options options = new BitmapFactory.Options();//解码图片的属性
    static {
        options.inPreferredConfig = Bitmap.Config.RGB_565;//设置该属性，可降低内存，但是会降低图片的质量；一般情况，可忽略不计
    }
    private int mImageWidth, mImageHeight = 0;//图片的宽高
    private volatile Rect mRect = new Rect(); //解码的区域。volatile关键字：可见性：被该关键字修饰的成员变量在被修改后会立即更新到主存中
    private volatile RectF mRecF = new RectF();
    private int mHeight = 0;
    private int screenWidth;
    private int totalMoveY = 0;//此图片移动的距离

    public LargeImageView(Context context) {
        super(context);
        init(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        screenWidth = DeviceUtils.screenWidth(mContext);
        // Visible height used by move's end-of-image test: screen height minus 80 pixels.
        mHeight = DeviceUtils.screenHeight(mContext) - 80;
    }

    /**
     * 设置图片的输入流
     */
    public void setInputStream(InputStream is) {
        try {
            mDecoder = BitmapRegionDecoder.newInstance(is, false);//isShareable--是否支持内存共享
            final BitmapFactory.Options tmpOptions = new BitmapFactory.Options();//主要BitmapFactory.Options属性的使用
            tmpOptions.inJustDecodeBounds = true;    //inJustDecodeBounds 总开关，当它为true的时候，避免在decode中为他分配内存。
            // The sizes used below come from the decoder; nothing reads the bounds stored in
            // tmpOptions.
            BitmapFactory.decodeStream(is, null, tmpOptions);
            mImageWidth = mDecoder.getWidth();//先获取图片的宽和高
            mImageHeight = mDecoder.getHeight();
            LogUtil.d("mImageWidth--"+mImageWidth + "---mImageHeight--"+mImageHeight);
            // Relayout makes onMeasure rebuild mRect from the new image size.
            requestLayout();//重新走一遍测量流程（measure过程）
            invalidate();   //刷新view
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The stream is closed on every path; errors while closing are ignored.
            try{
                if(is != null){
                    is.close();
                }
            }catch (Exception ex){

            }
        }
    }

    public void move(int distanceX, int distanceY) {
        // With an image 3000 tall and mHeight 1840, scrolling continues while totalMoveY is under
        // 1160; the next call after that offsets back by totalMoveY and resets it, returning to
        // the top.
        if ((mImageHeight - mHeight) > totalMoveY) {//还未移动到图片底部
            if (mImageHeight > getHeight()) {//图片的高度大于控件的高度
                mRect.offset(0, distanceY);
                checkHeight();//防止下滑超出图片本身的高
                invalidate();
                // totalMoveY adds the requested distance, not the amount left after checkHeight
                // clamped the window.
                totalMoveY = totalMoveY + distanceY;
            }else{//回到顶部
                mRect.offset(0, -totalMoveY);
                checkHeight();//防止下滑超出图片本身的高
                invalidate();
                totalMoveY = 0;
            }
        } else {//已到图片底部，回到顶部
            mRect.offset(0, -totalMoveY);
            checkHeight();
            invalidate();
            totalMoveY = 0;
        }
    }

    /**
     * Sets the horizontal bounds to 0 through the smaller of image width and screen width.
     */
    private void checkWidth() {
        Rect rect = mRect;
        int imageWidth = mImageWidth;
        rect.left = 0;
        rect.right = Math.min(imageWidth, screenWidth);
    }

    /**
     * Keeps a window one view tall inside the image; with an image 3000 tall and a view 1800 tall,
     * a window of 1300 to 3100 becomes 1200 to 3000, and a negative top is pinned to 0 to 1800.
     */
    private void checkHeight() {
        Rect rect = mRect;
        int imageWidth = mImageWidth;
        int imageHeight = mImageHeight;
        if (rect.bottom > imageHeight) {
            rect.bottom = imageHeight;
            rect.top = imageHeight - getHeight();
        }
        if (rect.top < 0) {
            rect.top = 0;
            rect.bottom = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so none reaches the ImageView.
        return true;
    }

    private float imgScale = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d("onDraw--"+mRect.left + " " + mRect.top + " "+ mRect.right + " "+ mRect.bottom);
        if (mDecoder == null) {
            return;
        }
        // A fresh bitmap is decoded from mRect on every draw.
        Bitmap bm = mDecoder.decodeRegion(mRect, options);

        bm = small(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bm, 0, 0, null);
    }

    /**
     * Scales x by screenWidth / mImageWidth and leaves y unchanged; with a screen 1080 wide and an
     * image 1440 wide, the scale is 0.75 and a 1440x1800 region becomes 1080x1800.
     */
    private Bitmap small(Bitmap bitmap){
        double screenWidths = Double.parseDouble(screenWidth + "");
        double mImageWidths = Double.parseDouble(mImageWidth + "");
        imgScale = (float) (screenWidths / mImageWidths);
        if(bitmap != null)
        LogUtil.d("bitmap" + bitmap.getWidth() + " -- " + bitmap.getHeight() + "--imgScale--" + imgScale);

        Matrix matrix = new Matrix();//初始化一个画图矩阵
        matrix.postScale(imgScale, 1);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (resizeBmp != null)
            LogUtil.d("resizeBmp" + resizeBmp.getWidth() + " -- " + resizeBmp.getHeight());
        return resizeBmp;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSpecSize = getMeasuredWidth();
        int hSpecSize = getMeasuredHeight();
        int w = mImageWidth;
        int h = mImageHeight;
        // Centres the window vertically: an image 3000 tall in a view 1800 tall gives top 600 and
        // bottom 2400. For an image shorter than the view, top goes negative until move calls
        // checkHeight.
        mRect.top = h / 2  - hSpecSize / 2;
        mRect.left = 0;
        mRect.right = mImageWidth;
        mRect.bottom = mRect.top + hSpecSize;
    }

}

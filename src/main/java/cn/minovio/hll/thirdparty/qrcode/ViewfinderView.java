package cn.minovio.hll.thirdparty.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.minovio.hll.R;
import cn.minovio.hll.thirdparty.qrcode.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation.
 */
public final class ViewfinderView extends View {

	/** 刷新界面的时间 */
	private static final long ANIMATION_DELAY = 80L;
	private static final int CURRENT_POINT_OPACITY = 0xA0;
	private static final int MAX_RESULT_POINTS = 20;
	/**
	 * Alpha steps for the scan line, stepped once per frame and wrapped back to index 0 after the
	 * eighth.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };
	private int scanLineOffset = 0;// 当前线条的位置偏移量
	
	private CameraManager cameraManager;
	private Paint paint;
	private int maskColor;/* 四周区域的颜色 */
	private int resultColor;
	private int scannerAlpha;/* 扫描线透明度的索引 */
	private List<ResultPoint> possibleResultPoints;
	private Rect mRect;
	private Drawable lineDrawable;
	private Bitmap resultBitmap;/* 图片 */

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.trans);
		resultColor = resources.getColor(R.color.trans);
		mRect = new Rect();
		lineDrawable = getResources().getDrawable(R.drawable.zx_code_line);
		if (lineDrawable != null) {
			// An alpha of 1 out of 255 leaves the line drawable almost invisible until alpha is
			// changed again.
			lineDrawable.setAlpha(1);
		}

		scannerAlpha = 0;
		// Capacity 5 is only an initial size; the list is trimmed in addPossibleResultPoint.
		possibleResultPoints = new ArrayList<ResultPoint>(5);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Without a camera manager there is no framing rect yet, so nothing is drawn.
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		// 得到扫描框内的矩形
		Rect frameTemp = cameraManager.getFramingRect();
		Rect frame = null;
		
		if (frameTemp != null) {
			// 扫描框向内缩进
			frame = new Rect();
			// Shrinks the camera framing rect by 150 px per side; a rect narrower or shorter than
			// 300 px becomes inverted.
			int padding = 150;
			frame.left = frameTemp.left + padding;
			frame.top = frameTemp.top + padding;
			frame.right = frameTemp.right - padding;
			frame.bottom = frameTemp.bottom - padding;
		} else {
			return;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		int corner_lenght = 40;//四角扫描线长度
		int corner_weight = 4;//角线厚度
		// Half the corner thickness, used to inset the border stroke so it sits inside the frame.
		int corWeight = corner_weight / 2;//四角框线厚度
		// Draw the exterior (i.e. outside the framing rect) darkened
		// 绘制四周区域
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four bands cover everything outside the frame: top, left, right and bottom.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		
		if (resultBitmap != null) {// 绘制要处理的图片
			// Sets alpha after the colour, so the result bitmap is drawn at 0xA0 opacity.
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {// 绘制四个角和扫描线
			//绘制边框
			paint.setColor(getResources().getColor(R.color.hint_color));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setStrokeWidth(corner_weight);

			canvas.drawRect(frame.left + corWeight, frame.top + corWeight,
					frame.right - corWeight, frame.bottom - corWeight, paint);
			
    		//四个角绘制
    		paint.reset();
    		paint.setStyle(Paint.Style.FILL_AND_STROKE);
    		paint.setStrokeWidth(10);
    		paint.setColor(getResources().getColor(R.color.white));
    		
    		// Each corner is two bars, 40 px long and 4 px thick, one horizontal and one vertical.
    		canvas.drawRect(frame.left,frame.top,frame.left + corner_lenght,frame.top + corner_weight,paint);
    		canvas.drawRect(frame.left,frame.top,frame.left + corner_weight,frame.top + corner_lenght,paint);
    		canvas.drawRect(frame.right - corner_lenght,frame.top,frame.right,frame.top + corner_weight,paint);
    		canvas.drawRect(frame.right - corner_weight,frame.top,frame.right,frame.top + corner_lenght,paint);
    		canvas.drawRect(frame.left,frame.bottom - corner_weight,frame.left + corner_lenght,frame.bottom,paint);
    		canvas.drawRect(frame.left,frame.bottom - corner_lenght,frame.left + corner_weight,frame.bottom,paint);
    		canvas.drawRect(frame.right - corner_lenght,frame.bottom - corner_weight,frame.right,frame.bottom,paint);
    		canvas.drawRect(frame.right - corner_weight,frame.bottom - corner_lenght,frame.right,frame.bottom,paint);

			// Draw the "laser scanner" line moving through the frame to show
			// decoding is active
			paint.setColor(getResources().getColor(R.color.blue));
			paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			lineDrawable.setAlpha(SCANNER_ALPHA[scannerAlpha]);
			scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
			// The line moves 5 px per frame and restarts at the top once it reaches the frame
			// height.
			scanLineOffset += 5;
			if (scanLineOffset < frame.bottom - frame.top) {
				// The line rect reaches 6 px beyond the frame on each side and 6 px above and
				// below the offset.
				mRect.set(frame.left - 6, frame.top + scanLineOffset - 6, frame.right + 6, frame.top + scanLineOffset + 6);
				lineDrawable.setBounds(mRect);
				lineDrawable.draw(canvas);
				// Invalidates the whole view, in addition to the delayed frame-only redraw below.
				invalidate();
			} else {
				scanLineOffset = 0;
			}
			
			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	public void drawViewfinder() {
		// Takes the field into a local before clearing it, so onDraw never sees a recycled bitmap.
		Bitmap resultBitmap = this.resultBitmap;
		this.resultBitmap = null;
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		invalidate();
	}

	/**
	 * Draw a bitmap with the result points highlighted instead of the live
	 * scanning display.
	 *
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		// Synchronized on the list, because result points may arrive from another thread than the
		// one drawing.
		synchronized (points) {
			points.add(point);
			int size = points.size();
			// Past 20 points, the oldest are removed so that the newest 10 remain.
			if (size > MAX_RESULT_POINTS) {
				// trim it
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}

}

/*
 * A Glide transformation that draws the source into a same-size ARGB_8888 bitmap with rounded
 * corners, using a radius given in dp and converted to pixels. roundCrop is package-level so
 * RoundRectTransform can reuse it with its own radius.
 */
package cn.minovio.hll.thirdparty.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片处理
 */
public class GlideRoundTransform extends BitmapTransformation {

	private float radius;

	/**
	 * @param dp 圆角半径（dp）
	 */
	public GlideRoundTransform(Context context, int dp) {
		super(context);
		// Converts with the system display density, e.g. dp 5 at density 3.0 gives a radius of
		// 15.0 px.
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		return roundCrop(pool, toTransform, radius);
	}

	/**
	 * 把整张图画成圆角矩形，优先复用 BitmapPool 中的图片
	 */
	static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius) {
		if (source == null) {
			return null;
		}
		// A pooled bitmap of matching size and config is reused when one exists; otherwise a new
		// one is allocated. Either way the result is the source's size, since outWidth and
		// outHeight are not used.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The CLAMP shader maps source pixels one to one, so drawRoundRect paints only the area
		// inside the rounded rectangle.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rectF, radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		// The radius is part of the id, so transforms of different radii are cached apart.
		return getClass().getName() + Math.round(radius);
	}

}

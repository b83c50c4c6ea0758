/*
 * A Glide transformation that reuses GlideRoundTransform.roundCrop with a fixed 4dp radius
 * converted by the system display density, e.g. 12 px at density 3.0.
 */
package cn.minovio.hll.thirdparty.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角矩形图片处理，圆角半径固定为 4dp
 */
public class RoundRectTransform extends BitmapTransformation {

	private static final int RADIUS_DP = 4;

	private float radius;

	public RoundRectTransform(Context context) {
		super(context);
		this.radius = Resources.getSystem().getDisplayMetrics().density * RADIUS_DP;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		return GlideRoundTransform.roundCrop(pool, toTransform, radius);
	}

	@Override
	public String getId() {
		// The radius is fixed for this class, so the simple class name alone is a stable cache
		// key.
		return getClass().getSimpleName();
	}

}

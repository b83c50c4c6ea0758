/*
 * A Glide transformation that turns each decoded bitmap into a circular one through
 * ImageUtils.getCircleImage, ignoring the requested output size and the bitmap pool.
 */
package cn.minovio.hll.thirdparty.glide;

import android.content.Context;
import android.graphics.Bitmap;

import cc.cybevel.lib.util.ImageUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片处理（无边框）
 */
public class CircleTransform extends BitmapTransformation {

	public CircleTransform(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		return ImageUtils.getCircleImage(toTransform);
	}

	@Override
	public String getId() {
		// The simple class name is the cache key, so every instance shares cached results.
		return getClass().getSimpleName();
	}

}

/*
 * Turns a loaded bitmap into a circular image with a colored border for Glide, in two passes. The
 * first pass crops it to a circle, and the second redraws that circle with a border whose color
 * and width come from resources.
 */
package cn.minovio.hll.thirdparty.glide;

import android.content.Context;
import android.graphics.Bitmap;

import cc.cybevel.lib.util.ImageUtils;

import cn.minovio.hll.R;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片处理
 */
public class CircleBorderTransform extends BitmapTransformation {

	private Context context;

	/**
	 * The context is kept so transform can look up the border color and dimension on each call.
	 */
	public CircleBorderTransform(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		Bitmap result = ImageUtils.getCircleImage(toTransform);
		int boderColor = context.getResources().getColor(R.color.user_icon_border);
		int boderWidth = (int) context.getResources().getDimension(R.dimen.user_icon_border);
		result = ImageUtils.getCircleImage(result, result.getWidth(), true, boderColor, boderWidth);
		return result;
	}

	@Override
	public String getId() {
		// Every instance returns the same simple class name as its id, whatever context it was
		// built with.
		return getClass().getSimpleName();
	}

}

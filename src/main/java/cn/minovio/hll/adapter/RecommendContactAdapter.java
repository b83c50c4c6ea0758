/*
 * Sizes and fills image cells for a horizontal list. In hot-people mode every image is a square as
 * wide as the screen. Otherwise, when there are several images, each is 200dp tall with its width
 * scaled to keep its aspect ratio, plus a 5dp gap after all but the last cell. A single image
 * fills a screen-width square using its extreme-size URL.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AbsHListView;

public class RecommendContactAdapter extends SimpleBaseAdapter<Image> {
	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it false.
	 */
	private boolean isHotPeople = false;
	private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
	public Context mContext;
	public RecommendContactAdapter(Context context) {
		super(context);
		mContext = context;
	}
	public RecommendContactAdapter(Context context, boolean isHotPeople) {
		super(context);
		mContext = context;
		this.isHotPeople = isHotPeople;
	}
	
	@Override
	public int[] getItemResource() {
		// One layout only, so every cell is built from list_transverse_image.
		return new int[] { R.layout.list_transverse_image };
	}

	@Override
	public View getItemView(int position, View convertView, SimpleBaseAdapter<Image>.ViewHolder holder, int type) {
		Image image = getItem(position);
		ImageView iconView = (ImageView) holder.getView(R.id.image_item);
		if(isHotPeople){
			// Width and height both come from the screen width, so the image is a square.
			int width = DisplayUtil.getScreenWidth(mContext);
			int height = DisplayUtil.getScreenWidth(mContext);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
			llp.gravity = Gravity.CENTER;
			iconView.setLayoutParams(llp);
			ImageLoader.getInstance().displayImage(image.large_image, iconView, options);
		}else{
			LinearLayout.LayoutParams LayoutParams = null;
			AbsHListView.LayoutParams params = null;
			if (getCount() > 1) {
				// Multiplying before dividing keeps integer precision: with 200dp as 400px, a
				// 400x300 image gets a width of 400*400/300 = 533px. The image height must be
				// non-zero.
				LayoutParams = new LinearLayout.LayoutParams(image.getWidth() * Util.dp2px(mContext, 200) / image.getHeight(),
						Util.dp2px(mContext, 200));
					// The cell is 5dp wider than its image for every item except the last, leaving
					// a gap between neighbours; with the numbers above on a 2x screen that is 533
					// + 10 = 543px.
					int width = image.getWidth() * Util.dp2px(mContext, 200) / image.getHeight()
							+ (position == getCount() - 1 ? 0 : Util.dp2px(mContext, 5));
					int height = Util.dp2px(mContext, 200);
					params = new AbsHListView.LayoutParams(width, height);
					ImageLoader.getInstance().displayImage(image.large_image, iconView, options);
			} else {
				LayoutParams = new LinearLayout.LayoutParams(Util.screenWidth(mContext),
						Util.screenWidth(mContext));
					int width = Util.screenWidth(mContext);
					int height = Util.screenWidth(mContext);
					params = new AbsHListView.LayoutParams(width, height);
					ImageLoader.getInstance().displayImage(image.getExtreme_image(), iconView, options);
			}
			// The cell itself takes the horizontal list's own LayoutParams type, while the image
			// inside it takes LinearLayout params.
			convertView.setLayoutParams(params);
			iconView.setLayoutParams(LayoutParams);
		}
		return convertView;
	}

}

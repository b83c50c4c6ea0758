/*
 * Shows a list of image paths as square grid cells, four to a row; an empty or null entry becomes
 * an add tile instead of an image.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.minovio.hll.R;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片网格的适配器，空项显示添加按钮
 */

public class PicAdapter extends SimpleBaseAdapter<String> {

	// 要展示的参数
	private DisplayImageOptions options = ImageLoaderConfigFactory
			.buildSquareAgentThumbnails(R.drawable.default_user_icon);

	private AbsListView.LayoutParams params;

	/**
	 * Cell side is (screenWidth - 2×10dp - 3×5dp) / 4. For example, a 1080px screen at 3x density
	 * gives (1080 - 60 - 45) / 4 = 243px.
	 */
	public PicAdapter(Context context) {
		super(context);

		// 每行四张，减去两侧边距和三处间距
		int width = (Util.screenWidth(context)
				- Util.dp2px(context, 10) * 2 - Util.dp2px(context, 5) * 3) / 4;

		params = new AbsListView.LayoutParams(width, width);

	}

	@Override
	public int[] getItemResource() {
		return new int[]{R.layout.pic_item};
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {

		ImageView image = holder.getView(R.id.image);

		// The fixed square size is applied on every bind, because the layout inflated from
		// pic_item does not carry it.
		convertView.setLayoutParams(params);

		if (TextUtils.isEmpty(getItem(position))) {
			// Any load still running is cancelled first, so it cannot replace the add icon in a
			// recycled cell.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(R.drawable.ic_add);
			image.setBackgroundResource(R.drawable.ic_add);
		} else {
			image.setBackgroundResource(R.color.athens_gray);
			ImageLoader.getInstance().displayImage(getItem(position), image,
					options);

		}
		return convertView;
	}
}

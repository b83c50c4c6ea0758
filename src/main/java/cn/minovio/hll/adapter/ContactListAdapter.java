/*
 * Fills contact rows for SimpleBaseAdapter from a single layout, showing each contact's face image
 * through Universal Image Loader next to the nickname.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ContactUser;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactListAdapter extends SimpleBaseAdapter<ContactUser> {
	private boolean is_follow; // 是否已经关注

	private Context context;
	// 图片加载
	private DisplayImageOptions options = ImageLoaderConfigFactory
			.buildSquareAgentThumbnails(R.drawable.default_user_icon);

	public ContactListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The array holds just one layout id, and getItemView does not read the viewType it is given.
	 */
	@Override
	public int[] getItemResource() {
		return new int[]{R.layout.contact_list_item};
	}


	@Override
	public View getItemView(int position, View convertView,
	                        SimpleBaseAdapter<ContactUser>.ViewHolder holder, int viewType) {
		ContactUser entity = getItem(position);
		ImageView img = holder.getView(R.id.img);
		TextView name = holder.getView(R.id.name);
		// One DisplayImageOptions instance, built with the adapter, serves every row; getFace() is
		// passed straight through as the image URI.
		ImageLoader.getInstance().displayImage(entity.getFace(), img, options);
		name.setText(entity.getNickname());
		return convertView;
	}
}

/*
 * Binds each draft item, cast to Product, into a single row layout: if the product has at least
 * one image URL the first image's thumbnail is loaded into the image view, otherwise a "no image"
 * text view is shown instead, and the title is set in both cases.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DraftPostsAdapter extends SimpleBaseAdapter<Object>{

	private Context mContext;

	// 声明option
	private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.ease_default_image);

	public DraftPostsAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public int[] getItemResource() {
		return new int[] { R.layout.layout_draftpostsadapter };
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder, int type) {

		// Items are stored as Object, so an item that is not a Product throws ClassCastException
		// here; a null item leaves the row's views as they were.
		final Product product = (Product) getItem(position);
		ImageView imgPosts = (ImageView) holder.getView(R.id.imgPost);
		TextView tvPostsTitle = (TextView) holder.getView(R.id.tvPostsTitle);
		TextView tvNoPostImg = (TextView) holder.getView(R.id.tvNoPostImg);

		if (product != null) {
			// Both views get an explicit visibility in each branch so a reused row cannot keep the
			// previous item's state; e.g. a row that showed an image, rebound to a product with an
			// empty list, hides the image and shows the text.
			if(product.getImage_urls() != null && product.getImage_urls().size() > 0){
				tvNoPostImg.setVisibility(View.GONE);
				imgPosts.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(product.getImage_urls().get(0).getThumb_image(),imgPosts,options);
			}else{
				tvNoPostImg.setVisibility(View.VISIBLE);
				imgPosts.setVisibility(View.GONE);
			}
			tvPostsTitle.setText(product.getTitle());
			
		}
		return convertView;
	}

}

/*
 * Binds product records to grid cards in a RecyclerView, each showing a title, an optional price,
 * a like count with a heart toggle, the product's first image and its owner's avatar. Heart clicks
 * go to the listener given to the constructor, which can find the row through the position stored
 * in the heart's tag. Product images load through Universal Image Loader with shared options, and
 * avatars through Glide with a circular transform. Each branch of binding sets both states of a
 * view (drawable, visibility, selection, image), so a recycled card keeps nothing from the product
 * it showed before.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductStaggeredGridAdapter extends BaseRecyclerAdapter<ProductStaggeredGridAdapter.ViewHolder, Product> {

    private Context mContext;
    private View.OnClickListener listener;
    /**
     * Display options built once per adapter, with the default goods icon passed in, and shared by
     * every card's product image.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_goods);

    public ProductStaggeredGridAdapter(View.OnClickListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_productstageredgrid_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder rather than on every bind; it finds the row
        // through the tag that onBindViewHolder sets, so it stays correct after the holder is
        // recycled.
        holder.love.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Product data) {
        if (data.product_name != null) {
            holder.title.setText(data.product_name);
        } else {
            holder.title.setText(data.title);
        }
        if (data.getCoin_rate() > 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_deductible);
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // would have zero size and not appear; the bounds here are the drawable's minimum
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.title.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.title.setCompoundDrawables(null, null, null, null);
        }
        // INVISIBLE rather than GONE keeps the price line's space, so cards with and without a
        // price keep the same layout.
        if (data.price == 0) {
            holder.price.setVisibility(View.INVISIBLE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(holder.title.getContext().getString(R.string.goods_detail_price, data.price));
        }
        // Concatenating with an empty string passes text; passing the int itself would make
        // setText treat it as a string resource id.
        holder.loveCount.setText("" + data.like_num);
        if (data.is_fav == 1) {
            holder.love.setSelected(true);
            holder.love.setImageResource(R.drawable.love_select);
        } else {
            holder.love.setSelected(false);
            holder.love.setImageResource(R.drawable.love_normal);
        }
        // The position captured at bind time, read back by the click listener given to the
        // constructor.
        holder.love.setTag(position);
        // Only the first image is shown. When the list is null or empty the view is reset to the
        // default picture, so a recycled holder does not keep the previous product's picture.
        if (data.image_urls != null && !data.image_urls.isEmpty() && data.image_urls.size() > 0) {
            ImageLoader.getInstance().displayImage(data.image_urls.get(0).large_image, holder.image, options);
        } else {
            // Cancelling stops a load started for the previous product from finishing later and
            // replacing the default picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.icon_goods);
        }
        // Without a user the avatar is reset to the default icon, so another row's avatar does
        // not remain after recycling.
        if (data.user != null) {
            Glide.with(holder.icon.getContext()).load(data.user.face).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
        } else {
            // Clearing cancels any pending Glide request on this view, so a late load for an
            // earlier user cannot overwrite the default icon.
            Glide.clear(holder.icon);
            holder.icon.setImageResource(R.drawable.default_user_icon);
        }
    }

    /**
     * Looks up the card's six views once per inflated item, by the ids in
     * layout_productstageredgrid_item.
     */
    static class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        SelectableRoundedImageView image;
        ImageView icon;
        TextView title;
        TextView price;
        TextView loveCount;
        ImageView love;

        protected ViewHolder(View mView) {
            super(mView);
            image = (SelectableRoundedImageView) findView(R.id.list_goods_recommend_image);
            icon = (ImageView) findView(R.id.list_goods_recommend_icon);
            title = (TextView) findView(R.id.list_goods_recommend_title);
            price = (TextView) findView(R.id.list_goods_recommend_price);
            loveCount = (TextView) findView(R.id.list_goods_recommend_love_count);
            love = (ImageView) findView(R.id.list_goods_recommend_love);
        }
    }
}

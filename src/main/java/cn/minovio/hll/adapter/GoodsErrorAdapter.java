/*
 * Binds Product entries into recommended-goods rows of a RecyclerView. createViewHolder inflates
 * the row and attaches the caller's click listener to the heart icon once per holder.
 * onBindViewHolder fills in the title, the deduction badge, the price, the like count, the
 * favourite state, the first product picture and the owner's round avatar. The heart's tag carries
 * the row position, so the shared listener can tell which row was tapped. Every field is either
 * set or reset on each bind, because a recycled row would otherwise keep the previous product's
 * badge, image or avatar.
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

public class GoodsErrorAdapter extends BaseRecyclerAdapter<GoodsErrorAdapter.ViewHolder, Product> {

    private View.OnClickListener listener;
    /**
     * Built once per adapter, with the same loading placeholder that the no-image branch sets
     * directly.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    private Context mContext;


    public GoodsErrorAdapter(View.OnClickListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * Looks up the row's views once, at creation, so each bind only reassigns their content.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {


        SelectableRoundedImageView image;
        ImageView icon, love;
        TextView title, price,loveCount;

        protected ViewHolder(View itemView) {
            super(itemView);
            image = (SelectableRoundedImageView) findView(R.id.list_goods_recommend_image);
            icon = (ImageView) findView(R.id.list_goods_recommend_icon);
            title = (TextView) findView(R.id.list_goods_recommend_title);
            price = (TextView) findView(R.id.list_goods_recommend_price);
            loveCount = (TextView) findView(R.id.list_goods_recommend_love_count);
            love = (ImageView) findView(R.id.list_goods_recommend_love);
            findView(R.id.ll_list_goods);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product data) {
        // The product name is preferred; for example, product_name "Lamp" is shown even if title
        // is set, and title is used only when product_name is null.
        if (data.product_name != null)
            viewHolder.title.setText(data.product_name);
        else
            viewHolder.title.setText(data.title);
        // A positive coin rate puts the deductible icon at the right of the title. The bounds must
        // be set first, because setCompoundDrawables draws nothing for a drawable with empty
        // bounds. The else branch clears the icon on recycled rows.
        if (data.getCoin_rate() > 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_deductible);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.title.setCompoundDrawables(null, null, drawable, null);
        } else {
            viewHolder.title.setCompoundDrawables(null, null, null, null);
        }
        // A zero price hides the text with INVISIBLE rather than GONE, so the view keeps its space
        // and the row layout doesn't shift.
        if (data.price == 0) {
            viewHolder.price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(viewHolder.title.getContext().getString(R.string.goods_detail_price, data.price));
        }
        // Concatenating with "" turns the count into text; passing an int straight to setText
        // would be read as a string resource id.
        viewHolder.loveCount.setText(data.like_num + "");
        if (data.is_fav == 1) {
            viewHolder.love.setSelected(true);
            viewHolder.love.setImageResource(R.drawable.love_select);
        } else {
            viewHolder.love.setSelected(false);
            viewHolder.love.setImageResource(R.drawable.love_normal);
        }
        // The listener attached in createViewHolder reads this tag to find the tapped row.
        viewHolder.love.setTag(position);

        // The first image only is shown; with no images the view falls back to the default image.
        if (data.image_urls != null && !data.image_urls.isEmpty() && data.image_urls.size() > 0) {
            ImageLoader.getInstance().displayImage(data.image_urls.get(0).large_image, viewHolder.image, options);
        } else {
            // Cancelling the pending load keeps an earlier request for this recycled view from
            // later overwriting the default image.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.icon_default_imglonding);
        }
        // With a null user the icon is reset to the default avatar.
        if (data.user != null) {
            Glide.with(viewHolder.icon.getContext())
                    .load(data.user.face)
                    .transform(DataUtil.circleTransform)
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.icon);
        } else {
            // Clearing the view cancels any Glide request still pending for it before the default
            // avatar is set.
            Glide.clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.default_user_icon);
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_goods_recommend, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set once per holder rather than on every bind; the per-bind position tag
        // distinguishes the rows.
        viewHolder.love.setOnClickListener(listener);
        return viewHolder;
    }

}

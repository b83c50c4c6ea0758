/*
 * Binds each product row in a detail list and rebuilds every piece of per-item content on each
 * bind so that recycled rows never show stale data. Each bind shows the poster's name and rounded
 * avatar, a horizontal image strip, the formatted time, a title and the remark. It also fills a
 * grid with up to nine liker avatars plus a count tile. Glide loads every image, and the cell size
 * for the liker icons is derived from the screen width.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.thirdparty.glide.GlideRoundTransform;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.widget.HListView;

/**
 * Adapter for Product rows; the base class passes each position's item to onBindViewHolder.
 */
public class TypeDetailAdapter extends BaseRecyclerAdapter<TypeDetailAdapter.ViewHolder, Product> {

    /**
     * Used for Glide requests, resource lookups and inflating the liker icon layout.
     */
    private Context context;

    public TypeDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_type_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Product item) {
        if (item != null) {
            // A product without a user clears the name and avatar, so a recycled row never keeps
            // the previous item's poster.
            if (item.user != null) {
                holder.name.setText(item.user.getNickname());
                // The avatar corner radius is the tab_text_margin dimension converted to int. The
                // default user icon is shown while loading and on error, and all decoded variants
                // are disk-cached.
                Glide.with(context).load(item.user.face).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(context, (int) context.getResources().getDimension(R.dimen.tab_text_margin))).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).into(holder.userIcon);
            } else {
                holder.name.setText("");
                // Cancels any pending avatar load for this recycled view before the default icon
                // is set, so a late result cannot overwrite it.
                Glide.clear(holder.userIcon);
                holder.userIcon.setImageResource(R.drawable.default_user_icon);
            }
            // A new adapter per bind means the strip holds only this item's image_urls and never
            // carries over the previous item's images.
            TransverseImageAdapter adapter = new TransverseImageAdapter(context);
            adapter.addData(item.image_urls);
            holder.mRecyclerView.setAdapter(adapter);
            holder.time.setText(DataUtil.formatTime(item.add_time));
            // Falls back to product_name only when title is null; an empty title is still shown as
            // empty.
            holder.title.setText(item.title == null ? item.product_name : item.title);
            holder.remake.setText(item.remark);
            // Without a favourite list the grid is cleared, so a recycled row never keeps the liker
            // icons from its earlier product.
            if (item.getFav_list() != null) {
                addImageIcon(holder.lookImages, item);
            } else {
                holder.lookImages.removeAllViews();
            }
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        // 照片列表
        HListView mRecyclerView = (HListView) findView(R.id.list_image);
        //头像
        ImageView userIcon = (ImageView) findView(R.id.user_icon);
        //昵称
        TextView name = (TextView) findView(R.id.name);
        //时间
        TextView time = (TextView) findView(R.id.time);
        //标题/商品名
        TextView title = (TextView) findView(R.id.title);
        //备注
        TextView remake = (TextView) findView(R.id.remake);
        //喜欢头像
        GridLayout lookImages = (GridLayout) findView(R.id.detail_love_icon);


        protected ViewHolder(View mView) {
            super(mView);
        }
    }

    /**
     * Rebuilds the liker grid from scratch: up to nine avatar cells, then one count tile when
     * there are more than nine favourites.
     */
    private void addImageIcon(GridLayout view, Product product) {
        //添加图标
        if (product.getFav_list() != null) {
            view.removeAllViews();
            // Cell side is the screen width minus twice default_padding and one
            // user_icon_small_margin, split into ten slots. For example, with a 1080 px screen, 16
            // px padding and 8 px margin: (1080 - 32 - 8) / 10 = 104 px, truncated by integer
            // division.
            int width = (DisplayUtil.getScreenWidth(context) - (int) (context.getResources().getDimension(R.dimen.default_padding) * 2) - (int) context.getResources().getDimension(R.dimen.user_icon_small_margin)) / 10;
            // Stops at nine even when the list is longer, leaving the tenth slot for the count
            // tile.
            for (int i = 0; i < product.getFav_list().size() && i < 9; i++) {
                // Inflated without a parent, so the GridLayout assigns its own layout params when
                // the view is added below.
                View v = LayoutInflater.from(context).inflate(R.layout.layout_like_icon, null);
                Favorite favorite = product.getFav_list().get(i);
                ImageView uerIcon = (ImageView) v.findViewById(R.id.uer_icon);
                // Each avatar is a width-by-width square with a right margin of like_people
                // between neighbours.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.like_people), 0);
                uerIcon.setLayoutParams(layoutParams);
                uerIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageView flagIcon = (ImageView) v.findViewById(R.id.flag_icon);
                Glide.with(context)
                        .load(product.getFav_list().get(i).user.face)
                        .error(R.drawable.default_user_icon)
                        .placeholder(R.drawable.default_user_icon)
                        .transform(new GlideRoundTransform(context, 5))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(uerIcon);
                // The follow badge shows only when is_follow equals 1; any other value hides it.
                if (favorite.user.getIs_follow() == 1) {
                    flagIcon.setVisibility(View.VISIBLE);
                } else {
                    flagIcon.setVisibility(View.GONE);
                }
                view.addView(v);
            }
            // With, say, 12 favourites, nine avatars are shown and the tile displays like_num, not
            // the list size.
            if (product.getFav_list().size() > 9) {
                TextView textView = new TextView(context);
                textView.setWidth(width);
                textView.setHeight(width);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.gray));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_people_bg));
                // Appending "" makes a String, so setText takes the text overload instead of
                // treating the number as a resource id.
                textView.setText(product.like_num + "");
                view.addView(textView);
            }
        }
    }

}

/*
 * Binds product tiles (first image, name and vote count) either as a grid of related works (type
 * 0) or as a horizontal strip of one user's other works (type 1). getView first picks the tile's
 * square edge length and stores it in size, then hands off to the base getView, which calls
 * getItemView to apply it. The field links those two calls, so getItemView relies on being reached
 * only through this getView.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;

import java.util.List;

/**
 * 投票详情中的作品列表
 * type 0：投票相关作品（宫格）；type 1：该用户的其他作品（横向列表）
 */
public class RelatedVoteGridAdapter extends SimpleBaseAdapter<Product> {

    private int type;
    private int itemWidth;
    /**
     * 当前条目图片的边长：getView 按父控件算出，随后 getItemView 使用
     */
    private int size;

    public RelatedVoteGridAdapter(List<Product> products, Context mContext, int type) {
        super(mContext, products);
        this.type = type;
        // 横向列表每屏显示三个作品
        itemWidth = DeviceUtils.screenWidth(mContext) / 3;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_relatedvote_item};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 宫格按列宽显示正方形图片，横向列表按固定宽度
        size = itemWidth;
        // Only a grid with a column width above zero overrides the size; in every other case the
        // third-of-screen width is kept.
        if (type == 0 && parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0) {
            size = ((GridView) parent).getColumnWidth();
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        ImageView ivWorkImg = holder.getView(R.id.ivWorkImg);
        TextView tvWorkName = holder.getView(R.id.tvWorkName);
        TextView tvWorkVotes = holder.getView(R.id.tvWorkVotes);
        ViewGroup.LayoutParams layoutParams = ivWorkImg.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        ivWorkImg.setLayoutParams(layoutParams);

        Product product = getItem(position);
        // Only the first image is shown. A product with no images gets the default drawable, which
        // also replaces any bitmap left on a recycled tile.
        if (product.image_urls != null && product.image_urls.size() > 0) {
            Image image = product.image_urls.get(0);
            ImageLoadManager.getInstance().imageLoadByGlide(context, image.getThumb_image(), ivWorkImg, size, size);
        } else {
            ivWorkImg.setImageResource(R.drawable.icon_default_imglonding);
        }
        tvWorkName.setText(product.product_name);
        // A null or empty vote count shows as "0票"; otherwise the server's string is shown as is,
        // with the suffix appended.
        tvWorkVotes.setText((TextUtils.isEmpty(product.getVotes_num()) ? "0" : product.getVotes_num()) + "票");
        return convertView;
    }
}

package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class RelatedVoteGridAdapter extends BaseAdapter {

    private List<Product> products;
    private Context mContext;
    private int type;
    private int itemWidth;

    public RelatedVoteGridAdapter(List<Product> products, Context mContext, int type) {
        this.products = products;
        this.mContext = mContext;
        this.type = type;
        // 横向列表每屏显示三个作品
        itemWidth = DeviceUtils.screenWidth(mContext) / 3;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_relatedvote_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivWorkImg = (ImageView) convertView.findViewById(R.id.ivWorkImg);
            viewHolder.tvWorkName = (TextView) convertView.findViewById(R.id.tvWorkName);
            viewHolder.tvWorkVotes = (TextView) convertView.findViewById(R.id.tvWorkVotes);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 宫格按列宽显示正方形图片，横向列表按固定宽度
        int size = itemWidth;
        if (type == 0 && parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0) {
            size = ((GridView) parent).getColumnWidth();
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.ivWorkImg.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        viewHolder.ivWorkImg.setLayoutParams(layoutParams);

        Product product = products.get(position);
        if (product.image_urls != null && product.image_urls.size() > 0) {
            Image image = product.image_urls.get(0);
            ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getThumb_image(), viewHolder.ivWorkImg, size, size);
        } else {
            viewHolder.ivWorkImg.setImageResource(R.drawable.icon_default_imglonding);
        }
        viewHolder.tvWorkName.setText(product.product_name);
        viewHolder.tvWorkVotes.setText((TextUtils.isEmpty(product.getVotes_num()) ? "0" : product.getVotes_num()) + "票");
        return convertView;
    }

    class ViewHolder {
        ImageView ivWorkImg;
        TextView tvWorkName;
        TextView tvWorkVotes;
    }
}

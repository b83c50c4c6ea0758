/*
 * Fills a simple list adapter with special-column banners, at most four, each sized from the
 * screen width and loaded with Glide.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FoundSpecialColumnAdapter extends SimpleBaseAdapter<SpecialColumn.ColumnListEntity> {

    private int screenWidth;
    private int imgWidth = 0;
    private Context mContext;

    public FoundSpecialColumnAdapter(Context context) {
        super(context);
        this.mContext = context;
        screenWidth = DisplayUtil.getScreenWidth(context);
        // imgWidth is half the screen width after 30 pixels are taken off, e.g. a 1080-pixel
        // screen gives (1080 − 30) / 2 = 525.
        imgWidth = (screenWidth - 30) / 2;
    }

    @Override
    public int getCount() {
        // Caps the rows at four: six columns give 4, while fewer than four use the base count.
        return dataSource.size() < 4 ? super.getCount() : 4;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.fount_hot_title_style};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int type) {
        ImageView imageTitle = (ImageView) holder.getView(R.id.image);
        ImageView imageLabel = (ImageView) holder.getView(R.id.imageNo);
        TextView tvColumnTitle = (TextView) holder.getView(R.id.tvColumnTitle);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTitle.getLayoutParams();
        // Width is 1.3 × imgWidth and height keeps a 273:576 ratio to imgWidth; for 525 that gives
        // 682 by 248 after integer truncation.
        layoutParams.width = (int) (imgWidth * 1.3);
        layoutParams.height = imgWidth * 273 / 576;
        if (position == 4) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // getDimension returns pixels as a float, cast to int for the right margin.
            layoutParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.Spacing_3dp), 0);
        }
        imageTitle.setLayoutParams(layoutParams);
        // The same LayoutParams object goes to the label image, so both views share size and
        // margins.
        imageLabel.setLayoutParams(layoutParams);
        LogUtil.d("position=" + position);
        if (!TextUtils.isEmpty(getItem(position).getPic_url())) {
            // The override makes Glide decode at the displayed size. An empty URL skips loading
            // and clears the recycled image.
            Glide.with(mContext).load(getItem(position).getPic_url()).override(layoutParams.width, layoutParams.height).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageTitle);
        } else {
            Glide.clear(imageTitle);
            imageTitle.setImageDrawable(null);
        }
        return convertView;
    }
}

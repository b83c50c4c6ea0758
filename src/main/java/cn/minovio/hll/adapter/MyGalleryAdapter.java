/*
 * Feeds banner images to an AdapterView as an endless loop: with more than one banner the count is
 * Integer.MAX_VALUE, and every position is mapped back into the list with a modulo. Each row is
 * sized to the screen width at a fixed aspect ratio and filled by Glide.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.BannerModel;
import cn.minovio.hll.util.DeviceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MyGalleryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    private List<BannerModel> banners;


    public MyGalleryAdapter(Context context, List<BannerModel> banners) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        //当banner数量大于1时，循环滚动，返回Integer最大值
        //当banner数量<=1时，返回实际数量
        return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // For example, position 7 with 3 banners reads index 7 % 3 = 1.
        return banners.get(position % banners.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.home_viewpager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.viewflow_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            int newWidth = DeviceUtils.screenWidth(mContext);
            // Keeps the 1242:870 ratio; a 1080-pixel-wide screen gives 1080 * 870 / 1242 = 756
            // after integer division.
            int newHeigth = newWidth * 870 / 1242;
            ViewGroup.LayoutParams layoutParams = viewHolder.imageview.getLayoutParams();
            layoutParams.height = newHeigth;
            layoutParams.width = newWidth;
            Glide.with(mContext)
                    .load(banners.get(position % banners.size()).getImageUrl())
                    .override(layoutParams.width, layoutParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.imageview);
        } catch (Exception e) {

        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageview;
    }
}

package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * @功能描述 ：横向图片列表的适配器
 */
public class TransverseImageAdapter extends SimpleBaseAdapter<Image> {

    public Context mContext;
    private DisplayImageOptions options;
    ImageLoadingListener listener;
    /**
     * Hot-people mode shows each image as a screen-width square.
     */
    private boolean isHotPeople = false; //true是热门人物的大图模式，false，其他


    public TransverseImageAdapter(Context context) {
        super(context);
        mContext = context;
        options = ImageLoaderConfigFactory.getMinovioOptions();
        listener = ImageLoaderConfigFactory.getMinovioListener();
    }

    public TransverseImageAdapter(Context context, boolean isHotPeople) {
        super(context);
        mContext = context;
        options = ImageLoaderConfigFactory.getMinovioOptions();
        listener = ImageLoaderConfigFactory.getMinovioListener();
        this.isHotPeople = isHotPeople;
    }

    /**
     * 包含的item分类资源id
     */
    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.list_transverse_image};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {

        Image data = getItem(position);
        ImageView icon = holder.getView(R.id.image_item);
        // CENTER_INSIDE keeps the whole image visible inside the fixed sizes set below.
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (isHotPeople) {
            int w = DisplayUtil.getScreenWidth(mContext);
            int h = DisplayUtil.getScreenWidth(mContext);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(w, h);
            iconParams.gravity = Gravity.CENTER;
            icon.setLayoutParams(iconParams);
            ImageLoader.getInstance().displayImage(data.large_image, icon, options, listener);
        } else {
            LinearLayout.LayoutParams iconParams;
            AbsHListView.LayoutParams cellParams;
            // With several images, each is shown 200dp tall and its width keeps the aspect ratio.
            // For example, 800x400 with 200dp = 600px gives 1200px. getHeight() must be nonzero.
            if(getCount() > 1){
                int width = data.getWidth() * Util.dp2px(mContext, 200) / data.getHeight();
                int height = Util.dp2px(mContext, 200);
                iconParams = new LinearLayout.LayoutParams(width, height);
                int imgWidth = data.getWidth() * Util.dp2px(mContext, 200) / data.getHeight();
                // Items are separated by a 5dp gap, added to the cell width. The last item gets
                // none.
                int marginRight = (position == getCount() - 1 ? 0 : Util.dp2px(mContext, 5));
                int imgHeight = Util.dp2px(mContext, 200);
                cellParams = new AbsHListView.LayoutParams(imgWidth + marginRight, imgHeight);
                ImageLoadManager.getInstance().loadBigImage(data.large_image, icon);
            }else {
                // A single image fills a screen-width square and loads the extreme_image variant
                // instead of large_image.
                int width = Util.screenWidth(mContext);
                int height = Util.screenWidth(mContext);
                iconParams = new LinearLayout.LayoutParams(width, height);
                int imgWidth = Util.screenWidth(mContext);
                int imgHeight = Util.screenWidth(mContext);
                cellParams = new AbsHListView.LayoutParams(imgWidth, imgHeight);
                ImageLoadManager.getInstance().loadBigImage(data.getExtreme_image(), icon);
            }

            // The cell's size comes from the image size, so recycled views must always get new
            // params.
            convertView.setLayoutParams(cellParams);
            icon.setLayoutParams(iconParams);
        }

        return convertView;
    }

}

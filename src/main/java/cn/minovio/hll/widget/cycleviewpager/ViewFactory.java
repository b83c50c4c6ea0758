/*
 * Builds banner ImageViews from image URLs, sizing each to the full screen width at a fixed aspect
 * ratio and loading the image asynchronously through Universal Image Loader.
 */
package cn.minovio.hll.widget.cycleviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.minovio.hll.R;
import cn.minovio.hll.util.DeviceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {
    /**
     * 将一个图片地址，转换成一个imageview
     */
    public static ImageView getImageView(final Context mContext, final String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(
                R.layout.view_banner, null);
        int newWidth = DeviceUtils.screenWidth(mContext);
        // Keeps an 870:1242 height-to-width ratio; a 1080-pixel-wide screen gives 1080 * 870 /
        // 1242 = 756 pixels, because integer division truncates.
        int newHeigth = newWidth * 870 / 1242;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(newWidth, newHeigth);
        imageView.setLayoutParams(layoutParams);

        // Returns at once; the picture appears in the view only after the load finishes.
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}

/*
 * Builds Universal-Image-Loader display options and a load listener. Both option factories start
 * from defaultBuilder, which sets one placeholder for loading, an empty URI and failure, and turns
 * on memory and disk caching. The round variant adds a circular displayer. getMinovioListener
 * returns a listener that fades an image in the first time its URI finishes loading in the
 * process.
 */
package cn.minovio.hll.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.minovio.hll.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Universal-Image-Loader 显示配置
 */
public class ImageLoaderConfigFactory {

    /**
     * 淡入动画时长（毫秒）
     */
    private static final int FADE_IN_DURATION = 500;

    /**
     * 方形缩略图：加载中、地址为空、加载失败时都显示 defaultImg
     */
    public static DisplayImageOptions buildSquareAgentThumbnails(int defaultImg) {
        return defaultBuilder(defaultImg).build();
    }

    /**
     * 圆形图片（如用户头像）
     */
    public static DisplayImageOptions buildRoundOptions(int defaultImg) {
        return defaultBuilder(defaultImg)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 加载中、地址为空、加载失败时都显示 defaultImg，缓存到内存和磁盘
     */
    private static DisplayImageOptions.Builder defaultBuilder(int defaultImg) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 应用默认的大图显示配置
     */
    public static DisplayImageOptions getMinovioOptions() {
        return buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    }

    /**
     * 图片第一次显示时淡入，之后直接显示
     */
    public static ImageLoadingListener getMinovioListener() {
        return new AnimateFirstDisplayListener();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so one list is shared by all listener instances for the life of the process;
         * entries are only added, never removed, and each single call on the list is synchronized.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only successful loads into an ImageView are tracked; contains on a LinkedList scans
            // every URI stored so far.
            if (loadedImage != null && view instanceof ImageView) {
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Starts a fade-in on the image already set in the view; a URI seen before is
                    // shown without animation.
                    FadeInBitmapDisplayer.animate(view, FADE_IN_DURATION);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}

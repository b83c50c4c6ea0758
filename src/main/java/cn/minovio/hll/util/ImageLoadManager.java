/*
 * Image loading helper kept as a single lazily created instance. loadBigImage goes through
 * Universal Image Loader with display options and a listener that the instance takes from
 * ImageLoaderConfigFactory. The other loaders use Glide with full disk caching and a default
 * drawable for both placeholder and error. The GestureImageView variants deliver a Bitmap into a
 * SimpleTarget and set it by hand, optionally rotating it first. getImageViewHeight is a pure
 * helper that sizes a view to an image's aspect ratio.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.minovio.hll.R;
import cn.minovio.hll.widget.GestureImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载 管理类<br>
 */
public class ImageLoadManager {

    /**
     * Assigned once by getInstance. There is no other setter.
     */
    private static ImageLoadManager imageLoadManager;

    /**
     * Built once when the singleton is created, and reused by every loadBigImage call.
     */
    DisplayImageOptions options = ImageLoaderConfigFactory.getMinovioOptions();

    ImageLoadingListener listener = ImageLoaderConfigFactory.getMinovioListener();

    private ImageLoadManager() {
    }

    /**
     * Checks for null both outside and inside the class lock. Callers only lock while the instance
     * is still null, and the inner check stops two racing threads from each creating one.
     */
    public static ImageLoadManager getInstance() {
        if (imageLoadManager == null) {
            synchronized (ImageLoadManager.class) {
                if (imageLoadManager == null) {
                    imageLoadManager = new ImageLoadManager();
                }
            }
        }
        return imageLoadManager;
    }

    /**
     * 加载大图
     */
    public void loadBigImage(String imgPath, ImageView loadView) {
        ImageLoader.getInstance().displayImage(imgPath, loadView, options,
                listener);
    }

    /**
     * 计算图片加载高度<br>
     *
     * @param screenWidth
     * @param imgWidth
     * @param imgHeight
     */
    public int getImageViewHeight(int screenWidth, int imgWidth, int imgHeight) {
        int width = imgWidth;
        int height = imgHeight;
        // A zero dimension falls back to a 1:1 ratio, which avoids dividing by zero. The result is
        // then simply screenWidth.
        if (width == 0 || height == 0) {
            width = 1;
            height = 1;
        }
        // 控件宽度为父容器的宽度，高度通过比例来获得
        return screenWidth * height / width;
    }

    /**
     * Glide 图片加载
     */
    public void imageLoadByGlide(Context mContext, String imgPath, ImageView imageView) {
        // Uses the shared default loading drawable for both placeholder and error.
        imageLoadByGlide(mContext, imgPath, imageView, R.drawable.icon_default_imglonding);
    }

    /**
     * Glide 图片加载
     */
    public void imageLoadByGlide(Context mContext, String imgPath, ImageView imageView, int width, int height) {
        // Decodes at exactly width x height pixels and crops to fill them. dontAnimate shows the
        // result without a crossfade.
        Glide.with(mContext).load(imgPath)
                .override(width, height)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.icon_default_imglonding)
                .error(R.drawable.icon_default_imglonding)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * glide 圆角图片加载
     *
     * @param mContext
     * @param imgPath
     * @param ivHead
     */
    public void imageLoadCustomizeView(Context mContext, String imgPath,
                                       final SelectableRoundedImageView ivHead) {
        // Loads straight into ivHead, so placeholder and error images reach the view and the
        // request is bound to it.
        Glide.with(mContext).load(imgPath).asBitmap()
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivHead);
    }

    /**
     * The SimpleTarget is not bound to ivHead, and only onResourceReady is overridden. So the
     * placeholder and error drawables never reach the view, and only a successful bitmap is shown.
     */
    public void imageLoadCustomizeView(final Context mContext, String imgPath,
                                       final GestureImageView ivHead) {
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivHead.setImageBitmap(resource);
            }
        };
        Glide.with(mContext).load(imgPath).asBitmap()
                .placeholder(R.drawable.icon_default_imglonding)
                .error(R.drawable.icon_default_imglonding)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(simpleTarget);
    }

    /**
     * 图片旋转
     *
     * @param mContext
     * @param imgPath
     * @param ivHead
     * @param angle
     */
    public void imageLoadCustomizeViewRotate(final Context mContext, String imgPath,
                                             final GestureImageView ivHead, final int angle) {
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    // Rotates the decoded bitmap by angle through ImageUtil.toturn. The next null
                    // check guards that call's result before it reaches the view.
                    resource = ImageUtil.toturn(resource, angle);
                }
                if (resource != null) {
                    ivHead.setImageBitmap(resource);
                }
            }
        };
        Glide.with(mContext).load(imgPath).asBitmap()
                .placeholder(R.drawable.icon_default_imglonding)
                .error(R.drawable.icon_default_imglonding)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(simpleTarget);
    }

    /**
     * Glide 图片加载
     */
    public void imageLoadByGlide(Context mContext, String imgPath, ImageView imageView, int defaultImg) {
        // No override is given, so Glide sizes the request from the target ImageView.
        Glide.with(mContext).load(imgPath)
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}

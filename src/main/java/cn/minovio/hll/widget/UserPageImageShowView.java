/*
 * Shows a swipeable pager of images with a row of indicator dots, built from a list of image URLs
 * that the caller passes to initViewData together with a click listener and a Handler.
 * initViewData stores these and then builds one prebuilt ImageView page and one dot per URL. The
 * pager adapter loads each page's image through Glide when that page is instantiated, and the
 * page-change listener moves the highlighted dot. Long-pressing page 0 offers to save that image.
 * Long-pressing any other page offers to save or share the URL at index 1; sharing posts a message
 * to the caller's Handler. Nothing is inflated until initViewData is called with a non-empty list.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.dialog.alert.ActionSheetDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class UserPageImageShowView extends FrameLayout {
    /**
     * Image URLs in page order; the long-press actions read index 0 as the user's head image and
     * index 1 as the QR code.
     */
    private List<String> mLunboEntityList;
    /**
     * One ImageView per URL, indexed by page position; the adapter adds and removes these same
     * objects instead of creating new views.
     */
    private List<ImageView> imageViewsList;
    /**
     * Dots in the same order as the pages, so dot i belongs to page i.
     */
    private List<View> dotViewsList;
    /**
     * The pager set up by initUI for this instance.
     */
    private ViewPager viewPager;
    private Context mContext;
    /**
     * Only destoryBitmaps reads this; it caps that loop at five images regardless of the list
     * size.
     */
    private static final int IMAGE_COUNT = 5;

    /**
     * Receives the share-QR-code message; it is set only through initViewData.
     */
    private Handler handler;
    /**
     * Attached to every page, and each page's tag holds its position, so the listener can read
     * v.getTag() to tell which page was clicked.
     */
    private View.OnClickListener listener;
    /**
     * Used as Message.what, so code receiving messages on the caller's Handler can recognise the
     * share request.
     */
    public static final int TAG_SHARERQCODE = 484165;

    /**
     * Chains to the three-argument constructor, which already sets mContext and creates the lists.
     */
    public UserPageImageShowView(Context context) {
        this(context, null);
        mContext = context;
    }

    public UserPageImageShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Only creates the empty lists; the layout is inflated later by initUI, once there is data.
     */
    public UserPageImageShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initData();
    }

    private void initData() {
        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<View>();
    }

    /**
     * Returns without inflating anything for a null or empty list, so the view stays empty.
     */
    private void initUI(Context context) {
        if (mLunboEntityList == null || mLunboEntityList.size() == 0)
            return;
        LayoutInflater.from(context).inflate(R.layout.layout_user_page_image_show, this, true);

        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        // Clears the layout's dots before one dot per URL is added below.
        dotLayout.removeAllViews();

        // 热点个数与图片特殊相等
        for (int i = 0; i < mLunboEntityList.size(); i++) {
            ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_image_user_page, null);
            // CENTER_CROP is set directly only on page 0; the Glide request below also asks every
            // page for centerCrop.
            if (i == 0)
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewsList.add(view);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not density-independent units.
            params.leftMargin = 4;
            params.rightMargin = 4;
            // The pager opens on page 0, so the first dot starts selected.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.his_point_select);
            } else {
                dotView.setBackgroundResource(R.drawable.his_point_normal);
            }
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * getCount is the number of prebuilt views, and instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject can compare by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Detaches the view but keeps it in imageViewsList, so it can be added again when the page
         * comes back into range.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = imageViewsList.get(position);
            // Runs each time a page is instantiated; DiskCacheStrategy.ALL lets repeat loads of
            // the same URL come from Glide's disk cache.
            Glide.with(getContext())
                    .load(mLunboEntityList.get(position))
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageViewsList.get(position).setTag(position);
            imageViewsList.get(position).setOnClickListener(listener);
            // A final copy of the position, so the anonymous listener can read it.
            final int p = position;
            imageViewsList.get(position).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (p == 0) {
                        //保存用户头像
                        saveUserHeadImg();
                    } else {
                        saveQRCodeImg();
                    }
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the click listener when the finger lifts.
                    return false;
                }
            });
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * No adapter state is saved, so restoreState has nothing to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int positon, float arg1, int arg2) {
        }

        /**
         * Highlights only the dot at pos and resets all others; for example, pos 2 of 4 selects
         * dot 2 and sets dots 0, 1 and 3 to normal.
         */
        @Override
        public void onPageSelected(int pos) {
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos) {
                    dotViewsList.get(pos).setBackgroundResource(R.drawable.his_point_select);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.his_point_normal);
                }
            }
        }
    }

    /**
     * Opens a one-item action sheet whose only item saves URL 0.
     */
    private void saveUserHeadImg() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveImg(mLunboEntityList.get(0));
                            }
                        }).show();
    }

    /**
     * Both items work on URL 1, whichever non-first page was long-pressed.
     */
    private void saveQRCodeImg() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存二维码", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveImg(mLunboEntityList.get(1));
                            }
                        }).addSheetItem("分享二维码", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The receiver gets the QR code URL as msg.obj and can match the message
                        // on TAG_SHARERQCODE.
                        Message msg = new Message();
                        msg.what = TAG_SHARERQCODE;
                        msg.obj = mLunboEntityList.get(1);
                        handler.sendMessage(msg);
                    }
                }).show();
    }

    /**
     * Fetches the URL's image and saves it to the gallery. The file name is the text between the
     * last "/" and the last ".", so "a/b/qr.png" becomes "minovio_qr.jpg". A URL with no "." or
     * with "." before the last "/" uses the whole text after the last "/". A failed or cancelled
     * load is silently ignored.
     */
    private void saveImg(String imgPath) {
        LogUtil.d("保存图片地址图片：" + imgPath);
        int nameStart = imgPath.lastIndexOf("/") + 1;
        int nameEnd = imgPath.lastIndexOf(".");
        final String fileName = imgPath.substring(nameStart, nameEnd >= nameStart ? nameEnd : imgPath.length());
        // The load is asynchronous; fileName is computed beforehand and captured for the
        // completion callback.
        ImageLoader.getInstance().loadImage(imgPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // path is only used for the log line; Util.saveImageToGallery decides where the
                // file is written, under the name "minovio_" plus fileName plus ".jpg".
                String path = AppConfig.APP_FOLDER + "minovio_" + fileName + ".jpg";
                Util.saveImageToGallery(mContext, loadedImage, "minovio", "minovio_" + fileName + ".jpg");
                LogUtil.d("二维码已保存到" + path);
                CustomToast.showText("已保存");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Detaches the drawable callbacks of the first IMAGE_COUNT images.
     */
    private void destoryBitmaps() {
        for (int i = 0; i < IMAGE_COUNT; i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }

        }
    }

    /**
     * 通用的图片轮播控件初始化
     *
     * @param list          轮播小图列表
     * @param mlistener      轮播图点击事件
     */
    public void initViewData(List<String> list, View.OnClickListener mlistener, Handler handler) {
        // A null list is ignored entirely, so the handler and listener are not stored either.
        if (list != null) {
            this.handler = handler;
            listener = mlistener;
            mLunboEntityList = list;
            initUI(getContext());
        }
    }
}

/*
 * Pages full-screen through the image URLs passed in the imgs extra, starting at the position
 * extra. In edit mode, a title bar offers a delete that drops the current image and rebuilds the
 * adapter. Otherwise, a counter and a rotate control are shown, and they hide after a countdown
 * that runs as a chain of delayed mHandler messages, reappearing when the page changes. finish
 * always returns the current URL list through setResult, so the caller sees any deletions.
 * childView links each page position to its image view so the rotate control can reach the visible
 * image.
 */
package cn.minovio.hll.activity.user.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.GestureImageView;

import com.alexvasilkov.gestures.Settings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用ViewPager 展示多张图片
 */
public class ImageViewActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_right_text)
    TextView delete;
    @Bind(R.id.titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.tvImgDirectory)
    TextView tvImgDirectory;
    @Bind(R.id.layoutChange)
    LinearLayout layoutChange;
    /**
     * A new adapter is created after every deletion, because the page count changes.
     */
    ViewPagerAdapter adapter;


    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Maps a page position to its image view. It is filled in instantiateItem, pruned in
     * destroyItem, and cleared whenever a ViewPagerAdapter is built.
     */
    private Map<Integer, GestureImageView> childView = new HashMap<>();
    private String[] imgs;
    private int position = 0;

    public static final String IMGS = "imgs";
    public static final String POSITION = "position";

    public static final int REQUEST_CODE = 0xc6;

    /**
     * These are the message codes for mHandler: show the controls, hide them, and one countdown
     * tick.
     */
    private final int OperateVISIBLE = 0, OperateGONE = 1, OperateRun = 2;


    /**
     * timeLong holds the ticks left before the controls hide. It starts at MaxTime and is reset to
     * MaxTime when a page is selected.
     */
    private int MaxTime = 5, timeLong = MaxTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            imgs = getIntent().getExtras().getStringArray(IMGS);
            position = getIntent().getExtras().getInt(POSITION);
            adapter = new ViewPagerAdapter();
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
            // The counter is one-based, so position 0 of three images shows "1/3".
            title.setText((position + 1) + "/" + imgs.length);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int p) {
                    position = p;
                    title.setText((position + 1) + "/" + imgs.length);
                    tvImgDirectory.setText((position + 1) + "/" + imgs.length);
                    timeLong = MaxTime;
                    // The show message is only queued here. The visibility check below still sees
                    // the old state, and a new countdown chain starts only if the controls were
                    // hidden; when they are visible, the running chain is still going and simply
                    // uses the reset timeLong.
                    mHandler.sendEmptyMessage(OperateVISIBLE);

                    if (layoutChange.getVisibility() == View.GONE) {
                        mHandler.sendEmptyMessage(OperateRun);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The isEdit extra chooses the mode: a title bar with delete, or a counter with the
            // rotate control.
            if (getIntent().getExtras().getBoolean("isEdit")){
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMakeSureDelete();
                    }
                });
                titlebar.setVisibility(View.VISIBLE);
                tvImgDirectory.setVisibility(View.GONE);
                layoutChange.setVisibility(View.GONE);
            }else {
                titlebar.setVisibility(View.GONE);
                tvImgDirectory.setVisibility(View.VISIBLE);
                layoutChange.setVisibility(View.VISIBLE);
            }
            tvImgDirectory.setText((position + 1) + "/" + imgs.length);

        }
        
        layoutChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                GestureImageView child = childView.get(position);
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                int height = layoutParams.height;

                // 已经加载完成才能改变角度
                if (height != 0 && height < DeviceUtils.screenWidth(ImageViewActivity.this)) {
                    // needAngle is shared across pages and flips on each accepted tap. For
                    // example, the first tap reloads the image at 90 degrees, the second at 0, the
                    // third at 90 again.
                    int angle = 0;
                    if (needAngle) {
                        needAngle = false;
                        angle = 90;
                    } else {
                        needAngle = true;
                    }
                    ImageLoadManager.getInstance().imageLoadCustomizeViewRotate(ImageViewActivity.this, imgs[position],
                            child, angle);
                }
            }
        });

        // Starts the first countdown chain in both modes, so the controls hide after about five
        // seconds unless a page change resets the countdown.
        mHandler.sendEmptyMessage(OperateRun);

    }

    private void showOperateAngle(){

    }

    private void showMakeSureDelete(){
        CustomDialog dialog=new CustomDialog(context);
        dialog.setMessage("确定删除图片?");
        dialog.setYesButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteImg();
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the array without the current index. For example, with three images and position 2,
     * two remain; since 2 >= 2, position drops to 1 and the title shows "2/2". Deleting the only
     * image calls finish, which returns an empty list.
     */
    private void deleteImg(){
        ArrayList<String> newImgs=new ArrayList<>();
        for (int i=0;i<imgs.length;i++){
            if (i!=position) {
                newImgs.add(imgs[i]);
            }
        }

        imgs=newImgs.toArray(new String[newImgs.size()]);
        if (newImgs.size()>0){
            if(position>=newImgs.size()){
                position--;
            }
            adapter = new ViewPagerAdapter();
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
            title.setText((position + 1) + "/" + imgs.length);
        }else {
            finish();
        }

    }


    @Override
    public void finish(View v) {
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        ArrayList<String> newImgs=new ArrayList<>();
        for (int i=0;i<imgs.length;i++){
            newImgs.add(imgs[i]);
        }
        intent.putStringArrayListExtra(IMGS,newImgs);
        setResult(RESULT_OK,intent);
        super.finish();
    }

    /**
     * Its constructor clears childView, so views from a previous adapter are never found by
     * position.
     */
    class ViewPagerAdapter extends PagerAdapter {
        public ViewPagerAdapter() {
            childView.clear();
        }

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, because instantiateItem returns the view it
            // adds.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view is also dropped from childView so a re-created page can take its place.
            container.removeView((View) object);
            // The identity check keeps a newer view already stored for the same position from
            // being removed.
            if (childView.get(position) == object) {
                childView.remove(position);
            }
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            GestureImageView gestureImageView = new GestureImageView(context);
            // Allows pan, pinch and double-tap zoom up to ten times, with rotation gestures off.
            // The image fits inside the page, centred, with no overscroll.
            gestureImageView.getController().getSettings()
                    .setMaxZoom(10)
                    .setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true)
                    .setRotationEnabled(false)
                    .setOverscrollDistance(0f, 0f).setOverzoomFactor(2f)
                    .setFillViewport(false)
                    .setFitMethod(Settings.Fit.INSIDE)
                    .setGravity(Gravity.CENTER);
            container.addView(gestureImageView);

            ImageLoadManager.getInstance().imageLoadCustomizeView(ImageViewActivity.this, imgs[position], gestureImageView);

            gestureImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the image closes the viewer, which also returns the current list.
                    finish();
                }
            });

            // Destroyed pages are removed from the map, so a re-created page is stored again.
            if (childView.size() < imgs.length) {
                // Each position is a distinct key, so the map is full only when every page has an
                // entry. For example, with three images and pages 0 and 1 stored, page 2 is still
                // added.
                childView.put(position, gestureImageView);
            }
            return gestureImageView;
        }
    }

    /**
     * The handler is created with the activity, so its messages run on the main thread and may
     * change views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OperateVISIBLE:
                    if (layoutChange.getVisibility() == View.GONE) {
                        layoutChange.setVisibility(View.VISIBLE);
                        tvImgDirectory.setVisibility(View.VISIBLE);
                    }

                    break;
                case OperateGONE:
                    if (layoutChange.getVisibility() == View.VISIBLE) {
                        layoutChange.setVisibility(View.GONE);
                        tvImgDirectory.setVisibility(View.GONE);
                    }
                    break;
                case OperateRun:
                    if (timeLong > 0) {
                        // Each tick lowers the count and posts the next tick one second later.
                        // Starting from 5, the count reaches 0 after five ticks, and the next tick
                        // sends OperateGONE about five seconds after the chain began.
                        timeLong--;
                        Message mMessage = new Message();
                        mMessage.what = OperateRun;
                        mHandler.sendMessageDelayed(mMessage, 1000);
                    } else {
                        timeLong = 0;
                        mHandler.sendEmptyMessage(OperateGONE);
                    }

                    break;
            }
        }
    };


    /**
     * When true, the next accepted tap on the rotate control loads the image turned 90 degrees.
     */
    private boolean needAngle=true;



}

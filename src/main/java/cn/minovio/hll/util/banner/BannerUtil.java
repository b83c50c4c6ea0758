/*
 * Sizes a banner container to the screen width and binds a list of banner entries to a cycling
 * pager fragment. Taps on a banner either go to the dispatcher or open the entry's link in a web
 * page. The constructor sizes the view and looks up the pager fragment, so initBannerData must
 * only be called after construction. Tap results come back through the listener field, which is
 * handed to the pager in initBannerData.
 */
package cn.minovio.hll.util.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.entity.BannerModel;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.widget.cycleviewpager.CycleViewPager;
import cn.minovio.hll.widget.cycleviewpager.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class BannerUtil {
    private List<BannerModel> banners = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();
    private Context mContext;
    private View bannerView;
    private CycleViewPager cycleViewPager;

    public BannerUtil(Context context, View bannerView) {
        this.mContext = context;
        this.bannerView = bannerView;
        initBannerView();
    }

    private void initBannerView() {
        int newWidth = DeviceUtils.screenWidth(mContext);
        // Keeps a 1242:870 width-to-height ratio using integer division; for example, a width of
        // 1080 gives 1080*870/1242 = 756.
        int newHeigth = newWidth*870/1242;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(newWidth, newHeigth);
        bannerView.setLayoutParams(layoutParams);
        // The context must be a HomeActivity whose layout holds this fragment id; any other
        // context makes the cast throw.
        cycleViewPager = (CycleViewPager) ((HomeActivity)mContext).getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
    }

    /**
     * bannerData must not be empty, or get(size - 1) throws. For entries A, B, C the views become
     * C, A, B, C, A: the copies at both ends pad the list for wrap-around, so views holds n + 2
     * images against n entries.
     */
    public void initBannerData(List<BannerModel> bannerData) {
        views.clear();
        views.add(ViewFactory.getImageView(mContext, bannerData.get(bannerData.size() - 1).getImageUrl()));
        for (int i = 0; i < bannerData.size(); i++) {
            views.add(ViewFactory.getImageView(mContext, bannerData.get(i).getImageUrl()));
        }
        views.add(ViewFactory.getImageView(mContext, bannerData.get(0).getImageUrl()));

        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, bannerData, mAdCycleViewListener);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * A tap acts only while the pager is in cycle mode and the entry has a non-empty advert URL.
     * It logs a behavior record, then lets DispatchUriOpen try the URI first. Only if that returns
     * false does it open MyLoadWebActivity, passing the entry, an empty title and the URL.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerModel info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                if (info != null && !TextUtils.isEmpty(info.getAdvertUrl())) {
                    DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击焦点图" + info.getAdvertId(), "热门");
                    Uri openUri = Uri.parse(info.getAdvertUrl());
                    if (openUri != null) {
                        boolean isDispatch = DispatchUriOpen.getInstance().dispatchHotSearchUri(openUri, mContext);
                        if (!isDispatch) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("BannerModel", info);
                            bundle.putString("WEB_TITLE","");
                            bundle.putString("WEB_URL", openUri.toString());
                            Intent intent = new Intent(mContext, MyLoadWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    };
}

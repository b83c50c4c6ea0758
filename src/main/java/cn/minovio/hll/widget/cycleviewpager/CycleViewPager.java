/*
 * Fragment that builds its own view: a ViewPager of caller-supplied image views with a row of dots
 * over its bottom-right corner. setData and onCreateView may come in either order; whichever comes
 * second calls bindData, which makes one dot per real banner, wires clicks to the listener with
 * the banner's real index, installs the adapter and starts the auto-turn timer. The page listener
 * tracks currentPosition, updates the dots, restarts the timer after a manual swipe and, in cycle
 * mode, jumps off the edge copies. isCycle is read at binding and on every page change, so
 * setCycle belongs before setData.
 */
package cn.minovio.hll.widget.cycleviewpager;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.adapter.ViewPagerAdapter;
import cn.minovio.hll.entity.BannerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图（放在布局里的 Fragment）：左右滑动的图片加底部的圆点指示器，可自动轮播。
 * For looping (setCycle(true)) the caller passes N+2 views: a copy of the last banner, the N
 * banners, and a copy of the first. When the pager settles on a copy it jumps without animation
 * to the real page the copy stands for, so the banners seem to go round.
 */
public class CycleViewPager extends Fragment {
    /**
     * The pager's pages in pager order, including the two loop copies in cycle mode.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Indexed by real banner index, not by pager position.
     */
    private List<BannerModel> infos = new ArrayList<>();
    private ImageCycleViewListener mImageCycleViewListener;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<View> indicators = new ArrayList<>();

    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * 自动轮播间隔（毫秒）
     */
    private int time = 5000;
    /**
     * A pager position in 0..imageViews.size()−1, not a banner index.
     */
    private int currentPosition = 0;
    /**
     * True from the start of a drag until the pager is idle; the auto-turn skips its move while it
     * is set.
     */
    private boolean isDragging = false;
    /**
     * Created in onCreateView; until then scheduleWheel returns without posting anything.
     */
    private CycleViewPagerHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler = new CycleViewPagerHandler(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtil.dip2px(getActivity(), 10);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Data given before the view existed is bound now.
        if (!imageViews.isEmpty()) {
            bindData();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending auto-turn once the pager is gone.
        handler.removeCallbacks(wheelRunnable);
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * 自动轮播开关
     */
    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Takes effect at once: the pending turn is removed and, if switched on, reposted.
        scheduleWheel();
    }

    /**
     * 自动轮播间隔（毫秒）
     */
    public void setTime(int time) {
        this.time = time;
        scheduleWheel();
    }

    /**
     * 指示器居中（默认在右下角）
     */
    public void setIndicatorCenter() {
        // Needs onCreateView to have run; before that indicatorLayout is null and this throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * @param views    轮播的图片；循环时首尾各多一张（见类说明）
     * @param list     每张真实图片对应的数据
     * @param listener 图片点击回调
     */
    public void setData(List<ImageView> views, List<BannerModel> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        imageViews.clear();
        imageViews.addAll(views);
        infos.clear();
        infos.addAll(list);
        // Before onCreateView the binding waits until the view is created.
        if (viewPager != null) {
            bindData();
        }
    }

    private void bindData() {
        int realCount = realCount();
        indicators.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < realCount; i++) {
            View dot = new View(getActivity());
            int size = DisplayUtil.dip2px(getActivity(), 7);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = DisplayUtil.dip2px(getActivity(), 3);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        // A single banner needs neither dots nor paging hints.
        indicatorLayout.setVisibility(realCount > 1 ? View.VISIBLE : View.GONE);

        for (int i = 0; i < imageViews.size(); i++) {
            final ImageView imageView = imageViews.get(i);
            // With cycle on and 5 views, view 0 maps to banner 2 and view 4 to banner 0.
            final int realIndex = toRealIndex(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check covers a data list shorter than the banner count.
                    if (mImageCycleViewListener != null && realIndex >= 0 && realIndex < infos.size()) {
                        mImageCycleViewListener.onImageClick(infos.get(realIndex), realIndex, imageView);
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter(new ArrayList<View>(imageViews)));
        // In cycle mode the pager starts on position 1, the first real banner, not the leading
        // copy.
        currentPosition = isCycle && imageViews.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(toRealIndex(currentPosition));
        scheduleWheel();
    }

    private int realCount() {
        // N+2 views give N banners; with two views or fewer cycle mode is ignored and every view
        // counts.
        return isCycle && imageViews.size() > 2 ? imageViews.size() - 2 : imageViews.size();
    }

    /**
     * Pager position to banner index (the looping copies map to the banner they copy).
     */
    private int toRealIndex(int position) {
        // Example with 5 views (3 banners): positions 0,1,2,3,4 map to banners 2,0,1,2,0.
        if (!(isCycle && imageViews.size() > 2)) {
            return position;
        }
        int realCount = imageViews.size() - 2;
        if (position == 0) {
            return realCount - 1;
        }
        if (position == imageViews.size() - 1) {
            return 0;
        }
        return position - 1;
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            // A fresh oval per dot on each call: the selected dot is white, the others
            // semi-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicators.get(i).setBackground(dot);
        }
    }

    private void scheduleWheel() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(wheelRunnable);
        // Posts only with auto-turn on and more than one real banner; otherwise the timer just
        // stays cleared.
        if (isWheel && realCount() > 1) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && !isDragging && imageViews.size() > 1) {
                // In cycle mode with 5 views, from position 3 the next is the copy at 4, and the
                // idle handler then jumps to 1; without cycle, 3 views go 2 → 0 with a backward
                // slide.
                int next = (currentPosition + 1) % imageViews.size();
                viewPager.setCurrentItem(next, true);
            }
            // Reposts itself, so turns repeat every time milliseconds, even when this turn was
            // skipped for a drag.
            scheduleWheel();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // This position feeds both the next auto-turn and the edge-copy jump below.
            currentPosition = position;
            setIndicator(toRealIndex(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isDragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (isDragging) {
                    isDragging = false;
                    // A manual swipe restarts the wait for the next automatic turn.
                    scheduleWheel();
                }
                int max = imageViews.size() - 1;
                // With 5 views, settling on 4 jumps to 1 and settling on 0 jumps to 3; the jump
                // selects a page showing the same banner, so the dots stay put.
                if (isCycle && imageViews.size() > 2 && (currentPosition == 0 || currentPosition == max)) {
                    // Settled on a copy: jump to the real page it stands for.
                    currentPosition = currentPosition == 0 ? max - 1 : 1;
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        }
    };

    /**
     * Receives the banner's data, its real index and the clicked image view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(BannerModel info, int position, View imageView);
    }
}

/*
 * Serves a caller-held list of ready-made views as ViewPager pages. A page's view is added to the
 * container when it is shown and removed when it is discarded, and each view is its own page key.
 */
package cn.minovio.hll.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 PagerAdapter；列表由调用方持有，增删后调用 notifyDataSetChanged
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the view's current index so moved pages keep their place after
        // notifyDataSetChanged. Views no longer in the list get POSITION_NONE, so the pager drops
        // them.
        int index = views == null ? -1 : views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Supplies ViewPager pages from a list of TabPagerInfo. Each page's Fragment is created by the
 * class name of the entry's fragment class, with no arguments, and getItemData returns the entry
 * itself for the tab's text and icon. A null list counts as zero pages.
 */
package cc.cybevel.lib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cc.cybevel.lib.vo.TabPagerInfo;

import java.util.List;

/**
 * TabPager 的页面适配器：每个 TabPagerInfo 一页，页面 Fragment 在第一次显示时按类名创建
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<TabPagerInfo> list;

    public TabPagerAdapter(Context context, FragmentManager fm, List<TabPagerInfo> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager base class calls this when it has no stored fragment for the position, so a
        // new instance is created on each call.
        return Fragment.instantiate(context, list.get(position).fragment.getName());
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Tab 的文字和图标
     */
    public TabPagerInfo getItemData(int position) {
        return list.get(position);
    }
}

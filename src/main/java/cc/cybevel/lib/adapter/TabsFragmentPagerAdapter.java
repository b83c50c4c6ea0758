/*
 * Links a TabView to a ViewPager of fragment pages. The constructor installs this adapter on the
 * pager and then hands the pager to the TabView, which reads its titles from this adapter. After
 * adding pages with addTab, the caller must call notifyDataSetChanged, which refreshes both the
 * pager and the tab titles. detachAllFragment finds the fragments the pager base class has stored
 * under its tag scheme and detaches them in one transaction.
 */
package cc.cybevel.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import cc.cybevel.lib.vo.TabInfo;
import cc.cybevel.lib.widget.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * TabView + ViewPager 的 Fragment 页面适配器：addTab 加入页面，notifyDataSetChanged 同时刷新 TabView
 */
public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final TabView tabView;
    private final List<TabInfo> tabs = new ArrayList<TabInfo>();

    public TabsFragmentPagerAdapter(FragmentManager fm, TabView tabView, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.tabView = tabView;
        // This must come before setViewPager, because TabView rebuilds its titles from the pager's
        // adapter straight away. At this point there are no tabs yet, so the strip starts empty.
        viewPager.setAdapter(this);
        tabView.setViewPager(viewPager);
    }

    public void addTab(TabInfo tabInfo) {
        // This only adds to the list, and nothing redraws until notifyDataSetChanged is called.
        tabs.add(tabInfo);
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        // The context comes from the TabView, and the TabInfo args become the fragment's
        // arguments.
        return Fragment.instantiate(tabView.getContext(), info.clss.getName(), info.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        tabView.notifyDataSetChanged();
    }

    /**
     * 分离 FragmentManager 中已为该 ViewPager 保存的页面 Fragment（标签与 FragmentPagerAdapter 相同）
     */
    public void detachAllFragment(int viewPagerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            // Example: pager id 5 and position 2 give "android:switcher:5:2", because getItemId is
            // not overridden and so returns the position.
            Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + getItemId(i));
            if (fragment != null) {
                ft.detach(fragment);
            }
        }
        // Allowing state loss lets this run after the host's state has been saved, but the detach
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}

/*
 * Builds a horizontally scrollable row of equal-weight text tabs from a ViewPager's adapter and
 * keeps it in step with the pager. setViewPager registers a page-change listener and rebuilds the
 * tabs. Tapping a tab sets the pager's page, and each page selection recolours the tabs and
 * smooth-scrolls the selected one toward the middle. Tabs are rebuilt only when a different pager
 * is attached.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（文字取自 adapter 的 getPageTitle），点击标签切换页面，
 * 翻页时选中的标签变色并滚动到可见处。
 */
public class TabPageIndicator extends HorizontalScrollView {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");

    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private float textSize;

    public TabPageIndicator(Context context) {
        super(context);
        init(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the viewport width, so the weighted tabs share the
        // full width when they fit.
        setFillViewport(true);
        // 15sp is converted to pixels once; every tab then sets its size in px units.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics());
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param size 标签文字大小，单位px
     */
    public void setTextSize(float size) {
        // Stored so tabs built by a later rebuild get the same size; every child is one of the
        // TextViews built below.
        textSize = size;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setViewPager(ViewPager pager) {
        // Attaching the same pager again neither adds a second listener nor rebuilds the tabs.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // A null pager throws here, because nothing before this line checks it.
        viewPager.addOnPageChangeListener(pageChangeListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    private void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter, or an empty one, leaves an empty tab row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights whichever page the pager already shows.
        updateTextSelectState(viewPager.getCurrentItem());
    }

    /**
     * 选中第 index 个标签：它的文字变深色，其余变浅色，并把它滚动到可见处。
     */
    public void updateTextSelectState(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            // The selected state also lets state-list backgrounds or colours on the tab react.
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // An out-of-range index leaves every tab in the normal colour and scrolls nothing.
        if (index >= 0 && index < tabLayout.getChildCount()) {
            final View tab = tabLayout.getChildAt(index);
            // Posted so the tab's left and width are read later, after freshly added tabs have had
            // a chance to be laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with view width 360, tab width 120 and tab left 240, the
                    // target is 240 − 120 = 120; negative targets for the first tabs are clamped
                    // by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTextSelectState(position);
        }
    };
}

/*
 * A horizontal strip of page titles for a ViewPager. setViewPager registers the strip as a
 * page-change listener and builds one TextView per page from the adapter's getPageTitle, and
 * notifyDataSetChanged must be called again whenever the pages change. During a pager scroll,
 * onPageScrolled stores the position and offset, scrolls the strip to keep that title centred and
 * triggers a redraw, and onDraw draws an indicator interpolated between the current title and the
 * next one. onPageSelected recolours the titles so that only the pager's current page uses the
 * check colour. Text size and colours come from library resources read once at construction.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.R;

/**
 * ViewPager 的标题栏：每页一个标题（PagerAdapter.getPageTitle），选中页文字变色并在下方画指示线，
 * 点击标题切换页面。setShouldExpand(true) 时各标题平分宽度。
 */
public class TabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * This is the scroll view's only child, and the index of each title equals its page position.
     */
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    private boolean shouldExpand;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page, as last reported by onPageScrolled.
     */
    private float currentPositionOffset;
    private int textSize;
    private int textNormalColor;
    private int textCheckColor;
    private int tabPadding;
    private int indicatorHeight;
    private Paint indicatorPaint;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Fill-viewport stretches a short row of titles to the full width, which is what lets the
        // shouldExpand weights divide that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there, so drawing has to
        // be turned on.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        textSize = (int) context.getResources().getDimension(R.dimen.tab_pager_text_size);
        textNormalColor = context.getResources().getColor(R.color.tab_pager_text_normal);
        textCheckColor = context.getResources().getColor(R.color.tab_pager_text_check);
        // 12dip each side; at density 2 this is 24px.
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(textCheckColor);
    }

    /**
     * 是否让各标题平分整行宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // The titles are rebuilt so the new layout params apply to the existing ones.
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 当前的适配器重建标题
     */
    public void notifyDataSetChanged() {
        // The container is cleared first, so with no pager or adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = viewPager.getCurrentItem();
        // The offset is reset so the indicator sits fully under the current title until the next
        // scroll callback.
        currentPositionOffset = 0f;
        updateTabColors();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the page index captured when the title was created.
                viewPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 splits the row equally: 4 titles in 400px get 100px each.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // This compares with the pager's current item rather than currentPosition, which
            // during a drag toward the previous page reports the page to its left.
            tab.setTextColor(i == viewPager.getCurrentItem() ? textCheckColor : textNormalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped when the pager position points past the built titles, as after adding
        // pages without calling notifyDataSetChanged.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        // 指示线随滑动在当前标题和下一个标题之间移动
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation: with offset 0.25, current left 0 and next left 200, the
            // indicator's left edge is 50.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The indicator runs along the bottom edge of the view and is indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // The scroll target is the title's left edge, plus the offset's share of its width,
            // minus half of the space left over. Example: left 300, width 100, offset 0 and view
            // width 500 give 300 - 200 = 100. HorizontalScrollView clamps values that fall outside
            // its scroll range.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // position is ignored, and updateTabColors reads the pager's current item instead.
        updateTabColors();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

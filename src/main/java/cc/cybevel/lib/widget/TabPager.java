/*
 * Lays out a ViewPager together with a strip of equal-width tabs and keeps the tab highlight in
 * step with the current page. setPagerAdapter installs a TabPagerAdapter, and notifyDataSetChanged
 * then rebuilds one tab per page from the adapter's item data and selects page 0. Each tab holds a
 * normal layer and a checked layer: the selected tab hides its normal layer, and during a swipe
 * the normal layers of the two neighbouring tabs fade by the scroll offset. The class registers
 * itself as the pager's page-change listener, and oldPosition records the last checked tab so the
 * next selection can restore it.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.R;
import cc.cybevel.lib.adapter.TabPagerAdapter;
import cc.cybevel.lib.vo.TabPagerInfo;

public class TabPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected final String TAG = getClass().getSimpleName();

    /**
     * 上一个选中位置
     */
    protected int oldPosition = -1;

    /**
     * 展示视图
     */
    protected ViewPager viewPager;

    /**
     * Tab集合
     */
    protected LinearLayout tabs;

    /**
     * Tab配置
     */
    private LinearLayout.LayoutParams tabItemLayoutParams;

    private LayoutInflater inflater;

    /**
     * Tab字体大小
     */
    private int textSize;

    /**
     * Tab图标大小
     */
    private int iconSize;

    /**
     * 文字普通颜色
     */
    private int textNormalColor;

    /**
     * 文字选中颜色
     */
    private int textCheckColor;

    private Context context;

    public TabPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TabPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Resource defaults are read first and then replaced by any styled attribute present;
     * dimensions come back in pixels, which addTab applies with the pixel unit.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 默认配置
        textSize = (int) context.getResources().getDimension(R.dimen.tab_pager_text_size);
        iconSize = (int) context.getResources().getDimension(R.dimen.tab_pager_icon_size);
        textNormalColor = context.getResources().getColor(R.color.tab_pager_text_normal);
        textCheckColor = context.getResources().getColor(R.color.tab_pager_text_check);

        // 自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPager, defStyleAttr, 0);
        textSize = (int) a.getDimension(R.styleable.TabPager_ruis_tabTextSize, textSize);
        iconSize = (int) a.getDimension(R.styleable.TabPager_ruis_tabIconSize, iconSize);
        textNormalColor = a.getColor(R.styleable.TabPager_ruis_textNormalColor, textNormalColor);
        textCheckColor = a.getColor(R.styleable.TabPager_ruis_textCheckColor, textCheckColor);
        a.recycle();

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tab_pager, this);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabs = (LinearLayout) view.findViewById(R.id.tab);

        // Width 0 with weight 1 gives every tab an equal share of the strip; this one params
        // object is shared by all tabs.
        tabItemLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置适配器数据
     *
     * @param pagerAdapter
     */
    public void setPagerAdapter(TabPagerAdapter pagerAdapter) {
        // setAdapter alone does not build any tabs; the refresh below creates them and checks the
        // first.
        viewPager.setAdapter(pagerAdapter);
        // 设置好Adapter后要刷新Tab视图
        notifyDataSetChanged();
    }

    public TabPagerAdapter getPagerAdapter() {
        return (TabPagerAdapter) viewPager.getAdapter();
    }

    /**
     * 刷新数据
     */
    private void notifyDataSetChanged() {
        // An adapter must already be set, since getCount is called on it. Tabs are built only for
        // a TabPagerAdapter, whose getItemData supplies each tab's icons and text;
        // onPageSelected(0) then checks the first tab and unchecks the previously recorded one if
        // that index still exists.
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        final int tabCount = adapter.getCount();
        if (adapter instanceof TabPagerAdapter) {
            final TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) adapter;
            for (int i = 0; i < tabCount; i++) {
                addTab(i, tabPagerAdapter.getItemData(i));
            }
            onPageSelected(0);
        }
    }

    /**
     * 增加Tab
     *
     * @param position
     */
    private void addTab(final int position, TabPagerInfo info) {
        // Inflated without a parent, it gets square icons of iconSize and the same text on both
        // layers, then is inserted at its page index with the shared weight params.
        View parent = inflater.inflate(R.layout.tab_item, null);
        ImageView normalImageView = (ImageView) parent.findViewById(R.id.normal_img);
        TextView normalTextView = (TextView) parent.findViewById(R.id.normal_text);
        ImageView checkImageView = (ImageView) parent.findViewById(R.id.check_img);
        TextView checkTextView = (TextView) parent.findViewById(R.id.check_text);

        // 设置控件布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        normalImageView.setLayoutParams(layoutParams);
        checkImageView.setLayoutParams(layoutParams);

        // 设置基础属性，文字大小以像素为单位
        normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        checkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        normalTextView.setTextColor(textNormalColor);
        checkTextView.setTextColor(textCheckColor);

        // 设置数据
        normalImageView.setImageResource(info.normalIcon);
        normalTextView.setText(info.text);
        checkImageView.setImageResource(info.checkIcon);
        checkTextView.setText(info.text);
        // 设置焦点及监听点击
        parent.setFocusable(true);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the page without animation; the pager then reports the new page through
                // onPageSelected, which moves the check mark.
                viewPager.setCurrentItem(position, false);
            }
        });
        tabs.addView(parent, position, tabItemLayoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i(TAG, "onPageScrolled position=" + position + ",positionOffset=" + positionOffset
                + ",positionOffsetPixels=" + positionOffsetPixels);
        // 相邻两个Tab按滑动偏移渐变
        alphaView(position + 1, 1 - positionOffset);
        alphaView(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Uncheck runs first, so when oldPosition equals position the tab still ends up checked.
        uncheck(oldPosition);
        check(position);
    }

    /**
     * 选中某个位置的Tab
     *
     * @param position
     */
    protected void check(int position) {
        // Hides the normal layer and resets its alpha so that a later uncheck or fade starts from
        // full opacity; negative positions are ignored.
        if (position >= 0) {
            View tab = tabs.getChildAt(position);
            LinearLayout normalLayout = (LinearLayout) tab.findViewById(R.id.normal_view);
            normalLayout.setAlpha(1f);
            normalLayout.setVisibility(View.GONE);
            oldPosition = position;
        }
    }

    /**
     * 取消选中某个位置的Tab
     *
     * @param position
     */
    protected void uncheck(int position) {
        // The bounds check also covers a stale oldPosition after the tabs were rebuilt with fewer
        // entries.
        if (position >= 0 && position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            LinearLayout normalLayout = (LinearLayout) tab.findViewById(R.id.normal_view);
            normalLayout.setAlpha(1f);
            normalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制Tab按钮渐隐
     *
     * @param position
     * @param alpha
     */
    private void alphaView(final int position, float alpha) {
        // Makes the normal layer visible even on the checked tab, so the fade shows during a
        // swipe; only indexes past the last tab are skipped.
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            LinearLayout normalLayout = (LinearLayout) tab.findViewById(R.id.normal_view);
            normalLayout.setVisibility(View.VISIBLE);
            normalLayout.setAlpha(alpha);
        }
    }
}

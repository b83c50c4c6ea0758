/*
 * A vertical LinearLayout that inflates bottom_tab and fills its inner row R.id.tab with one
 * equally weighted item per TabPagerInfo, then acts as a fragment switcher. setTabItems builds the
 * items and selects position 0. A click asks the optional OnPageSelectListener and, unless it
 * answers false, calls onPageSelected, which unchecks the previous item, checks the new one and
 * shows its fragment. Fragments are added lazily to the R.id.tab_content container under
 * index-based tags and are then only shown or hidden, never replaced, so each keeps its state.
 * oldPosition is the state shared by the check toggling and the fragment switching.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.R;
import cc.cybevel.lib.vo.TabPagerInfo;

import java.util.List;

public class BottomTab extends LinearLayout {
    private static final String TAG = BottomTab.class.getSimpleName();

    /**
     * Width 0 with weight 1, so the items split the row equally. This one object is passed to
     * addView for every item.
     */
    private LinearLayout.LayoutParams tabItemLayoutParams;

    protected LinearLayout tabs;
    private LayoutInflater inflater;
    /**
     * Index of the currently checked item, or -1 before the first selection. check() writes it,
     * and showFragment() reads it to find the fragment to hide.
     */
    private int oldPosition = -1;

    /**
     * Pixel value from getDimension, so addTab applies it with COMPLEX_UNIT_PX rather than as sp.
     */
    private int textSize;
    private int iconSize;
    private int textNormalColor;
    private int textCheckColor;

    private OnPageSelectListener onPageSelectListener;
    private FragmentManager manager;
    /**
     * An item's index in this list is also its child index in tabs and the index in its fragment
     * tag.
     */
    private List<TabPagerInfo> list;
    private Context context;

    public BottomTab(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Resource values are read first as defaults, and the XML or style attributes override them
     * only when set. The TypedArray must be recycled after use.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.textSize = (int) context.getResources().getDimension(R.dimen.tab_pager_text_size);
        this.iconSize = (int) context.getResources().getDimension(R.dimen.tab_pager_icon_size);
        this.textNormalColor = context.getResources().getColor(R.color.tab_pager_text_normal);
        this.textCheckColor = context.getResources().getColor(R.color.tab_pager_text_check);
        // attrs is null when the one-argument constructor is used, and then every getter below
        // returns the resource default passed to it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabPager, defStyleAttr, 0);
        this.textSize = (int) ta.getDimension(R.styleable.TabPager_ruis_tabTextSize, textSize);
        this.iconSize = (int) ta.getDimension(R.styleable.TabPager_ruis_tabIconSize, iconSize);
        this.textNormalColor = ta.getColor(R.styleable.TabPager_ruis_textNormalColor, textNormalColor);
        this.textCheckColor = ta.getColor(R.styleable.TabPager_ruis_textCheckColor, textCheckColor);
        ta.recycle();

        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookup below searches the inflated layout.
        View view = inflater.inflate(R.layout.bottom_tab, this);
        tabs = (LinearLayout) view.findViewById(R.id.tab);
        //添加每条数据的布局参数
        tabItemLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
    }

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
    }

    /**
     * Builds the tabs without the enlarged center item.
     */
    public void setTabItems(FragmentManager manager, List<TabPagerInfo> list) {
        setTabItems(manager, list, false);
    }

    /**
     * Replaces all items with ones built from list. The list must not be empty, because the final
     * onPageSelected(0) dereferences child 0.
     */
    public void setTabItems(FragmentManager manager, List<TabPagerInfo> list, boolean center) {
        this.list = list;
        this.manager = manager;
        tabs.removeAllViews();
        int i = 0;
        if (center) {//创建中间大图
            // The center index is size/2: with 5 items that is index 2, the true middle; with 4
            // items it is also index 2, the third item.
            int c = list.size() / 2;
            for (; i < list.size(); i++) {
                TabPagerInfo info = list.get(i);
                if (i == c) {
                    addTabCenter(i, info);
                } else {
                    addTab(i, info);
                }
            }
        } else {
            for (TabPagerInfo info : list) {
                addTab(i++, info);
            }
        }
        // Selects the first tab directly and does not consult the OnPageSelectListener.
        onPageSelected(0);
    }

    /**
     * Inflated with a null parent, so the item's root layout params are ignored and
     * tabItemLayoutParams is supplied by addView. Each item holds both a normal and a checked
     * subtree with the same text, and check/unCheck toggle which of the two is visible.
     */
    private void addTab(final int position, TabPagerInfo info) {
        View parent = inflater.inflate(R.layout.tab_item, null);
        ImageView normalImageView = (ImageView) parent.findViewById(R.id.normal_img);
        TextView normalTextView = (TextView) parent.findViewById(R.id.normal_text);

        ImageView checkImageView = (ImageView) parent.findViewById(R.id.check_img);
        TextView checkTextView = (TextView) parent.findViewById(R.id.check_text);

        // One params object is shared by both images, making each icon an iconSize by iconSize
        // square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        normalImageView.setLayoutParams(layoutParams);
        checkImageView.setLayoutParams(layoutParams);

        normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        checkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        normalTextView.setTextColor(textNormalColor);
        checkTextView.setTextColor(textCheckColor);

        normalImageView.setImageResource(info.normalIcon);
        normalTextView.setText(info.text);
        checkImageView.setImageResource(info.checkIcon);
        checkTextView.setText(info.text);

        parent.setFocusable(true);
        // A listener that returns false vetoes the click and the current tab stays selected.
        // Without a listener every click selects.
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageSelectListener != null) {
                    boolean result = onPageSelectListener.onPageSelected(position);
                    if (result) {
                        onPageSelected(position);
                    }
                } else {
                    onPageSelected(position);
                }
            }
        });
        // Items are added in list order, so inserting at position is the same as appending.
        tabs.addView(parent, position, tabItemLayoutParams);
    }

    /**
     * Same as addTab, but the icons keep their natural size and both labels are hidden. The larger
     * image still gets the same weighted share of the row.
     */
    private void addTabCenter(final int position, TabPagerInfo info) {
        View parent = inflater.inflate(R.layout.tab_item, null);
        ImageView normalImageView = (ImageView) parent.findViewById(R.id.normal_img);
        TextView normalTextView = (TextView) parent.findViewById(R.id.normal_text);

        ImageView checkImageView = (ImageView) parent.findViewById(R.id.check_img);
        TextView checkTextView = (TextView) parent.findViewById(R.id.check_text);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        normalImageView.setLayoutParams(layoutParams);
        checkImageView.setLayoutParams(layoutParams);

        normalImageView.setImageResource(info.normalIcon);
        checkImageView.setImageResource(info.checkIcon);
        normalTextView.setVisibility(GONE);
        checkTextView.setVisibility(GONE);

        parent.setFocusable(true);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageSelectListener != null) {
                    boolean result = onPageSelectListener.onPageSelected(position);
                    if (result) {
                        onPageSelected(position);
                    }
                } else {
                    onPageSelected(position);
                }
            }
        });
        tabs.addView(parent, position, tabItemLayoutParams);
    }

    /**
     * unCheck must run before check: check() calls showFragment(), which still needs the old
     * oldPosition to find the fragment to hide, and only then updates oldPosition. Reselecting the
     * current tab rechecks the same item, and showFragment does nothing.
     */
    protected void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected position=" + position);
        unCheck(oldPosition);
        check(position);
    }

    protected void check(int position) {
        Log.i(TAG, "check position=" + position);
        // Only the lower bound is tested here, so position must be a valid child index.
        if (position >= 0) {
            View tab = tabs.getChildAt(position);
            LinearLayout normalLayout = (LinearLayout) tab.findViewById(R.id.normal_view);
            LinearLayout checkLayout = (LinearLayout) tab.findViewById(R.id.check_view);
            normalLayout.setVisibility(GONE);
            checkLayout.setVisibility(VISIBLE);
            // Must run before oldPosition is overwritten on the next line.
            showFragment(position);
            oldPosition = position;
        }
    }

    protected void unCheck(int position) {
        Log.i(TAG, "unCheck position=" + position);
        // The bounds test skips the initial -1 and any stale index after setTabItems was called
        // with a shorter list.
        if (position >= 0 && position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            LinearLayout normalLayout = (LinearLayout) tab.findViewById(R.id.normal_view);
            LinearLayout checkLayout = (LinearLayout) tab.findViewById(R.id.check_view);
            normalLayout.setVisibility(VISIBLE);
            checkLayout.setVisibility(GONE);
        }
    }

    /**
     * Switches the visible fragment inside one transaction: it adds or shows the target and hides
     * the previous one.
     */
    protected void showFragment(int position) {
        // Selecting the already shown position starts no transaction.
        if (position != oldPosition) {
            TabPagerInfo info = list.get(position);
            //查找是否已经存在这个fragment
            String tag = makeFragmentTag(position);
            Fragment fragment = manager.findFragmentByTag(tag);
            // When oldPosition is -1, this looks up the tag ending in [-1], which no call here
            // ever creates.
            Fragment oldFragment = manager.findFragmentByTag(makeFragmentTag(oldPosition));

            final FragmentTransaction fragmentTransaction = manager.beginTransaction();
            if (fragment == null) {
                // Created by class name, so the Fragment subclass needs a public no-argument
                // constructor.
                fragment = Fragment.instantiate(getContext(), info.fragment.getName());
                fragmentTransaction.add(R.id.tab_content, fragment, tag);
            } else {
                fragmentTransaction.show(fragment);
            }

            if (oldFragment != null) {
                oldFragment.setMenuVisibility(false);
                oldFragment.setUserVisibleHint(false);
                fragmentTransaction.hide(oldFragment);
            }
            // On the first selection, any fragments already registered in the manager under these
            // tags are hidden, except the target, so they do not overlap it.
            if (oldPosition < 0) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment restored = manager.findFragmentByTag(makeFragmentTag(i));
                    if (i != position && restored != null) {
                        restored.setMenuVisibility(false);
                        restored.setUserVisibleHint(false);
                        fragmentTransaction.hide(restored);
                    }
                }
            }

            // Committing with state loss allowed avoids an exception if this runs after state is
            // saved. Executing immediately makes sure the fragment is attached before its
            // visibility flags are set below.
            fragmentTransaction.commitAllowingStateLoss();
            manager.executePendingTransactions();

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
    }

    /**
     * The tag depends only on the index, not on the fragment class. For example, index 2 gives the
     * tag ending in main[2], so after the list is reordered the existing fragment at that index is
     * reused.
     */
    private String makeFragmentTag(int index) {
        return "cc.cybevel.lib.widget.fragment.main[" + index + "]";
    }

    /**
     * Return true to let a clicked tab become selected, or false to keep the current one. Only
     * clicks consult it.
     */
    public interface OnPageSelectListener {
        public boolean onPageSelected(int position);
    }

}

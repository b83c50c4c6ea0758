package cn.minovio.hll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.vo.TabPagerInfo;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.MineFragment;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.OnDoubleClickListener;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Each tab is inflated from tab_item and shows its fragment in R.id.tab_content,
 * tagged by its index.
 */
public class BottomTab extends FrameLayout {
    private static final String TAG = BottomTab.class.getSimpleName();
    protected LinearLayout tabs;
    private LayoutInflater inflater;
    /**
     * -1 means no tab is selected yet, so the first unCheck and the old-fragment lookup find
     * nothing.
     */
    private int oldPosition = -1;
    private int textNormalColor;
    private int textCheckColor;
    private List<TabPagerInfo> list;

    private FragmentManager manager;
    private Context mContext;

    private LinearLayout.LayoutParams tabItemLayoutParams;

    private List<TextView> countTvs = new ArrayList<>();
    private List<RelativeLayout> countViews = new ArrayList<>();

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


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        textNormalColor = context.getResources().getColor(R.color.tab_pager_text_normal);
        textCheckColor = context.getResources().getColor(R.color.tab_pager_text_check);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabPager, defStyleAttr, 0);
        // The styled attributes override the normal and checked text colours. Missing attributes
        // keep the resource defaults.
        textNormalColor = array.getColor(R.styleable.TabPager_ruis_textNormalColor, this.textNormalColor);
        textCheckColor = array.getColor(R.styleable.TabPager_ruis_textCheckColor, this.textCheckColor);
        array.recycle();
        inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.bottom_tab, this);
        tabs = (LinearLayout) root.findViewById(R.id.tab);
        tabItemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * Updates the badge for each tab only when the list sizes match exactly. A count of 0 hides
     * the badge, and anything over 99 shows "99+".
     */
    public void updateTips(List<Integer> counts) {
        if (counts.size() == countViews.size() && counts.size() == countTvs.size()) {
            for (int i = 0;i<countTvs.size();i++) {
                if (counts.get(i) == 0) {
                    countViews.get(i).setVisibility(GONE);
                } else if (counts.get(i) < 100) {
                    countViews.get(i).setVisibility(VISIBLE);
                    countTvs.get(i).setText("" + String.valueOf(counts.get(i)));
                } else {
                    countViews.get(i).setVisibility(VISIBLE);
                    countTvs.get(i).setText("99+");
                }
            }
        }
    }

    private OnPageSelectListener onPageSelectListener;

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    public void setOnPublishClickListener(OnClickListener listener) {
    }

    /**
     * countTvs and countViews are never cleared here, so calling this again makes the sizes differ
     * from the tab count and updateTips stops working.
     */
    public void setTabItems(FragmentManager manager, List<TabPagerInfo> list) {
        this.list = list;
        this.manager = manager;
        tabs.removeAllViews();
        int centerPosition = list.size() / 2;
        for (int i = 0; i < list.size(); i++) {
            addTab(i, list.get(i));
        }
        // Selects tab 0 at once, which creates and shows its fragment.
        onPageSelected(0);
    }

    public void changePageSelect(int index) {
        onPageSelected(index);
    }

    private void addTab(int position, TabPagerInfo info) {
        View container = inflater.inflate(R.layout.tab_item, null);

        ImageView imgNormal = ((ImageView) container.findViewById(R.id.normal_img));
        TextView txtNormal = ((TextView) container.findViewById(R.id.normal_text));

        ImageView imgCheck = ((ImageView) container.findViewById(R.id.check_img));
        TextView txtCheck = ((TextView) container.findViewById(R.id.check_text));

        TextView tipNum = ((TextView) container.findViewById(R.id.message_tip));
        countTvs.add(tipNum);
        RelativeLayout countView = (RelativeLayout)container.findViewById(R.id.count_layout);
        countViews.add(countView);
        txtNormal.setTextColor(textNormalColor);
        txtCheck.setTextColor(textCheckColor);

        imgNormal.setImageResource(info.normalIcon);
        txtNormal.setText(info.text);
        imgCheck.setImageResource(info.checkIcon);
        txtCheck.setText(info.text);

        container.setFocusable(true);
        // 单击事件
        container.setOnClickListener(new ClickListener(position));
        tabs.addView(container, position, tabItemLayoutParams);
    }

    private void addTabCenter(int position) {
        View container = new View(getContext());
        tabs.addView(container, position, tabItemLayoutParams);
    }

    /**
     * The index is the child position in the tab row. An out-of-range index throws on the null
     * child.
     */
    public void showTip(int index, int num) {
        TextView view = (TextView) tabs.getChildAt(index).findViewById(R.id.message_tip);
        view.setVisibility(VISIBLE);
        view.setText(num + "");
    }

    public int getTipNumber(int index) {
        TextView view = (TextView) tabs.getChildAt(index).findViewById(R.id.message_tip);
        String txt = view.getText().toString();
        if (view.getVisibility() == VISIBLE && !TextUtils.isEmpty(txt)) {
            // Only a visible, non-empty badge is parsed. Text such as "99+" would throw
            // NumberFormatException.
            return Integer.valueOf(txt);
        }
        return 0;
    }


    public void hiddenTip(int index) {
        tabs.getChildAt(index).findViewById(R.id.message_tip).setVisibility(GONE);
    }

    protected void onPageSelected(int position) {
        LogUtil.d("onPageSelected--" + position);
        unCheck(oldPosition);
        check(position);
    }

    protected void check(int position) {
        if (position >= 0) {
            View v = tabs.getChildAt(position);
            View vN = v.findViewById(R.id.normal_view);
            View vS = v.findViewById(R.id.check_view);

            vN.setVisibility(View.GONE);
            vS.setVisibility(View.VISIBLE);

            showFragment(position);

            oldPosition = position;
        }
    }

    protected void unCheck(int position) {
        if (position >= 0) {
            View v = tabs.getChildAt(position);
            View vN = v.findViewById(R.id.normal_view);
            View vS = v.findViewById(R.id.check_view);
            vN.setVisibility(View.VISIBLE);
            vS.setVisibility(View.GONE);
        }
    }

    protected void showFragment(int position) {
        // Re-selecting the current tab does nothing here. check still runs the visual switch.
        if (position != oldPosition) {
            TabPagerInfo info = list.get(position);
            String tag = makeFragmentTag(position);
            Fragment fragment = manager.findFragmentByTag(tag);
            Fragment oldFragment = manager.findFragmentByTag(makeFragmentTag(oldPosition));
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment == null) {
                fragment = Fragment.instantiate(getContext(), info.fragment.getName());
                transaction.add(R.id.tab_content, fragment, tag);
            } else {
                transaction.show(fragment);
            }
            if (oldFragment != null) {
                oldFragment.setMenuVisibility(false);
                oldFragment.setUserVisibleHint(false);
                transaction.hide(oldFragment);

            }
            if (oldPosition < 0) {
                for (int i = 0; i < list.size(); i++) {
                    Fragment restored = manager.findFragmentByTag(makeFragmentTag(i));
                    if (i != position && restored != null) {
                        restored.setMenuVisibility(false);
                        restored.setUserVisibleHint(false);
                        transaction.hide(restored);
                    }
                }
            }
            // Positions 3 and 2 are cast to MineFragment and EaseConversationListFragment, so the
            // tab list must place those fragment types at these indices or a ClassCastException
            // follows.
            if (position == 3) {
                MineFragment mineFragment = (MineFragment) fragment;
                mineFragment.refreshMessage();
            }
            if (position == 2) {
                EaseConversationListFragment easeConversationListFragment = (EaseConversationListFragment) fragment;
                easeConversationListFragment.refreshMessage();
            }

            // Commits even after state is saved, then runs it at once so the fragment is attached
            // before the visibility hints are set.
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }


    }

    protected void onDoubleClick(int position) {
        LogUtil.d("双击......");
        String tag = makeFragmentTag(position);
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof OnDoubleClickListener) {
            OnDoubleClickListener listener = (OnDoubleClickListener) fragment;
            listener.onDoubleClick(position);
        }
    }

    /**
     * The tag depends only on the index, so fragments found by tag again after recreation map back
     * to the same tab.
     */
    private String makeFragmentTag(int index) {
        return "cn.minovio.hll.weiget.fragment.main[" + index + "]";
    }

    public interface OnPageSelectListener {
        boolean onPageSelected(int index);
    }

    private class ClickListener implements OnClickListener {
        private int position;
        private long lastTime;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            LogUtil.d("点击的Position=" + position);
            // Tabs after index 1 need a logged-in user. Otherwise the tap goes to the login page.
            if (position > 1 && User.getUser() == null) {
                DispatchUriOpen.getInstance().dispatchToLogin(mContext);
            } else {
                if (onPageSelectListener != null) {
                    long now = System.currentTimeMillis();
                    // A second tap within 400 ms counts as a double-click. lastTime is reset, so a
                    // third quick tap starts a new sequence.
                    if (now - lastTime < 400) {
                        lastTime = 0;
                        onDoubleClick(position);
                    } else {
                        lastTime = now;
                        // The listener can veto the switch by returning false.
                        boolean isSelect = onPageSelectListener.onPageSelected(position);
                        if (isSelect) {
                            onPageSelected(position);
                        }
                    }
                } else {
                    onPageSelected(position);
                }
            }
        }
    }
}

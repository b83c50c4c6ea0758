/*
 * Builds the home screen: a three-page ViewPager (artist, popular, attention) under a three-title
 * tab row, with a login banner, publish and search buttons, a retry panel and a publish-guide
 * overlay. onCreateView binds the views and calls initHome, which reuses or creates the pages,
 * wires the pager and clicks, picks the starting page from a shared preference and registers a
 * broadcast receiver. onDestroyView removes the receiver, then the bindings. Tab taps, swipes and
 * broadcasts all move the pager, and changeTitleChecked keeps the tab highlight in step; reaching
 * the attention page by swipe or tab tap first passes the login check.
 */
package cn.minovio.hll.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.activity.fragment.home.ArtistHomeFragment;
import cn.minovio.hll.activity.fragment.home.AttentionHomeFragment;
import cn.minovio.hll.activity.fragment.home.PopularHomeFragment;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.app.base.BaseFragment;
import cn.minovio.hll.app.base.BaseRecyclerFragment;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.OnDoubleClickListener;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.widget.dialog.BindingPhoneNoMsgDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnDoubleClickListener {
    /**
     * Read once, when the fragment object is made. initHome uses this snapshot, while onResume
     * asks User.getUser() afresh, so a login made since then shows up.
     */
    private User user = User.getUser();
    /**
     * MyAdapter holds this same list, so clearing or refilling it here changes what the adapter
     * serves.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Cleared just before the publish guide is first shown, so the guide appears at most once per
     * fragment instance.
     */
    boolean isDialogGuide = true;
    /**
     * Set when the user closes the login banner; onResume then keeps the banner hidden even while
     * nobody is logged in.
     */
    boolean isClose = false;
    /**
     * These hold pages 0, 1 and 2 of the pager; onDoubleClick and the retry handler reach the
     * pages through these fields.
     */
    private ArtistHomeFragment artistHomeFragment;
    private PopularHomeFragment popularHomeFragment;
    private AttentionHomeFragment attentionHomeFragment;
    //新手引导view
    private View guideView;
    /**
     * Kept for initHome, which inflates the guide overlay with it; onCreateView stores it before
     * calling initHome.
     */
    private LayoutInflater inflater;

    @Bind(R.id.layoutLogin)
    LinearLayout layoutLogin;
    @Bind(R.id.layoutCloseNoLogin)
    LinearLayout layoutCloseNoLogin;
    @Bind(R.id.layoutNoLogin)
    LinearLayout layoutNoLogin;
    @Bind(R.id.layoutPublish)
    LinearLayout layoutPublish;
    @Bind(R.id.tvHot)
    TextView tvHot;
    @Bind(R.id.viewLineHot)
    View viewLineHot;
    @Bind(R.id.layoutHot)
    LinearLayout layoutHot;
    @Bind(R.id.tvAttention)
    TextView tvAttention;
    @Bind(R.id.viewLineAttention)
    View viewLineAttention;
    @Bind(R.id.layoutAttention)
    LinearLayout layoutAttention;
    @Bind(R.id.tvArtist)
    TextView tvArtist;
    @Bind(R.id.viewLineArtist)
    View viewLineArtist;
    @Bind(R.id.layoutArtist)
    LinearLayout layoutArtist;
    @Bind(R.id.vpHomePage)
    ViewPager vpHomePage;
    @Bind(R.id.layoutNoNet)
    View layoutNoNet;
    @Bind(R.id.layoutSearchs)
    LinearLayout layoutSearchs;

    @Override
    public void onDoubleClick(int position) {
        LogUtil.d("首页双击.....");
        // Scrolls the current page back to its top: index 0 goes to the artist page, 1 to popular,
        // and any other index to attention.
        if (vpHomePage.getCurrentItem() == 0) {
            artistHomeFragment.listSmoothScrollTop();
        } else {
            BaseRecyclerFragment baseRecyclerFragment;
            if (vpHomePage.getCurrentItem() == 1) {
                baseRecyclerFragment = popularHomeFragment;
            } else {
                baseRecyclerFragment = attentionHomeFragment;
            }
            if (baseRecyclerFragment != null) baseRecyclerFragment.listSmoothScrollTop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and returned, so the fragment manager attaches it.
        View mView = inflater.inflate(R.layout.fragment_homefragment, null);
        // Binding has to come before initHome, which reads every bound view.
        ButterKnife.bind(this, mView);
        this.inflater = inflater;
        initHome();
        return mView;
    }


    /**
     * 初始化Home页面
     */
    private void initHome() {
        // The banner starts visible only when no user was known at construction; onResume repeats
        // this check against the current user.
        if (user != null) {
            layoutNoLogin.setVisibility(View.GONE);
        } else {
            layoutNoLogin.setVisibility(View.VISIBLE);
        }
        layoutLogin.setOnClickListener(this);
        layoutCloseNoLogin.setOnClickListener(this);
        // keptPage returns any page the child fragment manager restored for this position. That
        // way these fields point at the instances the pager will actually show, not at fresh ones
        // it would never use.
        artistHomeFragment = keptPage(0, new ArtistHomeFragment());
        popularHomeFragment = keptPage(1, new PopularHomeFragment());
        attentionHomeFragment = keptPage(2, new AttentionHomeFragment());
        // onCreateView can run again on the same fragment after its view was destroyed; clearing
        // first keeps the list at three entries instead of growing to six.
        fragments.clear();
        fragments.add(artistHomeFragment);
        fragments.add(popularHomeFragment);
        fragments.add(attentionHomeFragment);

        // getChildFragmentManager scopes the pages to this fragment, and it is also where keptPage
        // looks for them.
        vpHomePage.setAdapter(new MyAdapter(getChildFragmentManager(), fragments));
        vpHomePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping onto page 2 needs the login check to pass. If it does not, the pager is
                // sent back to page 1 and the highlight follows it there.
                if (position == 2) {
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(getActivity())) {
                        changeTitleChecked(position);
                    } else {
                        vpHomePage.setCurrentItem(1);
                        changeTitleChecked(1);
                    }
                } else {
                    changeTitleChecked(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A missing key reads as "-1" and leads to page 1. A stored "0" opens page 2 once, and
        // writing "-1" back makes the next creation start on page 1 again.
        String fromType = SharedPreferencesUtil.getString(getActivity(), "PublishFromType", "-1");
        if (!TextUtils.isEmpty(fromType) && fromType.equals("0")) {
            //从发布中来 设置viewPager在关注页面
            vpHomePage.setCurrentItem(2);
            //清楚数据
            SharedPreferencesUtil.putString(getActivity(), "PublishFromType", "-1");
        } else {
            vpHomePage.setCurrentItem(1);
        }
        layoutPublish.setOnClickListener(this);
        layoutHot.setOnClickListener(this);
        layoutAttention.setOnClickListener(this);
        layoutArtist.setOnClickListener(this);
        layoutSearchs.setOnClickListener(this);
        //新手引导view
        guideView = inflater.inflate(R.layout.layout_homepublish_guide, null);
        // The guide's top block is pushed down by the status bar height, so it starts below the
        // status bar.
        View layoutTopPublish = guideView.findViewById(R.id.layoutTopPublish);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTopPublish.getLayoutParams();
        layoutParams.setMargins(0, DeviceUtils.getStatusBarHeight(getActivity()), 0, 0);
        layoutTopPublish.setLayoutParams(layoutParams);

        // This receiver is registered on the activity and removed in onDestroyView, with the views
        // it changes; it listens for the publish-success and artist actions.
        publishedBorderReceiver = new MyPublishedBorderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.android.action.HOME_PUBLISH_SUCCESSS");
        intentFilter.addAction("cn.minovio.hll.android.action.HOME_ARTIST");
        getActivity().registerReceiver(publishedBorderReceiver, intentFilter);
        //viewpager缓存都文件数目
        vpHomePage.setOffscreenPageLimit(fragments.size() - 1);
        //重试
        layoutNoNet.setOnClickListener(this);
    }

    /**
     * The page that the child fragment manager still holds at this position from an earlier view
     * (the pager adapter shows that one again, found by the tag it gave it), else the new page.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseFragment> T keptPage(int position, T page) {
        // FragmentPagerAdapter tags each page it adds as "android:switcher:" + pager id + ":" +
        // item id, and the item id defaults to the position, so position 1 gives
        // "android:switcher:<vpHomePage id>:1". The cast is unchecked because the tag alone does
        // not prove the stored type.
        Fragment kept = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpHomePage + ":" + position);
        return kept != null ? (T) kept : page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner shows only when nobody is logged in and it has not been closed; once a user
        // is logged in it stays hidden.
        if (User.getUser() == null && !isClose) {
            layoutNoLogin.setVisibility(View.VISIBLE);
        } else {
            layoutNoLogin.setVisibility(View.GONE);
        }
        // The guide waits until a user is logged in and the banner is hidden. isDialogGuide is
        // cleared before the guide is shown, so a later resume does not show it again.
        if (User.getUser() != null && layoutNoLogin.getVisibility() == View.GONE && isDialogGuide) {
            //获取焦点显示发布引导页说明
            isDialogGuide = false;
            GuideManager.initGuideDialog(getActivity(), guideView, "homePublish");
        }

    }

    @Override
    public void onClick(View v) {
        // One Bundle serves both the publish and the search branches; each puts its own key.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Publishing needs the login check to pass and the user to have a bound phone. With
            // login passed but no bound phone, the binding dialog is shown instead. The behaviour
            // record's second label depends only on whether page 0 is current.
            case R.id.layoutPublish:
                //发布中心
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(getActivity())) {
                    //如果用户没绑定手机 提示是用户绑定手机
                    if (DispatchUriOpen.getInstance().isUserBoundPhone(getActivity(), User.getUser())) {
                        //如果用户已绑定手机
                        if (vpHomePage.getCurrentItem() == 0) {
                            DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击发布", "热门");
                        } else {
                            DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击发布", "关注");
                        }
                        bundle.putInt("fromType", 0);
                        IntentUtil.go2Activity(getActivity(), PublishWorksActivity.class, bundle, true);
                    } else {
                        // The dialog is created on first need and reused for later taps.
                        if (bindingPhoneNoMsgDialog == null) {
                            bindingPhoneNoMsgDialog = new BindingPhoneNoMsgDialog(getActivity());
                        }
                        bindingPhoneNoMsgDialog.setContentMsg("第一次发宝贝？太赞了！为了保证买卖双方利益，请绑定手机后继续葫芦里的完美体验！");
                        bindingPhoneNoMsgDialog.show();
                    }
                }
                break;
            // Each tab tap sets the pager and the highlight together, so the highlight is right
            // even when that page was already current.
            case R.id.layoutHot:
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击热门", "热门");
                vpHomePage.setCurrentItem(1);
                changeTitleChecked(1);
                break;
            case R.id.layoutAttention:
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击关注", "关注");
                // The attention tab moves the pager only when the login check passes; otherwise
                // the page and highlight stay as they were.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(getActivity())) {
                    vpHomePage.setCurrentItem(2);
                    changeTitleChecked(2);
                }
                break;
            case R.id.layoutArtist: // 艺术家
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击热门", "热门");
                vpHomePage.setCurrentItem(0);
                changeTitleChecked(0);
                break;
            case R.id.layoutCloseNoLogin:
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击关闭注册", "热门");
                // isClose is set only when the banner is actually showing, and that flag keeps
                // onResume from showing the banner again.
                if (layoutNoLogin.getVisibility() == View.VISIBLE) {
                    isClose = true;
                    layoutNoLogin.setVisibility(View.GONE);
                }
                break;
            case R.id.layoutLogin:
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击立即登录", "热门");
                DispatchUriOpen.getInstance().dispatchLoginInterception(getActivity());
                break;
            case R.id.layoutNoNet: //重试
                // Retry always hides the panel, then refreshes page 1 or 2; on page 0 nothing is
                // refreshed.
                layoutNoNet.setVisibility(View.GONE);
                if (vpHomePage.getCurrentItem() != 0) {
                    BaseRecyclerFragment baseRecyclerFragment;
                    if (vpHomePage.getCurrentItem() == 1) {
                        baseRecyclerFragment = popularHomeFragment;
                    } else {
                        baseRecyclerFragment = attentionHomeFragment;
                    }
                    if (baseRecyclerFragment != null) baseRecyclerFragment.onRefresh();
                }
                break;
            case R.id.layoutSearchs: //搜索
                bundle.putInt("FROMTYPE_TAG", 1);
                IntentUtil.intentStartActivity(getActivity(), SearchActivity.class, bundle);
                // Passing 0, 0 turns off the window transition when search opens.
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }


    /**
     * 改变导航标题的颜色 和下划线
     */
    private void changeTitleChecked(int checkPosition) {
        // All three titles are first reset to gray, normal weight and a hidden underline; then
        // only the chosen one is made black, bold and underlined. A position outside 0 to 2 leaves
        // all three unselected.
        tvArtist.setTextColor(getResources().getColor(R.color.gray));
        tvArtist.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLineArtist.setVisibility(View.INVISIBLE);
        tvHot.setTextColor(getResources().getColor(R.color.gray));
        tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLineHot.setVisibility(View.INVISIBLE);
        tvAttention.setTextColor(getResources().getColor(R.color.gray));
        tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLineAttention.setVisibility(View.INVISIBLE);
        switch (checkPosition) {
            case 0:
                tvArtist.setTextColor(getResources().getColor(R.color.text_black));
                tvArtist.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewLineArtist.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvHot.setTextColor(getResources().getColor(R.color.text_black));
                tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewLineHot.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvAttention.setTextColor(getResources().getColor(R.color.text_black));
                tvAttention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewLineAttention.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Serves the prebuilt page instances from the shared list by position and never creates a page
     * itself. FragmentPagerAdapter calls getItem only for positions whose tagged fragment it
     * cannot find, which is why initHome must reuse the restored pages.
     */
    class MyAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments = null;

        public MyAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the base answer, which treats every page as unchanged, so notifyDataSetChanged
            // would not rebuild any page.
            return super.getItemPosition(object);
        }
    }

    /**
     * 绑定手机提示对话框
     */
    private BindingPhoneNoMsgDialog bindingPhoneNoMsgDialog = null;

    /**
     * 首页广播接收
     */
    private MyPublishedBorderReceiver publishedBorderReceiver = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are set to null here, so the receiver that changes them goes first.
        getActivity().unregisterReceiver(publishedBorderReceiver);
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy() {
        // Adds nothing to the base call; the receiver and bindings were already released in
        // onDestroyView.
        super.onDestroy();
    }


    /**
     * 处理发布成功、无网络、艺术家页面的广播
     */
    private class MyPublishedBorderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so broadcasts arrive on the main thread and may touch
            // the bound views directly. It relies on being unregistered before unbind nulls those
            // views.
            String action = intent.getAction();
            if (action.equals("cn.minovio.hll.android.action.HOME_PUBLISH_SUCCESSS")) {
            } else if (action.equals("cn.minovio.hll.android.action.HOME_NOT_NET")) {
                layoutNoNet.setVisibility(View.VISIBLE);
            } else if (action.equals("cn.minovio.hll.android.action.HOME_ARTIST")) { // 艺术家 选择页面------
                LogUtil.d("艺术家 --- 选择页------");
                vpHomePage.setCurrentItem(0);
            }
        }
    }

}

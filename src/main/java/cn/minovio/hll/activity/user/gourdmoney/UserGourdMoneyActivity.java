/*
 * Shows a user's gourd-coin balance and two swipeable record pages, one for coins obtained and one
 * for coins spent. onCreate binds the views and reads the User parcel from the intent extras under
 * "UserInfo". It fills in the balance and, only for the signed-in user's own account, an
 * expired-coin notice, then puts both fragments into a ViewPager. Tab highlighting is kept in step
 * by two paths: the page-change listener when the user swipes, and onClick when a tab label is
 * tapped. The order of the fragments list fixes page indexes 0 and 1, which the adapter and both
 * paths rely on.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.ConsumptionGourdFragment;
import cn.minovio.hll.activity.fragment.user.ObtainGourdFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的葫芦币
 */
public class UserGourdMoneyActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.tvUserAvailableCredit)
    TextView tvUserAvailableCredit;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;
    @Bind(R.id.tvExpiredMsg)
    TextView tvExpiredMsg;
    @Bind(R.id.tv_userGourdObtain)
    TextView tvUserGourdObtain;
    @Bind(R.id.tv_userGourdConsumption)
    TextView tvUserGourdConsumption;
    @Bind(R.id.viewLineObtain)
    View viewLineObtain;
    @Bind(R.id.viewLineConsumption)
    View viewLineConsumption;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.layoutGuide)
    LinearLayout layoutGuide;

    ObtainGourdFragment obtainGourdFragment;//我的葫芦币-获取记录
    ConsumptionGourdFragment consumptionGourdFragment;//我的葫芦币-消费记录
    private User user;
    /**
     * Read once, when the activity object is constructed, and later compared with the viewed
     * user's id to decide whether the expired notice applies.
     */
    User mine = User.getUser();
    /**
     * Index 0 is the obtain page and index 1 the consumption page; MyAdapter serves pages straight
     * from this list.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usergourdmoney);
        ButterKnife.bind(this);

        titleCenter.setText(getText(R.string.text_usergourdmoney_title));
        tvRightText.setText(getText(R.string.text_usergourdmoney_details));
        llRightLayout.setVisibility(View.VISIBLE);
        llRightLayout.setOnClickListener(this);

        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle; a missing "UserInfo" entry only yields null and skips the header block.
        user = getIntent().getExtras().getParcelable("UserInfo");
        if (user != null) {
            LogUtil.d("--葫芦币--" + user.coin_num);
            tvUserAvailableCredit.setText(user.coin_num);
            // For another user's account the notice is forced to GONE; for one's own account with
            // no expired coins, its visibility is left as the layout sets it.
            if (mine.user_id.equals(user.user_id)) {
                // The count must parse as an int, or parseInt throws; for example "3" shows the
                // notice and "0" or an empty string leaves it alone.
                if (!TextUtils.isEmpty(user.getExpired_coin_num()) && Integer.parseInt(user.getExpired_coin_num()) > 0) {
                    tvExpiredMsg.setVisibility(View.VISIBLE);
                    // The message is filled with the current year from the device clock and the
                    // expired count itself.
                    tvExpiredMsg.setText(String.format(getString(R.string.text_usergourdmoney_ExpiredMsg), DataUtil.formatTime(System.currentTimeMillis(), "yyyy"), user.getExpired_coin_num()));
                }
            } else {
                tvExpiredMsg.setVisibility(View.GONE);
            }
        }

        // Only the obtain fragment receives the user parcel; when user is null, the bundle carries
        // null under the same key.
        obtainGourdFragment = new ObtainGourdFragment();
        Bundle oBundle = new Bundle();
        oBundle.putParcelable("UserInfo", user);
        obtainGourdFragment.setArguments(oBundle);
        consumptionGourdFragment = new ConsumptionGourdFragment();


        fragments.add(obtainGourdFragment);
        fragments.add(consumptionGourdFragment);
        // The list is filled before the adapter is set, so getCount already reports 2 when the
        // pager first asks.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on swipes and also on programmatic page changes; any position other than 0
                // is treated as the consumption tab.
                if (position == 0) {
                    tvUserGourdObtain.setTextColor(getResources().getColor(R.color.black));
                    tvUserGourdConsumption.setTextColor(getResources().getColor(R.color.gray_light));
                    viewLineObtain.setVisibility(View.VISIBLE);
                    viewLineConsumption.setVisibility(View.INVISIBLE);
                } else {
                    tvUserGourdObtain.setTextColor(getResources().getColor(R.color.gray_light));
                    tvUserGourdConsumption.setTextColor(getResources().getColor(R.color.black));
                    viewLineObtain.setVisibility(View.INVISIBLE);
                    viewLineConsumption.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvUserGourdObtain.setOnClickListener(this);
        tvUserGourdConsumption.setOnClickListener(this);
    }


    /**
     * Hands out the ready-made fragment instances by index instead of creating new ones, so page
     * state lives in the objects built in onCreate.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                // Each tracked action stores an action label together with the page label "我的葫芦币".
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "我的葫芦币");
                finish();
                break;
            case R.id.ll_rightLayout:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击明细", "我的葫芦币");
                IntentUtil.go2Activity(this, BalancePaymentsDetailActivity.class, null, true);
                break;
            case R.id.tv_userGourdObtain:
                // When the page actually changes, setCurrentItem fires onPageSelected first, so
                // the colors set on the following lines are the ones left showing after a tap.
                pager.setCurrentItem(0);
                tvUserGourdObtain.setTextColor(getResources().getColor(R.color.text_black));
                tvUserGourdConsumption.setTextColor(getResources().getColor(R.color.gray));
                viewLineObtain.setVisibility(View.VISIBLE);
                viewLineConsumption.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_userGourdConsumption:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击花葫芦币", "我的葫芦币");
                // Same ordering as the obtain tab: the listener's colors are applied first and
                // then replaced by these.
                pager.setCurrentItem(1);
                tvUserGourdObtain.setTextColor(getResources().getColor(R.color.gray));
                tvUserGourdConsumption.setTextColor(getResources().getColor(R.color.text_black));
                viewLineObtain.setVisibility(View.INVISIBLE);
                viewLineConsumption.setVisibility(View.VISIBLE);
                break;
        }
    }

}

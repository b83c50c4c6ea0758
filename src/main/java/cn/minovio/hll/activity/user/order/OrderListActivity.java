/*
 * Shows a user's orders in five swipeable status tabs, each an OrderListFragment created for
 * buy_type, above a tab strip whose labels, indicator bars and count badges follow the selected
 * page. onCreate reads buy_type, builds the fragments and pager, and routes tab clicks and page
 * swipes into the same highlighting code. getData runs on every onResume and on each refresh
 * broadcast. It fetches the per-status counts, fills the badges and, on the first load that
 * succeeds, moves to the first of tabs 0, 1, 2 and 4 that has orders. checkIndex is shared state
 * written by clicks, swipes and that first-load jump.
 */
package cn.minovio.hll.activity.user.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.base.LibBaseFragmentActivity;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.OrderListFragment;
import cn.minovio.hll.entity.ResultOrderList;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListActivity extends LibBaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.layoutTitle0)
    TextView layoutTitle0;
    @Bind(R.id.layoutTitle1)
    TextView layoutTitle1;
    @Bind(R.id.layoutTitle2)
    TextView layoutTitle2;
    @Bind(R.id.layoutTitle3)
    TextView layoutTitle3;
    @Bind(R.id.layoutTitle4)
    TextView layoutTitle4;

    /**
     * Taken from the launching intent. 1 and 2 pick the title text; 2 picks buyer counts in
     * getData, while any other value picks seller counts. It is handed to every fragment, to
     * API.orderList and to DBUtils.
     */
    private int buy_type;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_image)
    ImageView titleRightImage;

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.view0)
    View view0;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.view4)
    View view4;

    private int checkIndex = 0;
    /**
     * Cleared by the first initCheckList call that has counts, so the automatic tab jump happens
     * at most once per activity instance, although getData runs on every resume.
     */
    boolean isFirstCheck = true;
    /**
     * Holds buyer or seller counts depending on buy_type; null until the first successful getData.
     */
    ResultOrderList.RESPONSEINFOEntity.BuyerNumEntity buyerNumEntity;

    OrderListFragment fmStatus0;// 待付款
    OrderListFragment fmStatus1;// 待发货
    OrderListFragment fmStatus2;// 待收货
    OrderListFragment fmStatus3;
    OrderListFragment fmStatus4;// 已取消
    /**
     * Page list in tab order: the position here equals the tab index used by onClick and
     * titleCheckItem.
     */
    List<Fragment> fragments;

    /**
     * 各状态的订单数量
     */
    @Bind(R.id.unread0)
    public TextView unread0;
    @Bind(R.id.unread1)
    public TextView unread1;
    @Bind(R.id.unread2)
    public TextView unread2;
    @Bind(R.id.unread3)
    public TextView unread3;
    @Bind(R.id.unread4)
    public TextView unread4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        // The intent must carry extras. A missing key gives 0, which matches neither case and
        // leaves the title text unchanged.
        buy_type = getIntent().getExtras().getInt("buy_type");
        switch (buy_type) {
            case 1:
                titleCenter.setText("我卖的");
                break;
            case 2:
                titleCenter.setText("我买的");
                break;
        }
        titleRightImage.setImageResource(R.drawable.guide_wenhao);
        titleRightImage.setVisibility(View.GONE);

        fragments = new ArrayList<Fragment>();
        fmStatus0 = OrderListFragment.getInstance(buy_type, 0);
        fmStatus1 = OrderListFragment.getInstance(buy_type, 1);
        fmStatus2 = OrderListFragment.getInstance(buy_type, 2);
        fmStatus3 = OrderListFragment.getInstance(buy_type, 3);
        // The fifth tab's fragment gets status -5 instead of 4, so only for that tab do page index
        // and fragment status differ.
        fmStatus4 = OrderListFragment.getInstance(buy_type, -5);

        fragments.add(fmStatus0);
        fragments.add(fmStatus1);
        fragments.add(fmStatus2);
        fragments.add(fmStatus3);
        fragments.add(fmStatus4);


        layoutTitle0.setOnClickListener(this);
        layoutTitle1.setOnClickListener(this);
        layoutTitle2.setOnClickListener(this);
        layoutTitle3.setOnClickListener(this);
        layoutTitle4.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe only updates checkIndex and the highlight; the pager has already moved,
                // so setCurrentItem is not repeated.
                checkIndex = position;
                titleCheckItem(checkIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter must be set before checkItem(0), because ViewPager ignores setCurrentItem
        // while it has no adapter.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        checkItem(0);

        orderListReceiveBroadCast = new OrderListReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH");
        // The action string must equal the one senders broadcast; the receiver stays registered
        // until onDestroy.
        registerReceiver(orderListReceiveBroadCast, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(1);
    }

    public void getData(final int page) {
        API.orderList(page, 20, buy_type, 0, new CallBack<ResultOrderList>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(ResultOrderList result) {

                if (buy_type == 2) {//购买的
                    buyerNumEntity = result.getRESPONSE_INFO().getBuyer_num();
                } else {//销售的
                    buyerNumEntity = result.getRESPONSE_INFO().getSeller_num();
                }
                // Each badge shows its count when above zero and otherwise goes INVISIBLE, keeping
                // its layout space. Example: 3 paying and 0 delivery orders show unread0 as "3"
                // and hide unread1.
                if (buyerNumEntity.getOrder_paying_num() > 0) {
                    unread0.setText(buyerNumEntity.getOrder_paying_num() + "");
                    unread0.setVisibility(View.VISIBLE);
                } else {
                    unread0.setVisibility(View.INVISIBLE);
                }

                if (buyerNumEntity.getOrder_delivery_num() > 0) {
                    unread1.setText(buyerNumEntity.getOrder_delivery_num() + "");
                    unread1.setVisibility(View.VISIBLE);
                } else {
                    unread1.setVisibility(View.INVISIBLE);
                }

                if (buyerNumEntity.getOrder_gathering_num() > 0) {
                    unread2.setText(buyerNumEntity.getOrder_gathering_num() + "");
                    unread2.setVisibility(View.VISIBLE);
                } else {
                    unread2.setVisibility(View.INVISIBLE);
                }

                // Tab 3 never shows a badge; no count is read for it.
                unread3.setVisibility(View.INVISIBLE);

                if (buyerNumEntity.getOrder_cancel_num() > 0) {
                    unread4.setText(buyerNumEntity.getOrder_cancel_num() + "");
                    unread4.setVisibility(View.VISIBLE);
                } else {
                    unread4.setVisibility(View.INVISIBLE);
                }
                initCheckList();
            }

            @Override
            public void failure(int code, String description) {
                // Failures are toasted, except the one whose description is "数据解析异常", which is
                // dropped silently.
                if (!description.equals("数据解析异常"))
                    CustomToast.showText(description);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Picks the first positive count in the order 0, 1, 2, 4. Example: paying 0, delivery 0,
     * gathering 5 and cancel 2 selects tab 2. If all four are zero nothing moves, yet isFirstCheck
     * is still cleared, so later loads never jump.
     */
    private void initCheckList() {
        if (buyerNumEntity != null) {
            if (isFirstCheck) {
                isFirstCheck = false;
                if (buyerNumEntity.getOrder_paying_num() > 0) {
                    checkIndex = 0;
                    checkItem(checkIndex);
                } else if (buyerNumEntity.getOrder_delivery_num() > 0) {
                    checkIndex = 1;
                    checkItem(checkIndex);
                } else if (buyerNumEntity.getOrder_gathering_num() > 0) {
                    checkIndex = 2;
                    checkItem(checkIndex);
                } else if (buyerNumEntity.getOrder_cancel_num() > 0) {
                    checkIndex = 4;
                    checkItem(checkIndex);
                }

            }
        }
    }

    /**
     * Highlights before moving because setCurrentItem fires onPageSelected only when the page
     * actually changes, so checkItem(0) on a fresh pager relies on this direct call for its
     * highlight. When the page does change, the listener repeats the same highlight. The parameter
     * shadows the checkIndex field, so callers set the field themselves.
     */
    public void checkItem(int checkIndex) {
        titleCheckItem(checkIndex);
        pager.setCurrentItem(checkIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTitle0:
                checkIndex = 0;
                break;
            case R.id.layoutTitle1:
                checkIndex = 1;
                break;
            case R.id.layoutTitle2:
                checkIndex = 2;
                break;
            case R.id.layoutTitle3:
                checkIndex = 3;
                break;
            case R.id.layoutTitle4:
                checkIndex = 4;
                break;
        }
        checkItem(checkIndex);
    }

    /**
     * Resets all five indicators to GONE and all labels to gray, then marks just the given index;
     * a value outside 0 to 4 leaves every tab unmarked.
     */
    private void titleCheckItem(int index) {
        view0.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);

        layoutTitle0.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        layoutTitle1.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        layoutTitle2.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        layoutTitle3.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        layoutTitle4.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
        switch (index) {
            case 0:
                view0.setVisibility(View.VISIBLE);
                layoutTitle0.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                view1.setVisibility(View.VISIBLE);
                layoutTitle1.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                view2.setVisibility(View.VISIBLE);
                layoutTitle2.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                view3.setVisibility(View.VISIBLE);
                layoutTitle3.setTextColor(getResources().getColor(R.color.black));
                break;
            case 4:
                view4.setVisibility(View.VISIBLE);
                layoutTitle4.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * A View-taking overload, separate from finish(). It records buy_type, the current page and
     * the text "返回" through DBUtils before closing.
     */
    public void finish(View v) {
        DBUtils.getInstance(getApplicationContext()).dispatchOrderBehavior(buy_type, pager.getCurrentItem(), "返回");
        super.finish();
    }

    /**
     * 初始化适配器
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
         * that position, so positions must keep matching tab indexes.
         */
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(orderListReceiveBroadCast);
    }

    private OrderListReceiveBroadCast orderListReceiveBroadCast;

    private class OrderListReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String itemId = intent.getStringExtra("id");
            switch (intent.getAction()) {
                // Only the refresh action is handled, reloading counts exactly as onResume does.
                case "cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH":
                    getData(1);
                    break;
            }
        }
    }
}

/*
 * Shows one of the "found" content fragments under a title taken from the starting intent, and
 * toggles a guide overlay whenever a SHOW_GUIDE broadcast arrives. onCreate binds the views, lets
 * initView pick and attach the fragment, then registers the receiver, which onDestroy unregisters.
 */
package cn.minovio.hll.activity.found.titletype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.found.FoundReadFragment;
import cn.minovio.hll.activity.fragment.home.FoundBuyFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.util.LogUtil;

public class FoundTitleDispatchActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.layoutGuide)
    LinearLayout layoutGuide;

    /**
     * Replaced by the intent's value in initView before the fragment is chosen.
     */
    private int DispatchType = 4;

    private MyBorderReceiver receiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foundread_main);
        ButterKnife.bind(this);
        initView();
        /**注册广播用来接收消息事件*/
        receiver = new MyBorderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.minovio.hll.activity.home.SHOW_GUIDE");
        registerReceiver(receiver, filter);
    }

    private void initView() {

        // The "DispatchType" extra is a string holding a number; if it is missing or not numeric,
        // parseInt throws and the activity fails to start.
        DispatchType = Integer.parseInt(getIntent().getStringExtra("DispatchType"));
        String title = getIntent().getStringExtra("TITLE");
        LogUtil.d("dispatchType:"+DispatchType+"==="+title);
        if (!TextUtils.isEmpty(title)) {
            titleCenter.setText(title);
        }
        llBackLayout.setOnClickListener(this);
        Bundle args = new Bundle();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        // Types 1 and 4 both show FoundReadFragment and type 2 shows FoundBuyFragment, all with
        // empty arguments; any other number leaves the content area empty, because no transaction
        // is made.
        switch (DispatchType) {
            case 1:
                fragment = FoundReadFragment.instantiate(this, FoundReadFragment.class.getName(), args);
                break;
            case 2:
                fragment = FoundBuyFragment.instantiate(this, FoundBuyFragment.class.getName(), args);
                break;
            case 4:
                fragment = FoundReadFragment.instantiate(this, FoundReadFragment.class.getName(), args);
                break;


        }
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layoutContext, fragment);
            ft.commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_backLayout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(receiver);
    }
    /**创建广播接收者*/
    private class MyBorderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each SHOW_GUIDE broadcast flips the guide between gone and visible, so two
            // broadcasts in a row restore the original state.
            if (intent.getAction().equals("cn.minovio.hll.activity.home.SHOW_GUIDE")) {
                if (layoutGuide.getVisibility() == View.GONE) {
                    layoutGuide.setVisibility(View.VISIBLE);
                } else {
                    layoutGuide.setVisibility(View.GONE);
                }
            }

        }
    }
}

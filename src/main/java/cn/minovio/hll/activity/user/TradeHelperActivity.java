/*
 * Trade assistant with two tabs, sold (help_type 1) and bought (help_type 2). Each tab tap
 * replaces the container with a new TradeHelperFragment for that type and marks the matching label
 * as selected. The page opens on the sold tab.
 */
package cn.minovio.hll.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.TradeHelperFragment;
import cn.minovio.hll.app.base.BaseFragmentActivity;

/**
 * 交易助手：消息页顶部的入口打开，两页 TradeHelperFragment，卖出的（help_type 1）与买入的（help_type 2）
 */
public class TradeHelperActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvSell, tvBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_helper);
        tvSell = (TextView) findViewById(R.id.tvTradeSell);
        tvBuy = (TextView) findViewById(R.id.tvTradeBuy);
        tvSell.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        findViewById(R.id.title_left_image).setOnClickListener(this);
        showPage(1);
    }

    private void showPage(int helpType) {
        // Any type other than 1 selects the bought label.
        tvSell.setSelected(helpType == 1);
        tvBuy.setSelected(helpType != 1);
        // Each switch builds a new fragment, so the list reloads instead of keeping its earlier
        // state. commitAllowingStateLoss lets the swap go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutTradeHelper, TradeHelperFragment.newPage(helpType, 0))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTradeSell:
                showPage(1);
                break;
            case R.id.tvTradeBuy:
                showPage(2);
                break;
            case R.id.title_left_image:
                finish();
                break;
        }
    }
}

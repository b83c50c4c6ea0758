/*
 * Shows a themed dialog with a title, a message and three action labels, where only two of the
 * labels respond. The chart label just closes the dialog. The pay label opens BindMobileActivity
 * with the dialog's Context and then closes the dialog. The buy label has this class as its
 * listener, but its id reaches the default branch, so tapping it changes nothing. showUIType
 * currently has an empty body.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.util.IntentUtil;

public class BindingPhoneNoMsgDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle, tvMsg, tvToChart, tvToBuy, tvToPay;
    private LinearLayout layoutMsg;

    /**
     * UI显示类型
     */
    private int uiType = 0;

    public BindingPhoneNoMsgDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_bingdingphoneno);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvToChart = (TextView) findViewById(R.id.tvToChart);
        tvToBuy = (TextView) findViewById(R.id.tvToBuy);
        tvToPay = (TextView) findViewById(R.id.tvToPay);
        layoutMsg = (LinearLayout) findViewById(R.id.layoutMsg);

        tvToChart.setOnClickListener(this);
        tvToBuy.setOnClickListener(this);
        tvToPay.setOnClickListener(this);
    }

    public void showUIType(int type) {
        // TODO 暂时不做
    }

    /**
     * A null or empty msg leaves whatever text the layout already shows.
     */
    public void setContentMsg(String msg) {
        if (!TextUtils.isEmpty(msg))
            tvMsg.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToChart:
                // Dismisses only while the dialog is still showing.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvToPay:
                // The binding screen is started before the dialog is dismissed.
                IntentUtil.go2Activity(mContext, BindMobileActivity.class, null, true);
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}

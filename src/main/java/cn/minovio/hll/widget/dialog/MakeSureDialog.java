/*
 * Shows a confirmation with title and price text and reports acceptance to the caller's Handler.
 * Tapping OK sends a message with what 11 and the price stored by setShowUI as obj; Cancel has no
 * case of its own, and both buttons end in dismissal.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 * 确定对话框
 *
 */
public class MakeSureDialog extends Dialog implements View.OnClickListener {
    private TextView tvCancel, tvOK;
    private TextView tvSureMsgTitle, tvSureMsgPrice;
    private Handler mHandler;
    private Context mContext;
    private String price;

    public MakeSureDialog(Context context, Handler mHandler) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mHandler = mHandler;
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_makesure);
        tvSureMsgTitle = (TextView) findViewById(R.id.tvSureMsgTitle);
        tvSureMsgPrice = (TextView) findViewById(R.id.tvSureMsgPrice);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOK = (TextView) findViewById(R.id.tvOK);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
    }

    /**
     * Must run after the constructor, which finds these views. The price is kept only for the OK
     * message, and the "" + prefix shows a null argument as the text "null".
     */
    public void setShowUI(String msgTitle, String msgPrice,String price) {
        this.price=price;
        tvSureMsgTitle.setText("" + msgTitle);
        tvSureMsgPrice.setText("" + msgPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvOK:
                Message msg=new Message();
                msg.what=11;
                msg.obj=price;
                mHandler.sendMessage(msg);
                break;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}

/*
 * A bargaining dialog. show fills a freshly inflated layout with a title, price text, input hint
 * and info text, then displays it. The close button only dismisses the dialog. The submit button
 * dismisses it and passes the typed price to the listener kept from the last show call.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 * @desc : 砍价弹窗
 */

public class OfferDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView etPrice;
    private TextView tvInfo;
    private Button tvSubmit;
    private ImageView close;
    OnFinishListener listener;

    public OfferDialog(Context context) {
        super(context, R.style.QRCodeDialogTheme);
        this.context = context;
    }


    /**
     * Each call inflates a new content view and rebinds every field and click handler, so the
     * dialog can be shown again with new texts and a new listener.
     */
    public void show(String title, String price, String hint, String info,
                     OnFinishListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(
                R.layout.offer_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(title);
        tvMsg = (TextView) view.findViewById(R.id.bargain_price);
        tvMsg.setText(price);
        etPrice = (EditText) view.findViewById(R.id.bargain_money);
        etPrice.setHint(hint);
        tvInfo = (TextView) view.findViewById(R.id.info);
        tvInfo.setText(info);
        tvSubmit = (Button) view.findViewById(R.id.submit);
        tvSubmit.setOnClickListener(this);
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        setContentView(view);
        super.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // The listener must be non-null when submit is pressed. The input text is read after
            // dismiss, from the view inflated in show, and is passed on as typed, possibly empty.
            case R.id.submit:
                dismiss();
                listener.onFinish(etPrice.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Receives the raw input text; nothing here checks it as a number.
     */
    public interface OnFinishListener {
        void onFinish(String price);
    }

}

/*
 * A payment password dialog. show inflates the layout, sets the title if one is given, opens the
 * soft keyboard on the grid input, and watches the typed password. When it reaches six characters,
 * the dialog closes, the keyboard is hidden and the password goes to the listener. Closing with
 * the close button also hides the keyboard.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.widget.gridpasswordview.GridPasswordView;

import cn.minovio.hll.R;
import cn.minovio.hll.util.ShowKeyboard;

/**
 * 支付窗口
 */
public class PasswordDialog extends Dialog {
    private Context context;
    private ImageView close;
    private TextView name;

    private TextView tvPrice;

    /**
     * Both getters return null until show has run once, since the views are looked up there.
     */
    public TextView getTvPrice() {
        return tvPrice;
    }

    public LinearLayout getLayoutPrice() {
        return layoutPrice;
    }

    private LinearLayout layoutPrice;
    InputMethodManager imm;
    GridPasswordView pswView;
    public PasswordDialog(Context context) {
        super(context, R.style.QRCodeDialogTheme);
        this.context = context;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * An empty or null title leaves the layout's own name text in place.
     */
    public void show(String title, final OnFinishListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        pswView = (GridPasswordView) view.findViewById(R.id.pswView);
        name = (TextView) view.findViewById(R.id.name);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        layoutPrice = (LinearLayout) view.findViewById(R.id.layoutPrice);
        if (!TextUtils.isEmpty(title)) {
            name.setText(title);
        }

        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ShowKeyboard.hide(context);
            }
        });
        setContentView(view);
        // Touching outside the dialog does not close it, so only the close button or six digits
        // end it. The back key is not turned off here.
        this.setCanceledOnTouchOutside(false);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // The check runs on each change. At six characters the dialog is dismissed before
                // the callback, and the keyboard is hidden afterwards.
                if (psw.length() == 6) {
                    dismiss();

                    listener.onFinish(psw);

                    ShowKeyboard.hide(context);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        super.show();
        // The keyboard is requested after super.show, on the grid's first child, which must be an
        // EditText.
        ShowKeyboard.showKeyBoard((EditText) pswView.getChildAt(0),context);

    }

    public interface OnFinishListener {
        void onFinish(String psw);
    }
}

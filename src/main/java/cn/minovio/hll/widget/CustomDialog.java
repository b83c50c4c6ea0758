/*
 * Builds the dialog's views in code on the card supplied by CardDialog: a title, a message row
 * hidden until used, a line and the two buttons. All are kept in protected fields so subclasses
 * can change them. init runs in the constructor, so the views exist before any setter. Each
 * button's click handling goes through bindButton, and a later setYesButton or setNoButton call
 * replaces the earlier listener.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.widget.dialog.CardDialog;

/**
 * 确认对话框：标题、可选的内容、"取消"与"确定"两个按钮。
 * The title shows "提示" until setTitle is called; the message stays hidden until setMessage.
 * A button without a listener just closes the dialog; a button with a listener leaves closing
 * to that listener, which gets this dialog and the button's view id as "which".
 */
public class CustomDialog extends CardDialog {
    protected TextView title;
    protected TextView message;
    protected TextView yes;
    protected TextView no;
    protected View buttonDivider;

    public CustomDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout root = newCard();

        title = new TextView(mContext);
        title.setId(View.generateViewId());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(dp(20), dp(20), dp(20), dp(8));
        title.setText("提示");
        addRow(root, title);

        message = new TextView(mContext);
        message.setId(View.generateViewId());
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#666666"));
        message.setLineSpacing(dp(3), 1f);
        message.setPadding(dp(20), dp(4), dp(20), dp(8));
        message.setVisibility(View.GONE);
        addRow(root, message);

        addLine(root, 12);
        no = makeButton("取消", Color.parseColor("#999999"));
        yes = makeButton("确定", Color.parseColor("#E53935"));
        // The divider between the buttons is kept so BoundPhoneDialog.showBtn can hide it.
        buttonDivider = addButtons(root, no, yes);

        setCardContentView(root);
        // Null listeners here make both buttons close the dialog until a caller binds its own.
        setYesButton(null, null);
        setNoButton(null, null);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        // Making the title visible again means setTitle also undoes a subclass hiding it, as
        // CustomIosDialog does.
        title.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * A null text keeps the current button text.
     */
    public void setYesButton(String text, DialogInterface.OnClickListener listener) {
        bindButton(yes, text, listener);
    }

    public void setNoButton(String text, DialogInterface.OnClickListener listener) {
        bindButton(no, text, listener);
    }

    private void bindButton(final TextView button, String text, final DialogInterface.OnClickListener listener) {
        // init relies on this to keep 取消 and 确定 while binding the default behaviour.
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Which is the view id, not DialogInterface.BUTTON_POSITIVE or
                    // BUTTON_NEGATIVE, so a shared listener compares it with yes.getId() or
                    // no.getId().
                    listener.onClick(CustomDialog.this, button.getId());
                } else {
                    dismiss();
                }
            }
        });
    }
}

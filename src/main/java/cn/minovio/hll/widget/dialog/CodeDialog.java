/*
 * Builds a card dialog in the constructor: a grey title row, a bold name row, a divider and a pair
 * of buttons, all added through CardDialog's helpers. The name view and both buttons are kept in
 * fields so that setUserName, setLeftButton and setRightButton can fill them in after
 * construction. The buttons start with no text and no click handler until they are bound.
 */
package cn.minovio.hll.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的二维码名片对话框：显示用户昵称，下面左右两个按钮（如"保存到手机"、"分享二维码"）。
 * A button's listener gets this dialog and decides itself whether to close it.
 */
public class CodeDialog extends CardDialog {
    private TextView userName;
    private TextView leftButton;
    private TextView rightButton;

    public CodeDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout root = newCard();

        TextView title = new TextView(mContext);
        title.setText("我的二维码");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#999999"));
        title.setPadding(dp(20), dp(20), dp(20), 0);
        addRow(root, title);

        userName = new TextView(mContext);
        userName.setGravity(Gravity.CENTER);
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        userName.setTextColor(Color.parseColor("#333333"));
        userName.setTypeface(Typeface.DEFAULT_BOLD);
        userName.setPadding(dp(20), dp(10), dp(20), dp(20));
        addRow(root, userName);

        addLine(root, 0);
        leftButton = makeButton(null, Color.parseColor("#333333"));
        rightButton = makeButton(null, Color.parseColor("#333333"));
        addButtons(root, leftButton, rightButton);

        setCardContentView(root);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }

    public void setLeftButton(String text, DialogInterface.OnClickListener listener) {
        bindButton(leftButton, text, listener);
    }

    public void setRightButton(String text, DialogInterface.OnClickListener listener) {
        bindButton(rightButton, text, listener);
    }

    /**
     * Replaces any earlier text and click handler on the button. The handler passes this dialog
     * and the button's view id to the listener and does not dismiss the dialog itself. The
     * listener is read on every click, so it must be non-null by the time the button is tapped.
     */
    private void bindButton(final TextView button, String text, final DialogInterface.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CodeDialog.this, button.getId());
            }
        });
    }
}

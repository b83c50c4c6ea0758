package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 * 我的二维码名片对话框：显示用户昵称，下面左右两个按钮（如"保存到手机"、"分享二维码"）。
 * A button's listener gets this dialog and decides itself whether to close it.
 */
public class CodeDialog extends Dialog {
    private Context mContext;
    private TextView userName;
    private TextView leftButton;
    private TextView rightButton;

    public CodeDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        init();
    }

    private void init() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(mContext);
        title.setText("我的二维码");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#999999"));
        title.setPadding(dp(20), dp(20), dp(20), 0);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        userName = new TextView(mContext);
        userName.setGravity(Gravity.CENTER);
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        userName.setTextColor(Color.parseColor("#333333"));
        userName.setTypeface(Typeface.DEFAULT_BOLD);
        userName.setPadding(dp(20), dp(10), dp(20), dp(20));
        root.addView(userName, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = makeButton();
        rightButton = makeButton();
        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView makeButton() {
        TextView button = new TextView(mContext);
        button.setId(View.generateViewId());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#333333"));
        return button;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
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

/*
 * Base for dialogs whose content is built in code. A subclass takes a white rounded vertical
 * LinearLayout from newCard, fills it with addRow, addLine and addButtons (buttons made by
 * makeButton), and then hands it to setCardContentView, which fixes the card at 280dp wide with
 * content height. Every dp size passes through dp, which converts with DisplayUtil.dip2px.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;

/**
 * 代码搭建的对话框的公共部分：白色圆角、宽 280dp 的竖直卡片，整行分隔线和底部按钮。
 */
public abstract class CardDialog extends Dialog {
    /**
     * Kept for building the card's views and for the dp conversion.
     */
    protected Context mContext;

    public CardDialog(Context context) {
        // Every card dialog uses the R.style.DialogTheme style.
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }

    /**
     * 白色圆角的竖直根布局，填好后交给 setCardContentView
     */
    protected LinearLayout newCard() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        return root;
    }

    protected void setCardContentView(LinearLayout root) {
        // The width is set here through the layout params, not in newCard, so it is the content
        // view's width.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 把 view 作为整宽的一行加入 root
     */
    protected void addRow(LinearLayout root, View view) {
        root.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 整行的 1px 分隔线，上方留 topMarginDp
     */
    protected void addLine(LinearLayout root, float topMarginDp) {
        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The height of 1 is in raw pixels, not dp, so the line stays one pixel thick at every
        // density.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(topMarginDp);
        root.addView(line, lineParams);
    }

    /**
     * 底部按钮的文字（16sp，居中）
     */
    protected TextView makeButton(String text, int color) {
        TextView button = new TextView(mContext);
        // A generated id keeps each button's id distinct from the others.
        button.setId(View.generateViewId());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    /**
     * 左右两个等宽按钮（高 46dp），中间 1px 竖线
     *
     * @return 中间的竖线
     */
    protected View addButtons(LinearLayout root, TextView left, TextView right) {
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        View divider = new View(mContext);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Both buttons have width 0 and weight 1, so they split the row minus the 1px divider
        // evenly; the divider's MATCH_PARENT height follows the 46dp buttons.
        buttons.addView(left, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(right, new LinearLayout.LayoutParams(0, dp(46), 1));
        addRow(root, buttons);
        // Returned so the caller can still change the divider after the row is added.
        return divider;
    }

    protected int dp(float value) {
        return DisplayUtil.dip2px(mContext, value);
    }
}

/*
 * Builds a fixed explanatory card in the constructor: a bold title, a grey message about the
 * allowed discount range, a divider and one full-width button. Tapping the button dismisses the
 * dialog, and a touch outside the card cancels it. There is nothing to configure after
 * construction.
 */
package cn.minovio.hll.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发布商品时"葫芦币折扣"的说明框，点"知道了"或框外关闭。
 */
public class GourdDiscountDialog extends CardDialog {

    public GourdDiscountDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayout root = newCard();

        TextView title = new TextView(mContext);
        title.setText("葫芦币折扣");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(dp(20), dp(20), dp(20), dp(10));
        addRow(root, title);

        TextView message = new TextView(mContext);
        message.setText("设置折扣后，买家购买这件商品时可以用葫芦币抵扣相应比例的价格（1%-20%）。"
                + "选择“不折扣”则不能用葫芦币抵扣。");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.parseColor("#666666"));
        // Adds a fixed extra gap between message lines on top of the font's normal line height
        // (multiplier 1).
        message.setLineSpacing(dp(4), 1f);
        message.setPadding(dp(20), 0, dp(20), dp(20));
        addRow(root, message);

        addLine(root, 0);
        TextView ok = makeButton("知道了", Color.parseColor("#E53935"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The single button is placed directly on the card, full width with a fixed height.
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));

        setCardContentView(root);
        setCanceledOnTouchOutside(true);
    }
}

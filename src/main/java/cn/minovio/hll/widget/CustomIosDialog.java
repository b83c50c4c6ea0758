/*
 * Hides the inherited title and gives the message more top and bottom padding; the buttons stay as
 * in CustomDialog.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.view.View;

/**
 * iOS 风格确认框：只有内容和"取消"/"确定"两个按钮，没有标题（两按钮版的 CustomIosOneDialog）。
 */
public class CustomIosDialog extends CustomDialog {

    public CustomIosDialog(Context context) {
        super(context);
        title.setVisibility(View.GONE);
        message.setPadding(dp(20), dp(24), dp(20), dp(12));
    }
}

/*
 * Exposes the inherited message and button views of CustomDialog so callers can restyle or hide
 * them, and lets one button be shown alone.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 绑定手机等提示框：CustomDialog 加上对内容和两个按钮的直接访问（DialogManager 用来改样式、隐藏按钮）。
 */
public class BoundPhoneDialog extends CustomDialog {

    public BoundPhoneDialog(Context context) {
        super(context);
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getYes() {
        return yes;
    }

    public TextView getNo() {
        return no;
    }

    /**
     * 只显示一个按钮：0 只留"取消"(no)按钮，1 只留"确定"(yes)按钮；其他值两个都显示。
     */
    public void showBtn(int btnIndex) {
        yes.setVisibility(btnIndex == 0 ? View.GONE : View.VISIBLE);
        no.setVisibility(btnIndex == 1 ? View.GONE : View.VISIBLE);
        // The divider sits between the two buttons, so it is hidden whenever only one remains.
        buttonDivider.setVisibility(btnIndex == 0 || btnIndex == 1 ? View.GONE : View.VISIBLE);
    }
}

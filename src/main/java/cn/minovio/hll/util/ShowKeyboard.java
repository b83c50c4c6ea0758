/*
 * Shows or hides the soft keyboard through InputMethodManager. showKeyBoard focuses the field and
 * asks for the keyboard after a delay, while both hide methods close it using a window token.
 */
package cn.minovio.hll.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示和隐藏
 */
public class ShowKeyboard {

    /**
     * 显示键盘的延时（毫秒），等输入框布局完成
     */
    private static final int SHOW_DELAY = 200;

    /**
     * 输入框获取焦点并弹出键盘
     */
    public static void showKeyBoard(final EditText editText, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Making the field focusable in touch mode lets requestFocus succeed while the device is
        // in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Posted on the field's own message queue; the delayed Runnable keeps the field and imm
        // referenced until it runs.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, SHOW_DELAY);
    }

    /**
     * 隐藏输入框的键盘
     */
    public static void hideKeyBoard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 隐藏当前界面获得焦点的控件的键盘
     */
    public static void hide(Context context) {
        // Only an Activity has a current focus to look up; any other context does nothing, and so
        // does an activity with no focused view.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

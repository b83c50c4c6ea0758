/*
 * Base fragment that adds a way to close the soft keyboard through the host activity.
 */
package cn.minovio.hll.app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.cybevel.lib.base.LibBaseFragment;

/**
 * 应用内 Fragment 的基类；showLoading / hiddenLoading 由 LibBaseFragment 转给宿主 BaseFragmentActivity
 */
public class BaseFragment extends LibBaseFragment {

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        Activity activity = getActivity();
        // A fragment that is not attached has no activity, so nothing is done.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

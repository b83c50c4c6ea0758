/*
 * FragmentActivity counterpart of LibBaseActivity that LibBaseFragment looks for. It grabs the
 * input method service, shows or hides the soft keyboard for the focused view, and exposes empty
 * loading and menu methods that attached LibBaseFragments call on their host.
 */
package cc.cybevel.lib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LibBaseFragmentActivity extends FragmentActivity {


	protected final String TAG = this.getClass().getSimpleName();
	
	protected InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which creates and restores fragments, so imm is already
		// available if they call the keyboard helpers.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 显示软键盘
	 */
	protected void showKeyboard() {
		if (null != imm && getCurrentFocus() != null) {
			imm.showSoftInput(getCurrentFocus(), 0);
		} else {
			Log.w(TAG, "imm is null or can not find current focus");
		}
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard() {
		if (null != imm && getCurrentFocus() != null) {
			// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED, so a
			// keyboard opened by showKeyboard with flags 0 is hidden.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			Log.w(TAG, "imm is null or can not find current focus");
		}
	}

	public void showLoading(){
		
	}
	
	public void hiddenLoading(){
		
	}
	
	public void showMenu(){
		
	}
	
	public void hiddenMenu(){
		
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId){
		return (T)findViewById(viewId);
	}
}

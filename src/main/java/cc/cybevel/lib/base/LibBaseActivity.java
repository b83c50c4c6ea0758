/*
 * Base activity that fetches the input method service before the superclass onCreate runs, and
 * shows or hides the soft keyboard for whichever view currently holds focus. Its loading and menu
 * methods do nothing here. findView casts the result of findViewById to whatever View type the
 * caller assigns it to.
 */
package cc.cybevel.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LibBaseActivity extends Activity{

	protected final String TAG = this.getClass().getSimpleName();
	protected InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 显示软键盘
	 */
	protected void showKeyboard() {
		// Both keyboard helpers only log a warning when no view has focus, so call them after a
		// view has been focused.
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
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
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
		// The cast is unchecked, so a wrong target type fails with ClassCastException at the
		// caller's assignment, not here.
		return (T)findViewById(viewId);
	}
}

/*
 * Fragment base whose loading and menu methods forward to the hosting activity when that host is a
 * LibBaseFragmentActivity. With any other host each call does nothing. The same holds when the
 * fragment is detached: getActivity then returns null, and instanceof is false for null, so a call
 * made before attach or after detach is safe to make.
 */
package cc.cybevel.lib.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class LibBaseFragment extends Fragment {
	protected final String TAG = this.getClass().getSimpleName();

	protected void showLoading(){
		 Activity activity = getActivity();
		 if(activity instanceof LibBaseFragmentActivity){
			 LibBaseFragmentActivity baseActivity = (LibBaseFragmentActivity)activity; 
			 baseActivity.showLoading();
		 }
	}
	
	protected void hiddenLoading(){
		Activity activity = getActivity();
		 if(activity instanceof LibBaseFragmentActivity){
			 LibBaseFragmentActivity baseActivity = (LibBaseFragmentActivity)activity; 
			 baseActivity.hiddenLoading();
		 }
	}
	
	protected void showMenu(){
		 Activity activity = getActivity();
		 if(activity instanceof LibBaseFragmentActivity){
			 LibBaseFragmentActivity baseActivity = (LibBaseFragmentActivity)activity; 
			 baseActivity.showMenu();
		 }
	}
	
	protected void hiddenMenu(){
		Activity activity = getActivity();
		 if(activity instanceof LibBaseFragmentActivity){
			 LibBaseFragmentActivity baseActivity = (LibBaseFragmentActivity)activity; 
			 baseActivity.hiddenMenu();
		 }
	}
	
}

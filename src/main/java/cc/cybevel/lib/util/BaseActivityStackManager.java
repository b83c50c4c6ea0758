/*
 * Keeps an ordered list of activities with the most recently pushed first, so getTopActivity
 * returns the newest. Pushing an activity already present leaves its position unchanged, and
 * popping removes it wherever it sits.
 */
package cc.cybevel.lib.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityStackManager {

	protected List<Activity> activityStack = new ArrayList<Activity>();
	
	public void pushActivity(Activity activity) {
		if(!activityStack.contains(activity)){
			activityStack.add(0, activity);
		}
	}
	
	public void popActivity(Activity activity){
		activityStack.remove(activity);
	}
	
	public boolean isEmpty(){
		return activityStack.isEmpty();
	}
	
	public boolean hasActivity(String activityName){
		for (Activity activity : activityStack) {
			// Compares the fully qualified class name, so callers must pass getName() rather than
			// getSimpleName().
			if(TextUtils.equals(activity.getClass().getName(), activityName)){
				return true;
			}
		}
		return false;
	}
	
	public Activity getTopActivity(){
		return null != activityStack && !activityStack.isEmpty() ? activityStack.get(0) : null;
	}
	
}

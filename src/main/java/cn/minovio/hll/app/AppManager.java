/*
 * Lazily created singleton that wraps the inherited activity stack. The base screens register on
 * create and unregister on destroy, and the finish methods pop screens and finish them. Both bulk
 * finishes loop over a copy of activityStack, so finishing, which changes that stack, cannot alter
 * the list being iterated.
 */
package cn.minovio.hll.app;

import android.app.Activity;

import cc.cybevel.lib.util.BaseActivityStackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的界面栈管理：BaseActivity / BaseFragmentActivity / BaseWebActivity 在创建时登记、销毁时移除。
 * 栈本身沿用 BaseActivityStackManager（下标 0 为最新的界面）。
 */
public class AppManager extends BaseActivityStackManager {

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // Created on the first call and then kept in the static field.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    /**
     * 从栈中移除Activity（不结束它）
     */
    public void removeActivityFromStack(Activity activity) {
        popActivity(activity);
    }

    /**
     * 当前Activity（最后登记且未移除的），栈为空时为 null
     */
    public Activity currentActivity() {
        return getTopActivity();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            popActivity(activity);
            // The isFinishing check avoids calling finish again on a screen that is already
            // closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Only the exact class matches, so subclasses of cls keep running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        // The stack is emptied at once, before any of these screens reaches onDestroy.
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

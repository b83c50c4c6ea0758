/*
 * Finishes every tracked activity except those whose runtime class has the same fully qualified
 * name as the given class. It works through the activityStack inherited from the base manager.
 */
package cn.minovio.hll.util;

import android.app.Activity;
import android.text.TextUtils;

import cc.cybevel.lib.util.BaseActivityStackManager;

import java.util.Iterator;

/**
 * 类描述：activity栈管理器
 */
public class ActivityStackManager extends BaseActivityStackManager {

    /**
     * 清除所有不是activity的堆栈
     *
     * @param activity
     */
    public void cleanAllActivityWithout(Class<? extends Activity> activity) {
        Iterator<Activity> i = activityStack.iterator();
        while (i.hasNext()) {
            Activity act = i.next();
            if (!TextUtils.equals(act.getClass().getName(), activity.getName())) {
                // The activity is removed through the iterator rather than the collection, so the
                // loop can keep walking activityStack after a removal. It is finished only after
                // it has left the stack.
                i.remove();
                act.finish();

            }
        }
    }

}

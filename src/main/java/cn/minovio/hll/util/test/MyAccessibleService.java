/*
 * Accessibility service that writes each received event to the debug log and does nothing when
 * interrupted.
 */
package cn.minovio.hll.util.test;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import cn.minovio.hll.util.LogUtil;

public class MyAccessibleService extends AccessibilityService{

    /**
     * The system creates services through this public no-argument constructor.
     */
    public MyAccessibleService(){

    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        LogUtil.d("MyAccessibleService --> onAccessibilityEvent"+ accessibilityEvent.toString());
    }

    @Override
    public void onInterrupt() {

    }
}

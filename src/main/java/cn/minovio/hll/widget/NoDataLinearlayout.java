/*
 * A LinearLayout that centers its content with 120 px of top padding on each layout pass. It turns
 * a finished touch into a vertical direction and posts it on the default EventBus as an
 * EventBusBean code: 0 for a downward swipe, 1 otherwise. The press and release y values are kept
 * in fields shared between the touch events.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.minovio.hll.entity.EventBusBean;

import org.greenrobot.eventbus.EventBus;

public class NoDataLinearlayout extends LinearLayout {
    public NoDataLinearlayout(Context context) {
        super(context);
    }

    public NoDataLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
        /**
         * The parent of the first child is this layout, so gravity and padding are set here on
         * each layout pass. The layout needs at least one child, or getChildAt(0) returns null.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            View view = this.getChildAt(0);
            LinearLayout viewgoup = (LinearLayout)view.getParent();
            viewgoup.setGravity(Gravity.CENTER);
            viewgoup.setPadding(0, 120, 0, 0);
        }

        /**
         * Set on ACTION_DOWN and compared with upY on ACTION_UP. Both are in view coordinates.
         */
        float y = 0;//标记按下屏幕y坐标
        float upY = 0;//标记松开屏幕y坐标
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("TAG","出发了");
        //根据操作的类型做不同的事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                y = event.getY();
                break;

            case MotionEvent.ACTION_UP://松开事件
                upY = event.getY();
                // Pressing at y 100 and releasing at y 300 posts 0. Releasing at the same y as the
                // press, as in a tap, falls to the else branch and posts 1.
                if (upY > y) {
                    Log.i("TAG","向下滑动");
                    EventBus.getDefault().post(new EventBusBean(0));
                } else {
                    EventBus.getDefault().post(new EventBusBean(1));
                    Log.i("TAG","向上滑动");
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps this view receiving the rest
        // of the gesture, so ACTION_UP arrives here.
        return true;
    }
    }

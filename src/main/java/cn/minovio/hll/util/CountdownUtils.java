/*
 * Counts down a number of seconds on a TextView through a Handler. Each run of the runnable
 * decrements time, shows it as hour, minute and second text, and reposts itself one second later
 * while time is still above zero. stopDestory removes any pending run.
 */
package cn.minovio.hll.util;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 类名：倒计时
 */
public class CountdownUtils {
    private TextView textView;
    private Handler mHandler;
    private long time;

    public CountdownUtils(Handler mHandler, TextView textView, long time) {
        this.mHandler = mHandler;
        this.textView = textView;
        this.time = time;
    }


    /**
     * Nothing in this class posts the runnable, so it starts only when a caller posts it to the
     * handler. Because time is decremented before it is shown, a start value of 10 first displays
     * 9.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            String s = formatLongToTimeStr(time);
            if (!TextUtils.isEmpty(s)) {
                textView.setText(s);
            }
            if (time > 0) {
                mHandler.postDelayed(this, 1000);// 每秒执行一次runnable.
            }
        }
    };

    /**
     * Values of 60 and above are split, so 60 seconds shows as 0 ： 1 ： 0 while 125 gives 0
     * ： 2 ： 5 and 3700 gives 1 ： 1 ： 40.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // The value is truncated to an int. Negative values skip both splits and show as 0 hours
        // and 0 minutes followed by the negative seconds.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + " ：" + minute + " ： " + second;
    }

    public void stopDestory() {
        if (runnable != null) {
            // This removes every pending post of this runnable from the handler, which stops the
            // countdown.
            mHandler.removeCallbacks(runnable);
        }
    }
}

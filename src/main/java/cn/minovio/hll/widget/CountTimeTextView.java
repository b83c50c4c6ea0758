package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 拍卖倒计时文字：type 0 显示距开拍的时间，type 1 显示距结束的时间，每秒刷新一次。
 * setTimes may be called again while it runs (a recycled list row); the running count then
 * simply continues from the new value.
 */
public class CountTimeTextView extends TextView implements Runnable {
    /**
     * 是否在执行
     */
    private boolean run = false;
    /**
     * 剩余秒数
     */
    private long times;
    private int type;

    public CountTimeTextView(Context context) {
        super(context);
    }

    public CountTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param times 剩余秒数
     */
    public void setTimes(long times) {
        this.times = times;
    }

    /**
     * @param type 0 距开拍，1 距结束
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isRun() {
        return run;
    }

    @Override
    public void run() {
        removeCallbacks(this);
        if (times <= 0) {
            run = false;
            setText(type == 0 ? "拍卖已开始" : "拍卖已结束");
            return;
        }
        run = true;
        setText((type == 0 ? "距开拍 " : "距结束 ") + formatTime(times));
        times--;
        postDelayed(this, 1000);
    }

    /**
     * 3725 -> "01:02:05"; more than a day shows the days first, e.g. "2天01:02:05"
     */
    private String formatTime(long seconds) {
        long day = seconds / (24 * 3600);
        long hour = seconds / 3600 % 24;
        long minute = seconds / 60 % 60;
        long second = seconds % 60;
        String time = String.format("%02d:%02d:%02d", hour, minute, second);
        return day > 0 ? day + "天" + time : time;
    }
}

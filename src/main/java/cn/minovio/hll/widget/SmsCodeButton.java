/*
 * A text button that, when tapped, runs the caller's click listener and then starts a countdown
 * that disables it and shows the seconds left, re-enabling it with a retry label when time runs
 * out. A java.util.Timer fires once a second on a background thread and only sends a message to a
 * Handler created with the view, so every text change happens on that Handler's thread. onDestroy
 * and onCreate save and restore an unfinished countdown through a static map shared by all
 * instances.
 */
package cn.minovio.hll.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeButton extends TextView implements View.OnClickListener {
    /**
     * 默认总共60秒
     */
    private long lenght = 60 * 1000;
    private long time;
    private String textafter = "接收短信大约需要 ";
    private String textAfterString = " 秒";
    private String textbefore = "收不到，重新获取验证码";
    private OnClickListener mOnclickListener;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Static so it outlives the view; holds the remaining time under TIME and the moment of saving
     * under CTIME.
     */
    public static Map<String, Long> map = new HashMap<String, Long>();
    private final String TIME = "time";
    private final String CTIME = "ctime";

    public SmsCodeButton(Context context) {
        super(context);
        setOnClickListener(this);

    }

    public SmsCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);

    }

    private void initTimer() {
        time = lenght;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {

                han.sendEmptyMessage(1);

            }
        };
    }

    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        // Each tick shows the current seconds before subtracting 1000. With 60000 ms, start shows
        // 60, the first tick (fired at once) shows 60 again, and the 61st tick shows 0, drives
        // time to -1000 and restores the button.
        public void handleMessage(android.os.Message msg) {
            setText(textafter + time / 1000 + textAfterString);
            time -= 1000;
            if (time < 0) {
                setEnabled(true);
                setText(textbefore);
                clearTimer();
            } else {
                setEnabled(false);
            }
        }

        ;
    };

    /**
     * The constructors register the view itself through here, so a SmsCodeButton goes to the real
     * View listener while any other listener is only stored, to be run by onClick before the
     * countdown starts.
     */
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof SmsCodeButton) {
            super.setOnClickListener(l);
        } else
            this.mOnclickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener != null)
            mOnclickListener.onClick(v);
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here keeps the background task from sending ticks once the view has
        // left the window.
        clearTimer();
        super.onDetachedFromWindow();
    }

    public void start() {
        initTimer();
        setText(textafter + time / 1000 + textAfterString);
        setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }

    public void onDestroy() {
        if (map == null)
            map = new HashMap<String, Long>();
        map.put(TIME, time);
        map.put(CTIME, System.currentTimeMillis());
        clearTimer();

    }

    /**
     * 恢复上次未结束的倒计时
     */
    public void onCreate(Bundle bundle) {
        // Remaining time is the stored remainder minus the time since saving. Example: 40000 ms
        // left and recreated 15000 ms later gives 15000 - 40000 = -25000, so ticking resumes at 25
        // seconds; if more time has passed than was left, the button is not changed. The map is
        // emptied either way.
        if (map != null && map.size() > 0) {
            long time = System.currentTimeMillis() - map.get(CTIME)
                    - map.get(TIME);
            map.clear();
            if (time <= 0) {
                initTimer();
                this.time = Math.abs(time);
                timer.schedule(timerTask, 0, 1000);
                setText(textafter + this.time / 1000 + textAfterString);
                setEnabled(false);
            }
        }

    }

    public SmsCodeButton setTextAfter(String textAfter) {
        this.textafter = textAfter;
        return this;
    }

    public SmsCodeButton setTextBefore(String textBefore) {
        this.textbefore = textBefore;
        setText(textBefore);
        return this;
    }

    public SmsCodeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public long getButtonTime() {
        return time;
    }

    /**
     * 强制设置结束
     */
    public void restart() {
        // Only zeroes the counter; the next tick shows 0, pushes time below zero and ends the
        // countdown in the usual way.
        this.time = 0;
    }

}

/*
 * Shows a countdown, set in milliseconds, as hours, minutes and seconds and lowers it by one
 * second on each run. setTimes splits the milliseconds into the three fields; each call to run
 * lowers the time through ComputeTime, redraws the fields and posts itself again one second later
 * while the count goes on. The hour field and its label are hidden whenever the hour is zero.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 * 倒计时view
 */
public class TimeTextView extends LinearLayout implements Runnable {
    /**
     * 是否在执行
     */
    private boolean run = false;

    Paint mPaint;
    private long mhour, mmin, msecond;// 小时，分钟，秒
    /**
     * Holds the split from the last setTimes; ticking changes mhour, mmin and msecond but not this
     * array.
     */
    private long[] times;

    private TextView countHour, countMinute, countMillSecond, txtHour;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_count_down_time, this);
        this.countHour = (TextView) this.findViewById(R.id.hour_time);
        this.countMinute = (TextView) this.findViewById(R.id.minus_time);
        this.countMillSecond = (TextView) this.findViewById(R.id.mill_time);
        this.txtHour = (TextView) this.findViewById(R.id.txt_hour);

    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);
        a.recycle();
    }

    public long[] getTimes() {
        return times;
    }

    public void setTimes(long millisUntilFinished) {
        // Only whole seconds count and the sub-second remainder is dropped. Example: 3725999 ms
        // gives 3725 s, then 1 hour, (3725 - 3600) / 60 = 2 minutes and 125 - 120 = 5 seconds.
        long myhour = (millisUntilFinished / 1000) / 3600;
        long myminute = ((millisUntilFinished / 1000) - myhour * 3600) / 60;
        long mysecond = (millisUntilFinished / 1000) - myhour * 3600 - myminute
                * 60;
        long times[] = {myhour, myminute, mysecond};
        this.times = times;
        this.mhour = times[0];
        this.mmin = times[1];
        this.msecond = times[2];

    }

    /**
     * Takes one second away with borrow; past 0:0:0 the time stays at zero and the ticking
     * stops.
     */
    private void ComputeTime() {
        // Borrow example: 1:0:0 becomes 0:59:59.
        msecond--;
        if (msecond < 0) {

            mmin--;
            msecond = 59;

            if (mmin < 0) {
                mmin = 59;
                mhour = mhour - 1;
                if (mhour < 0) {
                    // 倒计时结束
                    mhour = 0;
                    mmin = 0;
                    msecond = 0;
                    run = false;
                }
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    /**
     * Reposts itself every second until the countdown ends; setRun(false) does not halt it, so
     * removeCallbacks(this) is needed to stop it earlier.
     */
    @Override
    public void run() {
        // The tick subtracts before drawing, so the first run after setTimes(3725000) shows 1:2:4
        // rather than 1:2:5.
        run = true;
        ComputeTime();
        if (mhour > 0) {
            countHour.setVisibility(VISIBLE);
            txtHour.setVisibility(VISIBLE);
            countHour.setText("" + mhour);
        } else {
            countHour.setVisibility(GONE);
            txtHour.setVisibility(GONE);
        }
        countMinute.setText("" + mmin);
        countMillSecond.setText("" + msecond);
        if (run) {
            TimeTextView.this.postDelayed(this, 1000);
        }
    }

    private String formatTimeDate(Context context, long time) {
        return context.getResources().getString(R.string.time_style,
                time / (60 * 60), (time / 60) % 60, time % 60);
    }

}

/*
 * Shows an hour/minute/second countdown next to a state label. setTimes splits a remaining
 * millisecond count into hours, minutes and seconds held in fields. run is meant to be posted on
 * this view: each call removes one second through ComputeTime, writes the fields into the text
 * views and posts itself again 1000 ms later, so once started it keeps ticking. The two-argument
 * constructor inflates the layout and binds the text views that setTimes and run write to.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 * Description : 拍卖 -  倒计时
 */
public class TimeTextViewCountDown extends LinearLayout implements Runnable{

    /**
     * Hour, minute and second values plus their labels and the state text; countMillSecond is the
     * view that shows the seconds value.
     */
    private TextView countHour, countMinute,countMillSecond, txtHour, tvAuctionState, tvHourText, tvHourPointText; // 时 分 秒
    /**
     * Remaining time that ComputeTime decrements once per tick and run displays.
     */
    private long mhour, mmin, msecond;// 小时，分钟，秒
    /**
     * Set to true on the first tick; run itself never reads it.
     */
    private boolean run = false; // 是否启动了

    /**
     * Last split produced by setTimes as {hours, minutes, seconds}.
     */
    private long[] times;

    public TimeTextViewCountDown(Context context) {
        super(context);
    }

    public TimeTextViewCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are obtained and recycled without reading any value.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        arr.recycle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //  加载布局
        inflater.inflate(R.layout.layout_detail_count_down_time, this);
        // The views are bound only in this constructor, and setTimes and run depend on them.
        countHour = (TextView) findViewById(R.id.hour_time);
        countMinute = (TextView) findViewById(R.id.minus_time);
        countMillSecond = (TextView) findViewById(R.id.mill_time);
        txtHour = (TextView) findViewById(R.id.txt_hour);
        tvAuctionState = (TextView) findViewById(R.id.tvAuctionState);
        tvHourText = (TextView) findViewById(R.id.tvHourText);
        tvHourPointText = (TextView) findViewById(R.id.tvHourPointText);
    }

    public TimeTextViewCountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        arr.recycle();
    }

    public long[] getTimes() {
        return times;
    }

    public void setTimes(long millisUntilFinished, String text, int state) {
        // 状态为3时隐藏小时的显示
        if (state == 3){
            countHour.setVisibility(View.GONE);
            txtHour.setVisibility(View.GONE);
            tvHourText.setVisibility(View.GONE);
            tvHourPointText.setVisibility(View.GONE);
        } else {
        // Integer division drops the leftover milliseconds. For example, 3,725,000 ms is 3725 s,
        // which gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds.
        long myhour = millisUntilFinished/1000/3600;    // 把剩下的毫秒折算成时 分 秒
        long myminute = ((millisUntilFinished/1000 - myhour*3600)/60);
        long mysecond = (millisUntilFinished/1000 - myhour*3600 - myminute*60);
        long[] times = {myhour, myminute, mysecond};
        this.times = times;
        mhour = times[0];
        mmin = times[1];
        msecond = times[2];
        }
        // The label is set for every state, including the one that hides the hours.
        tvAuctionState.setText(text);
    }

    /**
     * Takes one second off, borrowing from minutes and then hours. Once hours drop below zero the
     * time is held at 00:00.
     */
    private void ComputeTime() {
        // For example, 1:00:00 becomes second -1, so second is set to 59 and minute to -1, then
        // minute to 59 and hour to 0, giving 0:59:59.
        msecond--;
        if(msecond<0){
            // 秒归零
            mmin--;
            msecond=59;
            if(mmin<0){
                // 分钟归零
                mmin=59;
                mhour--;
                if(mhour<0){
                    // 小时归零
                    mhour=0;
                    mmin=0;
                    msecond=0;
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

    @Override
    public void run() {
        this.run = true;
        ComputeTime();
        // The hour views appear only while at least one full hour remains. Minutes and seconds are
        // printed without zero padding.
        if (mhour>0){
            countHour.setVisibility(View.VISIBLE);
            txtHour.setVisibility(View.VISIBLE);
            countHour.setText(mhour + "");
        } else {
            countHour.setVisibility(GONE);
            txtHour.setVisibility(GONE);
        }
        countMinute.setText(mmin + "");
        countMillSecond.setText(msecond + "");

        // Each tick schedules the next one on this view's message queue.
        this.postDelayed(this, 1000); // 每隔1秒跑一次
    }

    // 格式化指定的时间
    private String formatTimeDate(Context context, long shi) {

        return context.getResources().getString(R.string.time_style, shi / 3600,
                (shi / 60) % 60, shi % 60);
    }

}

/*
 * Shows an auction countdown as hours, minutes and seconds and reports title changes to a caller's
 * Handler. setTimes stores the Handler and product, gets the auction state from ViewTextUtil and
 * computes seconds until start and until end. The ended states 4 and 5 hide the hour fields and
 * send the end message at once; other states post a runnable that ticks once a second on that
 * Handler. Every title update is a message with what 5 whose arg1 is 1 before start, 2 while
 * bidding and 3 after the end, the last carrying the formatted end time in obj.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.wxapi.WXPayUtil;

public class TimeCountDown extends LinearLayout {
    private TextView countHour, countMinute, countMillSecond, txtHour, tvAuctionState, tvHourText, tvHourPointText;
    /**
     * Seconds left until the end; the runnable counts it down.
     */
    private long startTime = 0L;
    /**
     * Seconds left until the auction opens; zero or less once it has started.
     */
    private long notStartTime;
    /**
     * True until the start is reached, so the runnable reports the switch to bidding only once.
     */
    private boolean noStart = true;
    private Product product;
    private int auctionState;

    public TimeCountDown(Context context) {
        super(context);
    }

    public TimeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_detail_count_down_time, this);
        this.countHour = (TextView) this.findViewById(R.id.hour_time);
        this.countMinute = (TextView) this.findViewById(R.id.minus_time);
        this.countMillSecond = (TextView) this.findViewById(R.id.mill_time);
        this.txtHour = (TextView) this.findViewById(R.id.txt_hour);
        this.tvAuctionState = (TextView) this.findViewById(R.id.tvAuctionState);
        this.tvHourText = (TextView) this.findViewById(R.id.tvHourText);
        this.tvHourPointText = (TextView) this.findViewById(R.id.tvHourPointText);
    }

    public TimeCountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        a.recycle();
    }

    private Handler mHandler;
    private boolean isOver = true;

    /**
     * @param product 更新title需要的东西
     */
    public void setTimes(Handler handler, Product product) {
        this.mHandler = handler;
        this.product = product;
        this.auctionState = ViewTextUtil.getInstance().auctionStating(product);
        getAuctionTime(auctionState);
        if (auctionState == 4 || auctionState == 5) {
            countHour.setVisibility(View.GONE);
            txtHour.setVisibility(View.GONE);
            tvHourText.setVisibility(View.GONE);
            tvHourPointText.setVisibility(View.GONE);

            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = 3;
            msg.obj = DataUtil.getFormatTime(product.end_time * 1000L, "MM月dd日 HH:mm");
            handler.sendMessage(msg);

        } else {
            // Removing the earlier post first keeps a repeated setTimes from running two tick
            // chains at once.
            if (isStart) {
                handler.removeCallbacks(runnable);
            }
            handler.postDelayed(runnable, 1000);
            isStart = true;
        }
        dispatchTitleMsg();
    }

    /**
     * Takes the state and label from the caller instead of deriving them; the times still come
     * from the product stored by the other setTimes, which must have run first.
     */
    public void setTimes(Handler handler, long millisUntilFinished, String stateText, int type) {
        this.mHandler = handler;
        getAuctionTime(type);
        this.auctionState = type;
        if (type == 4 || type == 5) {
            countHour.setVisibility(View.GONE);
            txtHour.setVisibility(View.GONE);
            tvHourText.setVisibility(View.GONE);
            tvHourPointText.setVisibility(View.GONE);

            Message msg = new Message();
            msg.what = 5;
            msg.arg1 = 3;
            msg.obj = DataUtil.getFormatTime(product.end_time * 1000L, "MM月dd日 HH:mm");
            handler.sendMessage(msg);


        } else {
            if (isStart) {
                handler.removeCallbacks(runnable);
            }
            handler.postDelayed(runnable, 1000);
            isStart = true;
        }
        tvAuctionState.setText(stateText);
    }

    /**
     * Not started (1) moves to bidding (2) and keeps ticking; any other state ends as 4. The
     * TIME_OVER notice is sent as an empty message, so its arg1 is not delivered.
     */
    private void dispatchTimeOver(Runnable runnable) {
        if (auctionState == 1) {
            auctionState = 2;
            dispatchTitleMsg();
            WXPayUtil.handler.postDelayed(runnable, 1000);
        } else {
            auctionState = 4;

            Message msg = new Message();
            msg.what = ConstantUtil.TIME_OVER;
            msg.arg1 = this.auctionState;
            mHandler.sendEmptyMessage(ConstantUtil.TIME_OVER);
            dispatchTitleMsg();
        }
    }

    /**
     * State 3 counts as bidding like state 2; any state other than 1, 2 or 3 reports the end, with
     * end_time taken as seconds and formatted to month, day, hour and minute.
     */
    private void dispatchTitleMsg() {
        Message msg = new Message();
        msg.what = 5;
        if (auctionState == 1) {//不计入
            msg.arg1 = 1;//1.不计入，2.计入，3.结束。
            tvAuctionState.setText("离开始拍卖还剩");
        } else if (auctionState == 2 || auctionState == 3) {
            tvAuctionState.setText("竞拍中，离结束还剩");
            msg.arg1 = 2;
        } else {
            msg.arg1 = 3;
            msg.obj = DataUtil.getFormatTime(product.end_time * 1000L, "MM月dd日 HH:mm");
            tvAuctionState.setText("拍卖结束");
        }
        mHandler.sendMessage(msg);
    }

    private boolean isStart = false;//是否开始

    private void getAuctionTime(int auctionState) {
        // Both counts are decremented once per second by the runnable, so they are treated as
        // seconds; a negative value means that moment has already passed.
        notStartTime = product.start_time - product.now_server_time;
        startTime = product.end_time - product.now_server_time;

        if (notStartTime > 0) {
            noStart = true;
        } else {
            noStart = false;
        }
        // isOver starts true while the end count is still running or both counts are already
        // zero, so the end message is sent once on the tick where the end count reaches zero.
        if (startTime > 0 || (notStartTime == 0 && startTime == 0)) {
            isOver = true;
        } else {
            isOver = false;
        }
    }

    /**
     * Each tick lowers each positive count by one, shows the start count while it is positive and
     * otherwise the end count. Example: 3 s to start and 10 s to end show 2, then 1, then 7; on
     * that third tick the start count reaches zero, the state becomes bidding and the title is
     * resent. Once both counts are zero or less it stops reposting and, if isOver is still set,
     * sends the end message once.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (notStartTime > 0) {
                notStartTime--;
            }
            if (startTime > 0) {
                startTime--;
            }
            String[] times = null;
            if (notStartTime > 0) {
                times = formatLongToTimeStr(notStartTime);
            } else {
                if (startTime >= 0) {
                    times = formatLongToTimeStr(startTime);
                }
            }
            if (times != null) {
                countHour.setText("" + times[0]);
                countMinute.setText("" + times[1]);
                countMillSecond.setText("" + times[2]);
            }

            if (notStartTime <= 0 && startTime <= 0) {
                if (isOver) {
                    isOver = false;
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = 3;
                    msg.obj = DataUtil.getFormatTime(product.end_time * 1000L, "MM月dd日 HH:mm");
                    mHandler.sendMessage(msg);
                }
            } else {
                mHandler.postDelayed(this, 1000);
                if (notStartTime <= 0 && noStart) {
                    noStart = false;
                    auctionState = 2;
                    dispatchTitleMsg();
                }
            }
        }
    };

    /**
     * Splits a second count into whole hours, minutes and seconds without zero padding; 3725 gives
     * "1", "2", "5" and 59 gives "0", "0", "59".
     */
    public String[] formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = hour + "：" + minute + "：" + second;
        return new String[]{"" + hour, "" + minute, "" + second};
    }
}

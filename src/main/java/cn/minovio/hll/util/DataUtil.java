/*
 * Static helpers for views and time. They set TextView text with a fallback, show or hide a count
 * badge, and format epoch milliseconds with fixed or caller-given patterns. They also turn a
 * timestamp into a relative phrase such as minutes, hours or yesterday, and turn a millisecond
 * duration into hours, minutes and seconds.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.thirdparty.glide.CircleTransform;
import cn.minovio.hll.thirdparty.glide.RoundRectTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据处理工具类
 */
public class DataUtil {
    public static CircleTransform circleTransform;
    public static RoundRectTransform roundRectTransform;
    public static View.OnClickListener iconClickListener;

    /**
     * These formatters are built once with the default locale and shared across calls.
     * distanceFormat and formatAll use the same pattern.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat distanceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 判断字符串是否为空，填充界面
     *
     * @param value
     * @param textView
     * @param defaultValue
     */
    public static void setTextViewValue(String value, TextView textView,
                                        String defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText(defaultValue);
        }
    }

    /**
     * 检查消息盒子是否为空
     *
     * @param value
     * @param textView
     */
    public static void setTextViewMsgValue(String value, TextView textView) {
        // Both an empty value and "0" hide the badge, so a zero count never shows.
        if (!TextUtils.isEmpty(value) && !value.equals("0")) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        return format.format(new Date(time));
    }

    public static String getFormatTime(long time, String formatTag) {
        // A new formatter is built on each call, so any pattern can be used without changing the
        // shared ones.
        SimpleDateFormat format = new SimpleDateFormat(formatTag, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTime(long time, String formatType) {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        return format.format(new Date(time));
    }

    /****
     * 距离z这个时间有多长
     *
     * @param time
     * @return
     */
    public static String formatDistanceTime(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        String timeString = "";
        long ss = (currentTimeMillis - time) / 1000; // 共计秒数
        // A time in the future drops the first five characters of the yyyy-MM-dd HH:mm text, that
        // is the year and its dash, leaving MM-dd HH:mm.
        if (ss < 0) {
            timeString = formatTimeAll(time).substring(5, formatTimeAll(time).length());
        } else if (ss < 60) {
            timeString = "刚刚";
        } else {
            // Each unit is truncated. For example, 150 seconds gives 2 minutes and 7200 seconds
            // gives 2 hours.
            long mm = ss / 60; // 共计分钟数
            if (mm < 60) {
                timeString = mm + "分钟前";
            } else {
                long hh = mm / 60; // 共计小时数
                if (hh < 24) {
                    timeString = hh + "小时前";
                } else {
                    long dd = hh / 24; // 共计天数
                    LogUtil.d("dd " + dd);
                    // dd is 1 for anything from 24 up to 47 hours ago, whatever the calendar day.
                    // Two days or more shows the full date.
                    if (dd >= 1 && dd < 2) {
                        timeString = "昨天 " + formatTime(time, "HH:mm");
                    } else {
                        timeString = distanceFormat.format(new Date(time));
                    }
                }
            }
        }
        return timeString;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTimeAll(long time) {
        return formatAll.format(new Date(time));
    }


    /**
     * 把毫秒时间转换成时分秒 12:12:12之类的格式
     *
     * @param context
     * @param milliSecond
     * @return
     */
    public static String formatTimeDate(Context context, long milliSecond) {
        // For example, 3,723,000 ms becomes 3723 s, which passes 1, 2 and 3 to the time_style
        // string. Hours are not wrapped at 24.
        long ss = milliSecond / 1000; // 秒数
        return context.getResources().getString(R.string.time_style, ss / 3600,
                ss / 60 % 60, ss % 60);
    }

}

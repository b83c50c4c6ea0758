/*
 * Disables itself and counts down on a CountDownTimer when clicked. It restores its saved text and
 * enabled state when the count ends, when restart is called, or when the view leaves the window.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后开始60秒倒计时，倒计时期间不可点击；restart() 立即结束倒计时，恢复成可重新获取。
 * The click listener the page sets still runs (it sends the code request); the countdown starts
 * right before it.
 */
public class CodeButton extends Button {
    private static final long TOTAL = 60 * 1000;
    private CountDownTimer timer;
    private CharSequence textBefore;

    public CodeButton(Context context) {
        super(context);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // start does nothing while a count runs, so a repeated programmatic click still reaches
        // the listener without restarting the count.
        start();
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching cancels the timer so it stops setting text on a view no longer shown.
        restart();
        super.onDetachedFromWindow();
    }

    private void start() {
        if (timer != null) {
            return;
        }
        textBefore = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows 60秒 rather than 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                restart();
            }
        };
        timer.start();
    }

    /**
     * 结束倒计时，按钮恢复原文字并可再次点击
     */
    public void restart() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        setText(textBefore);
        setEnabled(true);
    }
}

/*
 * Touch listener that keeps a Handler but returns false for every touch, so the touched view still
 * gets its normal touch handling.
 */
package cn.minovio.hll.util.banner;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class MyOnTouchListener implements View.OnTouchListener {

    private Handler mHandler;

    public MyOnTouchListener(Handler handler) {
        super();
        this.mHandler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        }
        return false;
    }
}

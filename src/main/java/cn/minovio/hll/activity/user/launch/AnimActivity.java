/*
 * Splash screen that fades its root layout in and then closes itself after a fixed delay. showAnim
 * starts a 2000 ms fade that begins after 1000 ms, and it posts a SHOW message for 5500 ms later.
 * When that message arrives, the activity opens SplashActivity first if the "FirstWelcome" extra
 * was true, then finishes. onDestroy removes the pending message so it never runs after the
 * activity is gone.
 */
package cn.minovio.hll.activity.user.launch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;

/**
 * 启动屏
 */
public class AnimActivity extends BaseActivity {
    /**
     * Message code shared by showAnim, the handler and onDestroy.
     */
    private static final int SHOW = 0x9893;

    @Bind(R.id.layoutRoot)
    RelativeLayout layoutRoot;

    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anim);
        ButterKnife.bind(this);
        // Defaults to false when the key is absent, in which case the screen simply closes.
        isFirst = getIntent().getExtras().getBoolean("FirstWelcome", false);
        {
            showAnim();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW: {
                    if (isFirst) {
                        SplashActivity.enter(AnimActivity.this);
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private void showAnim() {
        // The fade ends at 1000 + 2000 = 3000 ms, so the fully shown layout stays on screen for
        // another 2500 ms before the 5500 ms message fires.
        layoutRoot.setAnimation(getShowAnim(2000, 1000));
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW), 5500);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that a screen closed early cannot later start
        // SplashActivity or call finish.
        mHandler.removeMessages(SHOW);
        super.onDestroy();
    }


    private Animation getShowAnim(int duration, int offset) {
        AlphaAnimation showAction = new AlphaAnimation(0, 1);
        showAction.setDuration(duration);
        // Without fill-after, the view would snap back to its pre-animation alpha once the fade
        // ends.
        showAction.setFillAfter(true);
        showAction.setStartOffset(offset);
        return showAction;
    }

    private Animation getHideAnim(int duration, int offset) {
        AlphaAnimation hiddenAction = new AlphaAnimation(1, 0);
        hiddenAction.setDuration(duration);
        hiddenAction.setFillAfter(true);
        hiddenAction.setStartOffset(offset);
        return hiddenAction;
    }
}

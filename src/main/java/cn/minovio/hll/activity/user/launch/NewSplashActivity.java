/*
 * Shows welcome pages as three full-screen images that take turns fading in, in an endless cycle
 * driven by delayed handler messages, with a button to leave. onCreate reads the FirstWelcome
 * extra, sizes the header and images from the screen width, and starts the cycle with initAnim1.
 * Each initAnimN shows one image, fades the previous one and posts the next step after 3000 ms.
 * onDestroy empties the handler queue so the cycle ends with the activity.
 */
package cn.minovio.hll.activity.user.launch;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.DeviceUtils;

public class NewSplashActivity extends BaseActivity {

    @Bind(R.id.imgAnim1)
    ImageView imgAnim1;
    @Bind(R.id.imgAnim2)
    ImageView imgAnim2;
    @Bind(R.id.imgAnim3)
    ImageView imgAnim3;
    @Bind(R.id.layoutWelcome)
    RelativeLayout layoutWelcome;
    @Bind(R.id.tvGo)
    TextView tvGo;
    private int screeenWidth = 0;
    private int screeenHeight;
    private volatile boolean isMove = true;  //欢迎页动画是否在进行
    private boolean FirstWelcome = false;   //是否是第一次显示欢迎页 true 是  false 不是
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsplash);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // SplashActivity's first-run path sets this extra to true; with no extra, the default
            // false makes tvGo just close the page.
            FirstWelcome = getIntent().getBooleanExtra("FirstWelcome", false);
        }

        screeenHeight = DeviceUtils.screenHeight(this);
        screeenWidth = DeviceUtils.screenWidth(this);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMove = false;
                // enter finishes the activities AppManager holds and opens HomeActivity with the
                // static openUri.
                if (FirstWelcome) {
                    SplashActivity.enter(NewSplashActivity.this);
                }else {
                    finish();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutWelcome.getLayoutParams();
        layoutParams.width = DeviceUtils.screenWidth(this);
        // Height follows width at 990:1242 in integer math, for example 1080 * 990 / 1242 = 860;
        // dividing first would give 0.
        layoutParams.height = DeviceUtils.screenWidth(this) * 990 / 1242;
        layoutWelcome.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgAnim1.getLayoutParams();
        params.width = screeenWidth;
        // For example, width 1080 gives 1080 * 2208 / 1242 = 1920 exactly; dividing first would
        // give 1 and a square image.
        params.height  = screeenWidth * 2208 / 1242;
        imgAnim1.setLayoutParams(params);
        // One params object goes to all three images, so they share one size.
        imgAnim2.setLayoutParams(params);
        imgAnim3.setLayoutParams(params);

        initAnim1();
    }

    @Override
    protected void onDestroy() {
        // Without this, pending step messages would keep calling initAnimN after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initAnim1() {
        imgAnim1.setVisibility(View.VISIBLE);
        imgAnim2.setVisibility(View.GONE);
        imgAnim3.setVisibility(View.GONE);
        // imgAnim3 was the last image shown when the cycle wraps back from message 1.
        imgAnim1.setAnimation(getShowAnim(2000,0));
        imgAnim3.setAnimation(getHideAnim(1000,0));
        // The steps run 2 -> 3 -> 1 -> 2, each 3000 ms after the last, until onDestroy.
        mHandler.sendEmptyMessageDelayed(2, 3000);
    }

    private void initAnim2() {
        imgAnim1.setVisibility(View.GONE);
        imgAnim2.setVisibility(View.VISIBLE);
        imgAnim3.setVisibility(View.GONE);
        // The fade-in waits 1000 ms, the length of the fade-out below, and ends at 3000 ms, as the
        // next step fires.
        imgAnim2.setAnimation(getShowAnim(2000,1000));
        imgAnim1.setAnimation(getHideAnim(1000,0));
        mHandler.sendEmptyMessageDelayed(3, 3000);

    }

    private void initAnim3() {
        imgAnim1.setVisibility(View.GONE);
        imgAnim2.setVisibility(View.GONE);
        imgAnim3.setVisibility(View.VISIBLE);
        imgAnim3.setAnimation(getShowAnim(2000,1000));
        imgAnim2.setAnimation(getHideAnim(1000,0));
        mHandler.sendEmptyMessageDelayed(1, 3000);

    }

    public void verticalRun(final View view){
    }
    private void startPropertyAnim(ImageView imageView) {

        // Alpha passes through 1, 0.1, 1, 0.5, 1 over each 5000 ms run.
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "alpha",1, 0.1f, 1,0.5f, 1);
        anim.setDuration(5000);
        anim.setRepeatCount(-1);// -1 无限重复
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valuse = (float) animation.getAnimatedValue();
            }
        });
        anim.start();

    }

    /**
     * 渐显动画
     * @return
     */
    private Animation getShowAnim(int Duration_time,int startOffsetTime){
        // fillAfter keeps alpha at 1 when the animation ends; the offset delays the start without
        // shortening the duration.
        Animation showAction = new AlphaAnimation(0.0f, 1.0f);
        showAction.setDuration(Duration_time);
        showAction.setFillAfter(true);
        showAction.setStartOffset(startOffsetTime);
        return showAction;
    }

    /**
     * 渐隐动画
     * @return
     */
    private Animation getHideAnim(int Duration_time,int startOffsetTime){
        // Same as getShowAnim but ends at alpha 0, held there by fillAfter.
        Animation hiddenAction = new AlphaAnimation(1.0f, 0.0f);
        hiddenAction.setDuration(Duration_time);
        hiddenAction.setFillAfter(true);
        hiddenAction.setStartOffset(startOffsetTime);
        return hiddenAction;
    }

    /**
     * 初始化Handler
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what value picks the step to show; values other than 1 to 3 are ignored.
            switch (msg.what){
                case 1:
                    initAnim1();
                    break;
                case 2:
                    initAnim2();
                    break;
                case 3:
                    initAnim3();
                    break;
                default:
                    break;
            }
        }
    };


}

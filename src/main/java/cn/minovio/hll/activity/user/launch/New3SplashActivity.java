/*
 * Welcome screen that keeps scrolling a large asset image while a go button waits to be tapped.
 * onCreate loads "welcome.jpg" into the LargeImageView, starts a handler loop and sizes the
 * welcome layout to the screen width at a fixed aspect ratio. Each handler pass moves the image by
 * eachMoveY and posts the next pass at once. The isMove flag, cleared by the go button just before
 * SplashActivity is entered, ends the loop.
 */
package cn.minovio.hll.activity.user.launch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.widget.largeimage.LargeImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动屏
 */
public class New3SplashActivity extends BaseActivity {
    /**
     * Vertical distance handed to LargeImageView.move on every loop pass.
     */
    private int eachMoveY = 100;
    /**
     * Read on each loop pass; once false, no further message is posted.
     */
    private volatile boolean isMove = true;
    @Bind(R.id.largeImageView)
    LargeImageView largeImageView;
    @Bind(R.id.tvGo)
    TextView tvGo;
    @Bind(R.id.layoutWelcome)
    RelativeLayout layoutWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new3splash);
        ButterKnife.bind(this);
        try {
            InputStream inputStream = getAssets().open("welcome.jpg");
            largeImageView.setInputStream(inputStream);
        } catch (IOException e) {
            // If the asset cannot be opened, the trace is printed and the screen carries on
            // without an image.
            e.printStackTrace();
        }
        // Starts the loop right away, before layout sizing; later passes re-post themselves.
        mHandler.sendEmptyMessage(1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutWelcome.getLayoutParams();
        layoutParams.width = DeviceUtils.screenWidth(this);
        // Multiplying before dividing keeps precision: on a 1080-pixel-wide screen the height is
        // 1080 * 990 / 1242 = 860 after integer division.
        layoutParams.height = DeviceUtils.screenWidth(this) * 990 / 1242;
        layoutWelcome.setLayoutParams(layoutParams);

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMove = false;
                SplashActivity.enter(New3SplashActivity.this);
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The null check stops the loop once the view field has been cleared.
                    if (largeImageView != null && isMove){
                        largeImageView.move(0, eachMoveY);
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
            }
        }
    };

}

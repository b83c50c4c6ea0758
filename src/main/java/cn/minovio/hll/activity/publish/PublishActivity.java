/*
 * Shows a menu of three publishing options that slide in from below, and slides them out again
 * before acting on the chosen one. onCreate hides the rows and starts their entry slides 50 ms
 * later. A click stores the view id in vid and calls finish(), which this class overrides to start
 * the exit slides and, 700 ms later, branch on vid. Product and auction need the user's mobile
 * number; without it, showDialog resets the state and offers binding instead of leaving. The
 * exiting flag lets the override run its sequence only once until showDialog clears it.
 */
package cn.minovio.hll.activity.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.Util;

/**
 * 发布入口：动画展开各发布选项，点击后动画收起并跳转
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.posts)
    LinearLayout posts;
    @Bind(R.id.product)
    LinearLayout product;
    @Bind(R.id.auction)
    LinearLayout auction;
    @Bind(R.id.publish_qa)
    View qa;
    /**
     * Hold the entry slides from onCreate and are replaced by the exit slides in finish(); only
     * the exit versions get the listener that hides the rows.
     */
    TranslateAnimation animation1;
    TranslateAnimation animation2;
    TranslateAnimation animation3;
    int screenHeight;
    /**
     * Id of the clicked option; 0 matches none of the three cases, so a finish() with no click
     * before it just closes the screen.
     */
    int vid = 0;
    /**
     * True while the exit slides and the 700 ms step from finish() are pending.
     */
    boolean exiting = false;
    /**
     * Read once when the activity object is created; the mobile checks in finish() use this
     * object.
     */
    User user = User.getUser();
    /**
     * Built on the first showDialog call and reused afterwards; the default branch of finish()
     * dismisses it if it is showing.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // The rows start hidden and become visible only when their entry slides begin.
        posts.setVisibility(View.GONE);
        product.setVisibility(View.GONE);
        auction.setVisibility(View.GONE);
        screenHeight = Util.screenHeight(context);
        // Each row starts one screen height below its place and moves up to it, e.g. from 1920 px
        // down to 0 on a 1920 px tall screen. Durations of 300, 400 and 500 ms make posts arrive
        // first and auction last.
        animation1 = new TranslateAnimation(0, 0, screenHeight, 0);
        animation2 = new TranslateAnimation(0, 0, screenHeight, 0);
        animation3 = new TranslateAnimation(0, 0, screenHeight, 0);
        animation1.setDuration(300);
        animation2.setDuration(400);
        animation3.setDuration(500);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                posts.setVisibility(View.VISIBLE);
                posts.startAnimation(animation1);
                product.setVisibility(View.VISIBLE);
                product.startAnimation(animation2);
                auction.setVisibility(View.VISIBLE);
                auction.startAnimation(animation3);
            }
        }, 50);
        qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.intentStartMyLoadWebActivity(PublishActivity.this, getString(R.string.use_qa), "https://www.publisher.example/help/help.html#1");
            }
        });
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        vid = v.getId();
        finish();
    }

    @Override
    public void finish() {
        // Ignores repeat calls, such as a second click during the exit, so the slides and the 700
        // ms dispatch are not scheduled twice.
        if (exiting) {
            return;
        }
        exiting = true;
        // Exit slides move each row up by one screen height from its place. All three last 300 ms
        // but start at 100, 200 and 300 ms, so the last ends near 600 ms, before the dispatch at
        // 700 ms.
        animation1 = new TranslateAnimation(0, 0, 0, -screenHeight);
        animation2 = new TranslateAnimation(0, 0, 0, -screenHeight);
        animation3 = new TranslateAnimation(0, 0, 0, -screenHeight);
        animation1.setDuration(300);
        animation2.setDuration(300);
        animation3.setDuration(300);
        // One listener is shared by all three slides, so the first to end, posts at about 400 ms,
        // hides all three rows at once.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                posts.setVisibility(View.GONE);
                product.setVisibility(View.GONE);
                auction.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        animation1.setAnimationListener(listener);
        animation2.setAnimationListener(listener);
        animation3.setAnimationListener(listener);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                posts.startAnimation(animation1);
            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                product.startAnimation(animation2);
            }
        }, 200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                auction.startAnimation(animation3);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (vid) {
                    case R.id.product:
                        // Without a mobile number the screen stays open, and showDialog offers
                        // binding instead of publishing.
                        if (TextUtils.isEmpty(user.getMobile())) {
                            showDialog();
                        } else {
                            IntentUtil.go2Activity(context, PublishWorksActivity.class, null, true);
                            // Calls Activity.finish directly, since the override above would
                            // return at once while exiting is still true.
                            // overridePendingTransition(0, 0) then drops the window transition, as
                            // the rows have already slid away.
                            PublishActivity.super.finish();
                            overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.posts:
                        IntentUtil.go2Activity(context, PublishPostsActivity.class, null, true);
                        PublishActivity.super.finish();
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.auction:
                        if (TextUtils.isEmpty(user.getMobile())) {
                            showDialog();
                        } else {
                            // Auctions open the same publishing screen as products, told apart by
                            // the isAuction flag.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isAuction", true);
                            IntentUtil.go2Activity(context, PublishWorksActivity.class, bundle, true);
                            PublishActivity.super.finish();
                            overridePendingTransition(0, 0);
                        }
                        break;
                    default:
                        // Reached when vid is none of the three rows, e.g. 0 when finish() ran
                        // without a click. The dialog is closed first so that none stays shown
                        // over the finishing activity.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        PublishActivity.super.finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        }, 700);

    }

    private void showDialog() {
        // Clears vid and exiting so the next click or finish() runs the full sequence again, and
        // shows the rows that the exit slides hid.
        vid = 0;
        exiting = false;
        posts.setVisibility(View.VISIBLE);
        product.setVisibility(View.VISIBLE);
        auction.setVisibility(View.VISIBLE);
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("一键绑定手机");
            builder.setMessage("第一次发宝贝?太赞了!为了保证买卖双方利益,请绑定手机后继续示例应用的完美体验!");
            builder.setPositiveButton("一键绑定手机", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    IntentUtil.go2Activity(context, BindMobileActivity.class, null, true);
                    // Choosing to bind the mobile number also closes this menu through
                    // Activity.finish, as the other exits do.
                    PublishActivity.super.finish();
                    overridePendingTransition(0, 0);
                }
            });
            alertDialog = builder.show();
        } else {
            alertDialog.show();
        }
    }


}

/*
 * Hosts the login flow. onCreate sets the layout, binds the views and calls initView. initView
 * puts a LoginFragment into the change_view container, registers a receiver for the WeChat success
 * action and wires the close button. When that broadcast carries a WXEntryActivity.UserData extra,
 * the receiver starts loginWechat, which sends the openid and unionid, saves the returned user,
 * may report a stored Baidu channel id, logs into chat, broadcasts a refresh and closes the
 * screen. The receiver stays registered from initView until onDestroy.
 */
package cn.minovio.hll.activity.user.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.LoginFragment;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.chatUtil.ChatUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.wxapi.WXEntryActivity;

import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.change_view)
    LinearLayout changeView;
    @Bind(R.id.default_icon)
    ImageView defaultIcon;    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.layoutClose)
    LinearLayout layoutClose;

    private boolean defaultSure = false;
    private boolean iconSure = false;

    private long exitTime = 0;//按钮 上一次按下时间

    /**
     * Created and registered in initView and unregistered in onDestroy, so the two calls always
     * act on the same instance.
     */
    private LoginReceiver loginReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to happen before initView, because initView sets a click listener on
        // layoutClose.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LoginFragment login = new LoginFragment();
        // The first fragment is also pushed onto the back stack, so the count starts at 1.
        // onKeyDown relies on this and pops only when the count is above 1, so back never removes
        // this fragment and never leaves the container empty.
        getFragmentManager().beginTransaction().replace(R.id.change_view, login)
                .addToBackStack("login")
                .commit();
        IntentFilter intentFilter = new IntentFilter(CommonValue.WECHAT_SUCCESS);
        loginReceiver = new LoginReceiver();
        // The flag overload exists only from API 33. There, RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps away from this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, intentFilter);
        }

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The behaviour record is saved before finish so that the close is logged even
                // though the activity is ending.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击关闭注册", "注册");
                finish();
                // Called right after finish so that the closing transition uses these two
                // animations instead of the default.
                overridePendingTransition(R.anim.anim_login_up, R.anim.anim_login_down);
            }
        });
    }

    /**
     * With only the login fragment on the stack (count 1), nothing is popped. With a second
     * fragment pushed (count 2), back returns to login. False is returned in every case, and
     * super.onKeyDown is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStack();
            }
        }
        return false;
    }

    private void initAnimateData() {
        ViewTreeObserver vto = defaultIcon.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                defaultSure = true;
                defaultIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initAnimate();
            }
        });
        ViewTreeObserver vto2 = icon.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                iconSure = true;
                icon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initAnimate();
            }
        });
    }

    private void initAnimate() {
        if (defaultSure && iconSure) {

            float changeSize = (float) defaultIcon.getHeight() / icon.getHeight();
            defaultIcon.setVisibility(View.GONE);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(icon, "scaleX",
                    new float[]{1f, changeSize});
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(icon, "scaleY",
                    new float[]{1f, changeSize});
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(icon, "translationY",
                    new float[]{0f, defaultIcon.getY() - icon.getY() - defaultIcon.getHeight()});
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(changeView, "alpha",
                    new float[]{0.5f, 1f});
            ObjectAnimator oa5 = ObjectAnimator.ofFloat(changeView, "alpha",
                    new float[]{1f, 1f});
            AnimatorSet animatorSet = new AnimatorSet();
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    changeView.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                    defaultIcon.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.play(oa5).after(oa1)
                    .after(oa2)
                    .after(oa3)
                    .after(oa4);
            animatorSet.setDuration(1000);
            animatorSet.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this relies on
        // initView having run in onCreate.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Sends the WeChat openid and unionid to the server. The callback shows the loading indicator
     * in prepare and hides it in end, and on success stores the user and closes this screen.
     */
    private void loginWechat(WXEntryActivity.UserData userData) {
        API.wechatLogin(userData.openid, userData.unionid, new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUserInfo result) {
                // The response's user_data supplies user_id for the channel update. The same
                // object is saved just below, and its im id is used for chat.
                User user = result.getRESPONSE_INFO().getUser_data();

                User.saveUser(result.getRESPONSE_INFO().getUser_data());//保存user信息
                // An empty stored channel id, which is also the default here, skips the update.
                // The update's outcome is ignored because every callback of that request is empty.
                String baiduChannel = SharedPreferencesUtil.getString(AppContext.context, "baidu_channel_id", "");
                if (!baiduChannel.isEmpty()) {
                    AjaxParams params = new AjaxParams();
                    params.put("channelId", baiduChannel);
                    params.put("user_id", user.user_id);
                    API.updateBaiduChannelId(params, new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {

                        }

                        @Override
                        public void success(ResultBase resultBase) {

                        }

                        @Override
                        public void failure(int code, String failTip) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                }
                // Chat login starts after the user has been saved and uses the im id of the user
                // returned by the server.
                ChatUtil.login(LoginActivity.this, result.getRESPONSE_INFO().getUser_data().getIm_id());

                // Any receiver registered for this action is told to reload its data now that a
                // user is logged in.
                sendBroadcast(new Intent("cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA"));

                // Closes the login screen only on success; on failure the user stays here to
                // retry.
                finish();
            }


            @Override
            public void failure(int code, String failTip) {
                // The server's failure tip is shown as is, and the screen stays open.
                CustomToast.showText(failTip);
            }

            @Override
            public void end() {
                // Hides the indicator that prepare showed.
                hiddenLoading();
            }
        });
    }

    @SuppressLint("ShowToast")
    private void alert() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            CustomToast.showText("再点一次，离开葫芦里", 100);

            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * Receives the WeChat success broadcast and turns its payload into a login request.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "LoginReceiver");
            Bundle bundle = intent.getExtras();
            // A missing extras bundle and a value of any other type, null included, both end in
            // the early return below. Only a UserData extra reaches loginWechat.
            Object data = bundle == null ? null : bundle.get(IntentParam.USERDATA);
            if (!(data instanceof WXEntryActivity.UserData)) {
                return;
            }
            WXEntryActivity.UserData userData = (WXEntryActivity.UserData) data;
            // The loading indicator is shown as soon as the broadcast is accepted, before the
            // request object is built.
            showLoading();
            loginWechat(userData);

        }
    }

}

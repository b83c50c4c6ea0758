/*
 * Runs the launch screen. onCreate starts the site-wide message request and the push service. It
 * checks storage and contacts permissions before passing the handler to VersionUpdateUtil, and
 * reads whether the welcome pages were shown for this WELCOME_VERSION. The handler drives the
 * rest: message 3 fetches a start-up ad, message 0 shows it and starts a countdown on message 1,
 * and message 2 leaves through diaspatchEnter. diaspatchEnter picks the Uri to open, from a VIEW
 * intent or a tapped ad. It then goes to NewSplashActivity on a first showing, or straight to
 * HomeActivity through the static enter.
 */
package cn.minovio.hll.activity.user.launch;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.InitMessageModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.VersionUpdateUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.ivLogo)
    ImageView ivLogo;
    @Bind(R.id.tvAPPDetail)
    TextView tvAPPDetail;
    @Bind(R.id.ivAppLaunch)
    ImageView ivAppLaunch;
    @Bind(R.id.layoutTime)
    LinearLayout layoutTime;
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    private Animation animation;
    /**
     * Seconds left on the countdown; getCount lowers it once per message 1 and stops at 0.
     */
    private int count = 5;
    /**
     * Set when the screen is tapped; it stops message 2 from entering a second time and lets
     * diaspatchEnter open the ad's a_url.
     */
    private boolean isJump = false;
    /**
     * Read in onCreate from the preference keyed by the current WELCOME_VERSION.
     */
    private boolean isShownWelcome;
    /**
     * Cleared when the user skips; message 1 then stops rescheduling itself.
     */
    private boolean countingDown = true;

    /**
     * The WELCOME_VERSION meta-data value is appended, so a new value gives a key that starts
     * unset and the welcome pages show again.
     */
    private static String KEY_SHOWN_WELCOME = "ShownWelcome";
    private String welcome_version = "";
    /**
     * Static so that enter(), which is static, can pass the deep-link or ad Uri on to
     * HomeActivity; each launch sets it again in diaspatchEnter.
     */
    private static Uri openUri = null;

    /**
     * 初始化Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 3 is the one path into initAPPLaunch. The handler is handed to
            // VersionUpdateUtil.initVersion from initAPPHaveNewVersion and
            // onRequestPermissionsResult.
            switch (msg.what) {
                case 0:
                    // With no ad stored, the logo still hides and the countdown still runs, only
                    // without the ad image.
                    if (AppContext.appLaunch != null){
                        ivAppLaunch.setVisibility(View.VISIBLE);
                        // The placeholder drawable shows while loading and also on a load error;
                        // DiskCacheStrategy.ALL keeps both source and resized images on disk.
                        Glide.with(getApplicationContext()).load(AppContext.appLaunch.pic_url).placeholder(R.drawable.ease_default_image).error(R.drawable.ease_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAppLaunch);
                        if (!TextUtils.isEmpty(AppContext.appLaunch.a_url))
                        tvAPPDetail.setVisibility(View.VISIBLE);
                    }
                    // The first countdown tick comes one second after the ad appears.
                    handler.sendEmptyMessageDelayed(1,1000);
                    ivLogo.setVisibility(View.GONE);
                    layoutTime.setVisibility(View.VISIBLE);
                    break;
                case 1://每秒走一次
                    // From 5 the ticks show 4, 3, 2, 1, 0 a second apart; at 0 message 2 follows a
                    // second later, about six seconds after message 0.
                    if (countingDown == true) {
                        getCount();
                        if (count != 0)
                            handler.sendEmptyMessageDelayed(1, 1000);
                        else handler.sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                case 2:
                    // A tap on the root view has already entered, so the timer's own message 2
                    // does nothing.
                    if (!isJump)
                        diaspatchEnter();
                    break;
                case 3:
                    initAPPLaunch();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 80001;// 权限请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏设置,隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Loaded once here and restarted on tvTime at every tick.
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_text_jump);
        // Nothing in the launch flow waits for this request's result.
        initFullWebsiteMessage();
        initAPPHaveNewVersion();
        //百度推送的初始化
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, SDKConfig.BAIDU_PUSH_API_KEY);

        //获取是否是第一次启动应用
        welcome_version = DeviceUtils.getApplicationInfo(SplashActivity.this).metaData.getString("WELCOME_VERSION");
        // The default false sends a first launch, or a launch after a WELCOME_VERSION change,
        // through NewSplashActivity.
        isShownWelcome = SharedPreferencesUtil.getBoolean(this, KEY_SHOWN_WELCOME + welcome_version, false);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the screen enters at once and is recorded in AppContext.
                AppContext.isClickDetail = true;
                isJump = true;
                diaspatchEnter();
            }
        });

        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once skipped, further taps do nothing.
                if (!countingDown) return;
                tvTime.setVisibility(View.INVISIBLE);
                countingDown = false;
                // Removing the queued message 2 first stops the countdown's own message 2 from
                // entering a second time after this one.
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
            }
        });


    }

    /**
     * 初始化软件版本
     * 6.0系统要申请SD卡读写权限，所以这里分6.0系统做了处理
     */
    private void initAPPHaveNewVersion(){
        //Build.VERSION_CODES.M为6.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // The two permissions are requested one after the other; the version check runs once
            // both are granted (or after a refusal, see onRequestPermissionsResult).
            LogUtil.d("授权："+readStoragePermission);
            if(readStoragePermission!=PackageManager.PERMISSION_GRANTED){
                //没有授权，立即请求
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,getString(R.string.mis_permission_external_storage), REQUEST_EXTERNAL_STORAGE_PERMISSION);//对应onRequestPermissionsResult（）方法   最后执行后续操作
            }else if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CONTACTS)!=PackageManager.PERMISSION_GRANTED){
                //不具有获取权限，需要进行权限申请，通过回调继续执行
                requestPermission(Manifest.permission.WRITE_CONTACTS,getString(R.string.mis_permission_write_contacts_storage), REQUEST_EXTERNAL_STORAGE_PERMISSION);
            }else {
                //有授权
                VersionUpdateUtil.getInstance().initVersion(this, handler);
            }
        }else {
            // 6.0以下无需动态申请权限
            VersionUpdateUtil.getInstance().initVersion(this, handler);
        }
    }

    /**
     * 权限申请方法
     * @param permission 权限
     * @param rationale  描述
     * @param requestCode 请求码
     */
    @TargetApi(23)
    private void requestPermission(final String permission, String rationale, final int requestCode){
        // This is true after an earlier refusal; the dialog can't be cancelled, so its button,
        // which sends the same request, is the only way on.
        if (shouldShowRequestPermissionRationale(permission)) {
            //用户选择“拒绝时并不勾选不再提醒”，下次申请权限时调用此方法，可以做一些提示用户的操作
            //返回true，表示用户曾经拒绝过此项权限申请
            //警告窗口
            new AlertDialog.Builder(SplashActivity.this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);//请求申请权限，即发起真正的申请
                        }
                    })
                    .create().show();
        }else{
            requestPermissions(new String[]{permission}, requestCode);//此方法就是申请权限
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both permission requests share one request code. A grant goes back into
        // initAPPHaveNewVersion, which asks for the next permission or starts the version check;
        // a refusal starts the version check without asking again.
        if (requestCode==REQUEST_EXTERNAL_STORAGE_PERMISSION){
            // Each request asks for exactly one permission; an empty result counts as a refusal.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                //用户允许权限申请
                initAPPHaveNewVersion();
            }else {
                CustomToast.showText("授权失败");
                //权限申请拒绝回调
                VersionUpdateUtil.getInstance().initVersion(this, handler);
            }
        }else {
            // Other request codes go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 全站消息
     */
    private void initFullWebsiteMessage() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("response" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing key, or the literal text "null", leaves
                    // AppContext.initMessageModel as it was; a JSON error is only logged.
                    if (object.has("full_website_info") && !object.getString("full_website_info").equals("null")) {
                        InitMessageModel msg = JSON.parseObject(object.getString("full_website_info"), InitMessageModel.class);
                        if (msg != null) {
                            LogUtil.d("全站消息：" + msg.toString());
                            AppContext.initMessageModel = msg;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // Only the tip is shown; the launch flow carries on regardless.
                CustomToast.showText(responseTip);

            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.app-server.example/api/message/full_website", null);

    }

    /**
     * 获取app启动广告
     */
    private void initAPPLaunch() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("response" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Without an ad, on a JSON error or on an HTTP failure the app enters right
                    // away.
                    if (object.has("app_start_ad") && !object.getString("app_start_ad").equals("null")) {
                        InitMessageModel msg = JSON.parseObject(object.getString("app_start_ad"), InitMessageModel.class);
                        if (msg != null) {
                            LogUtil.d("全站消息：" + msg.toString());
                            AppContext.appLaunch = msg;
                            // The view work is left to message 0, which shows the ad and starts
                            // the countdown.
                            handler.sendEmptyMessage(0);
                        }else {
                            diaspatchEnter();
                        }
                    }else {
                        diaspatchEnter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    diaspatchEnter();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                diaspatchEnter();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.app-server.example/api/message/app_start_ad", null);

    }

    //倒计时
    private void getCount() {
        // Held at 0, so the text never goes negative.
        if (count > 0)
            count--;
        tvTime.setText("" + count);
        // reset lets the same Animation play again from its start on every tick.
        animation.reset();
        tvTime.startAnimation(animation);
    }

    //判断去哪里（进入新的页面）
    private void diaspatchEnter() {

        /**
         * 获取网页打开的Uri
         */
        Intent intentUri = getIntent();
        String action = intentUri.getAction();
        // Cleared first so the static field can't carry a Uri over from an earlier launch.
        openUri = null;
        // Only a VIEW intent supplies a Uri here; for any other action it stays null.
        if (Intent.ACTION_VIEW.equals(action)){
            openUri = intentUri.getData();
            LogUtil.d("网页打开的Uri："+openUri);
        }

        /**
         * 判断是否是点击了广告跳转
         */
        if (isJump&&AppContext.appLaunch!=null&&!TextUtils.isEmpty(AppContext.appLaunch.a_url)){
            // Reached only after a screen tap with an ad whose a_url is set, and it replaces any
            // Uri taken from the VIEW intent.
            openUri = Uri.parse(AppContext.appLaunch.a_url);
            LogUtil.d("点击详情的Uri："+openUri);
        }

        // Welcome already seen for this version, so the app goes straight to HomeActivity.
        if (isShownWelcome) {
            enter(SplashActivity.this);
        } else {
            // The flag is saved before the welcome pages start, so they show once per
            // WELCOME_VERSION.
            SharedPreferencesUtil.putBoolean(this, KEY_SHOWN_WELCOME + welcome_version, true);
            Intent intent =  new Intent(this, NewSplashActivity.class);
            // With this extra, NewSplashActivity's button calls enter, which reads the static
            // openUri set above.
            intent.putExtra("FirstWelcome", true);
            intent.setData(openUri);
            startActivity(intent);
        }
    }

    /**
     * 进入app主页面
     */
    public static void enter(Context context) {
        //预先加载群和聊天
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        // The activities AppManager holds are finished before HomeActivity starts from the
        // caller's context, with openUri as its data.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setData(openUri);
        context.startActivity(intent);
    }
}

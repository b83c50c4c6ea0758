/*
 * Starts activities with static helpers. Most overloads take a fresh Intent from getIntent, set
 * the target class, and put one value under the INFO or CODE extra key. The web page and
 * go2Activity helpers first check User.getUser() when login is required, and send the user to a
 * login screen instead if no one is signed in. go2ActivityForResult expects an Activity context
 * because it casts to start for a result.
 */
package cn.minovio.hll.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.widget.CustomToast;

import java.io.Serializable;

/**
 * 描述：页面跳转工具类<br>
 */
public class IntentUtil {

    /**
     * Extra key for a result or type code. Receiving screens must read it with the same key and as
     * an int.
     */
    public final static String CODE = "RESP_CODE";

    /**
     * Extra key that every info overload shares, whatever the value's type. Receivers must read it
     * using the type the sender used.
     */
    public final static String INFO = "PARAMS_INFO";

    /**
     * The Intent of the latest launch; getIntent makes a new one for each, so no extras or flags
     * of an earlier call reach a later launch.
     */
    private static Intent intent = null;

    /**
     * Synchronized, so the store into the shared field and the return happen together for each
     * caller.
     */
    public static synchronized Intent getIntent() {
        intent = new Intent();
        return intent;
    }

    /**
     * 跳转页面
     *
     * @param clazz
     */
    public static void intentStartActivity(Context mContext, Class clazz) {
        // Only the target class is set; the new Intent carries no extras or flags.
        Intent intent = getIntent().setClass(mContext, clazz);
        // Apart from the overload taking type, these helpers add no FLAG_ACTIVITY_NEW_TASK. A
        // non-Activity mContext has no other way to get that flag here.
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param clazz
     * @param info
     */
    public static void intentStartActivity(Context mContext, Class clazz,
                                           String info) {
        Intent intent = getIntent().setClass(mContext, clazz);
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void intentStartActivityParam(Context mContext, Class clazz,
                                                int info) {
        Intent intent = getIntent().setClass(mContext, clazz);
        // It carries an int under INFO, not CODE. It needs a separate name because the (Context,
        // Class, int) signature already belongs to the CODE overload.
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    public static void intentStartActivity(Context mContext, Class clazz,
                                           Bundle info) {
        Intent intent = getIntent().setClass(mContext, clazz);
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param clazz
     */
    public static void intentStartActivity(Context mContext, Class clazz,
                                           int code) {
        Intent intent = getIntent().setClass(mContext, clazz);
        intent.putExtra(CODE, code);
        mContext.startActivity(intent);
    }

    /**
     * 跳转页面
     *
     * @param clazz
     */
    public static void intentStartActivity(Context mContext, Class clazz,
                                           String info, int type) {
        // type is passed straight to setFlags, so it must be a combination of Intent flag
        // constants.
        Intent intent = getIntent().setClass(mContext, clazz);
        // setFlags sets the flags of this launch alone; the next call starts from a new Intent.
        intent.setFlags(type);
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    /**
     * An argument that is both Serializable and Parcelable makes the call ambiguous. The caller
     * must cast to pick one overload.
     */
    public static void intentStartActivity(Context mContext, Class clazz, Serializable info) {
        Intent intent = getIntent().setClass(mContext, clazz);
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    public static void intentStartActivity(Context mContext, Class clazz, Parcelable info) {
        Intent intent = getIntent().setClass(mContext, clazz);
        intent.putExtra(INFO, info);
        mContext.startActivity(intent);
    }

    /**
     * 跳转我的web页面通用页面
     */
    public static void intentStartMyLoadWebActivity(Context mContext, String title, String uri) {
        // Opens the page without requiring login.
        intentStartMyLoadWebActivity(mContext, title, uri, false);
    }

    /**
     * 跳转我的web页面通用页面
     *
     * @param mContext
     * @param title
     * @param uri
     * @param ifLogin
     */
    public static void intentStartMyLoadWebActivity(Context mContext, String title, String uri, boolean ifLogin) {
        // When login is required and no user exists, the login screen opens with
        // FLAG_ACTIVITY_NEW_TASK and a toast is shown. The web page is not opened afterwards.
        if (ifLogin && (null == User.getUser())) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mContext, NewLoginActivity.class);
            mContext.startActivity(intent);
            CustomToast.showText("请先登录");
        } else {
            // The web screen receives its title and address under the WEB_TITLE and WEB_URL extra
            // keys.
            Intent intent = new Intent(mContext, MyLoadWebActivity.class);
            intent.putExtra("WEB_TITLE", title);
            intent.putExtra("WEB_URL", uri);
            mContext.startActivity(intent);
        }
    }

    public static void go2Activity(Context context, Class<?> activity, Bundle bundle, boolean ifLogin) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is added only when context is not an Activity.
        if (!(context instanceof Activity)) {
            //非activity，需设置启动方式
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (ifLogin && (null == User.getUser())) {
            // Only the context reaches the login dispatcher. The requested activity and bundle are
            // not passed on.
            DispatchUriOpen.getInstance().dispatchToLogin(context);
        } else {
            intent.setClass(context, activity);
            // A null bundle becomes an empty Bundle, so putExtras always gets a non-null argument.
            intent.putExtras((null != bundle) ? bundle : new Bundle());
            context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity, because the cast below needs one. A null bundle just means no
     * extras.
     */
    public static void go2ActivityForResult(Context context, Class<?> activity, Bundle bundle, int requestCode, boolean ifLogin) {
        Intent intent = new Intent();
        if (ifLogin && (null == User.getUser())) {
            DispatchUriOpen.getInstance().dispatchToLogin(context);
        } else {
            intent.setClass(context, activity);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}

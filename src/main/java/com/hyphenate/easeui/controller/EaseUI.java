/*
 * Keeps one lazily created instance per process; getInstance locks on the class and the other
 * synchronized methods on the instance, so threads share one activity list. getNotifier returns
 * null until init has run, and repeated init calls neither reinitialize the chat client nor
 * replace the notifier. Chat screens add themselves with pushActivity and leave with popActivity,
 * and hasForegroundActivies reports whether any remain listed.
 */
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat kit entry point: initializes the chat client once per process, keeps the notifier and the
 * user profile provider, and tracks which chat screens (EaseBaseActivity) are in the foreground.
 */
public class EaseUI {

    private static EaseUI instance = null;

    private boolean sdkInited = false;
    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;
    /**
     * 处于前台的聊天界面
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * 初始化聊天 SDK；options 为 null 时用默认配置。已初始化过时直接返回 true。
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        // Uses the application context so the chat client and notifier don't keep the passed-in
        // activity alive.
        Context appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, options == null ? new EMOptions() : options);
        notifier = new EaseNotifier(appContext);
        sdkInited = true;
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            // A screen already listed is not added twice, so resuming it again keeps one entry;
            // new screens go to the front.
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 是否有聊天界面在前台；没有时新消息在通知栏提示
     */
    public synchronized boolean hasForegroundActivies() {
        return activityList.size() != 0;
    }

    /**
     * 用户资料提供者
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}

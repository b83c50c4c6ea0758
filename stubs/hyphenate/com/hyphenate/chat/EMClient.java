/* Stand-in for the Hyphenate (Easemob) chat SDK's EMClient. There is no chat server to be had:
 * login and logout happen on this device only (the logged-in IM id is kept in preferences, so it
 * survives a restart the way the SDK's auto-login does), and messages go through the in-memory
 * EMChatManager. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final String PREFS_NAME = "hyphenate_client";
    private static final String KEY_CURRENT_USER = "current_user";
    /**
     * onError code for a login without an IM id
     */
    private static final int ERROR_INVALID_USER_NAME = 101;

    private static EMClient instance;

    private SharedPreferences preferences;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * 初始化；恢复上次在本机登录的用户
     */
    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        currentUser = preferences.getString(KEY_CURRENT_USER, null);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    boolean isDebugMode() {
        return debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * A null listener is ignored.
     */
    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * Logs the IM id in on this device. Messages other accounts here sent to it are delivered
     * to the message listeners, then the callback hears success.
     */
    public void login(String username, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(ERROR_INVALID_USER_NAME, "username is empty");
            return;
        }
        synchronized (this) {
            currentUser = username;
            preferences.edit().putString(KEY_CURRENT_USER, username).apply();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        chatManager.deliverPendingMessages(username);
        callback.onSuccess();
    }

    /**
     * @param unbindToken 解绑推送 token；没有推送服务，无需处理
     */
    public synchronized void logout(boolean unbindToken) {
        currentUser = null;
        preferences.edit().remove(KEY_CURRENT_USER).apply();
    }
}

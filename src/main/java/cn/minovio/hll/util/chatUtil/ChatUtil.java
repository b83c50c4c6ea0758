/*
 * Signs the user into the Hyphenate chat client; the result arrives later on the callback, not on
 * return from login.
 */
package cn.minovio.hll.util.chatUtil;

import android.content.Context;

import cn.minovio.hll.util.LogUtil;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天（环信）账号工具
 */
public class ChatUtil {

    private static final String TAG = "huanxin";

    /**
     * 用应用用户的 IM id 登录聊天；成功后载入群组和会话
     */
    public static void login(Context context, String imId) {
        EMClient.getInstance().login(imId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after a successful login; a failure is
                // just logged with its code and message.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.d(TAG, "聊天登录成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e(TAG, "聊天登录失败：" + code + " " + error);
            }
        });
    }
}

/*
 * Sets up the HuanXin chat SDK through EaseUI and registers a message listener that turns incoming
 * messages into app-side updates. For each chat message, it notifies when no activity is in the
 * foreground and parses nine optional JSON attributes into an ExtUserInfo with empty defaults. It
 * then caches the sender's details under its IM id and broadcasts the sender and a tips refresh
 * within the app. Command messages become toasts, both directly and through a lazily registered
 * local receiver. The helper is a process-wide singleton, and init must succeed before easeUI is
 * usable.
 */
package com.hyphenate.easeui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.model.ExtAuction;
import com.hyphenate.easeui.model.ExtSell;
import com.hyphenate.easeui.model.ExtShare;
import com.hyphenate.easeui.model.ExtShareColumn;
import com.hyphenate.easeui.model.ExtShareUser;
import com.hyphenate.easeui.model.ExtShareWorks;
import com.hyphenate.easeui.model.ExtUser;
import com.hyphenate.easeui.model.ExtUserInfo;
import com.hyphenate.easeui.model.ExtWebShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context, the EaseUI handle and the listeners created by init; all of this
 * state lives in the single instance returned by getInstance.
 */
public class ChatHelper {

    private static ChatHelper instance = null;

    /**
     * Created anew by each registerEventListener call and added to the chat manager.
     */
    protected EMMessageListener messageListener = null;

    private Context appContext;
    private LocalBroadcastManager broadcastManager;
    private EMConnectionListener connectionListener;
    private boolean isGroupAndContactListenerRegisted;

    /**
     * this function will initialize the HuanXin SDK
     */
    public void init(Context context) {
        //use default options if options is null
        if (EaseUI.getInstance().init(context, null)) {
            // Runs only when EaseUI's init reports success; otherwise the context, easeUI and
            // listeners stay unset.
            appContext = context;
            EMClient.getInstance().setDebugMode(true);
            // Assigned before setGlobalListeners because the message listener registered there
            // reads easeUI for its foreground check.
            easeUI = EaseUI.getInstance();
            setGlobalListeners();
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
        }
    }

    /**
     * 初始化聊天配置
     */
    private EMOptions initChatOptions() {
        LogUtil.i(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setGCMNumber("GCM_SENDER_ID");
        options.setMipushConfig("MIPUSH_APP_ID", "MIPUSH_APP_KEY");
        return options;
    }
    private EaseUI easeUI;
    protected static final String TAG = "huanxin";

    /**
     * Creates the one instance lazily; synchronized so that two threads calling it first cannot
     * each create one.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }


    /**
     * set global listener
     */
    protected void setGlobalListeners() {
        // Each call replaces the three sync listener lists with empty ones.
        syncGroupsListeners = new ArrayList<DataSyncListener>();
        syncContactsListeners = new ArrayList<DataSyncListener>();
        syncBlackListListeners = new ArrayList<DataSyncListener>();

        EMClient.getInstance().addConnectionListener(connectionListener);

        //register message event listener
        registerEventListener();
    }

    /**
     * register message event listener
     */
    protected void registerEventListener() {
        messageListener = new EMMessageListener() {
            // Belongs to this listener object, so it persists across command batches but not
            // across re-registration.
            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    LogUtil.d("onMessageReceived id : " + message.getMsgId());
                    LogUtil.d("onMessageReceived : " + message.toString());
                    // in background, do not refresh UI, notify it in notification bar
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().onNewMsg(message);
                    }
                    //解析接受到的扩展信息
                    ExtUserInfo extUserInfo = new ExtUserInfo();
                    // Each attribute is parsed in its own try block so a missing or malformed one
                    // only affects its own field: a message with "from" and "to" but no "auction"
                    // keeps both users, and because the lookup or parse fails, the catch installs
                    // an empty ExtAuction.
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"from\") = " + message.getJSONObjectAttribute("from"));
                        extUserInfo.setFrom(JSON.parseObject(message.getJSONObjectAttribute("from").toString(), ExtUser.class));
                    } catch (Exception e) {
                        extUserInfo.setFrom(new ExtUser());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"to\") = " + message.getJSONObjectAttribute("to"));
                        extUserInfo.setTo(JSON.parseObject(message.getJSONObjectAttribute("to").toString(), ExtUser.class));
                    } catch (Exception e) {
                        extUserInfo.setTo(new ExtUser());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"auction\") = " + message.getJSONObjectAttribute("auction"));
                        extUserInfo.setAuction(JSON.parseObject(message.getJSONObjectAttribute("auction").toString(), ExtAuction.class));
                    } catch (Exception e) {
                        extUserInfo.setAuction(new ExtAuction());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"sell\") = " + message.getJSONObjectAttribute("sell"));
                        extUserInfo.setSell(JSON.parseObject(message.getJSONObjectAttribute("sell").toString(), ExtSell.class));
                    } catch (Exception e) {
                        extUserInfo.setSell(new ExtSell());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"share_user\") = " + message.getJSONObjectAttribute("share_user"));
                        extUserInfo.setShareUser(JSON.parseObject(message.getJSONObjectAttribute("share_user").toString(), ExtShareUser.class));
                    } catch (Exception e) {
                        extUserInfo.setShareUser(new ExtShareUser());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"share\") = " + message.getJSONObjectAttribute("share"));
                        extUserInfo.setShare(JSON.parseObject(message.getJSONObjectAttribute("share").toString(), ExtShare.class));
                    } catch (Exception e) {
                        extUserInfo.setShare(new ExtShare());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"works\") = " + message.getJSONObjectAttribute("works"));
                        extUserInfo.setWorks(JSON.parseObject(message.getJSONObjectAttribute("works").toString(), ExtShareWorks.class));
                    } catch (Exception e) {
                        extUserInfo.setWorks(new ExtShareWorks());
                    }
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"column\") = " + message.getJSONObjectAttribute("column"));
                        extUserInfo.setColumn(JSON.parseObject(message.getJSONObjectAttribute("column").toString(), ExtShareColumn.class));
                    } catch (Exception e) {
                        extUserInfo.setColumn(new ExtShareColumn());
                    }
                    // The web-share field comes from the "links" attribute, not from a key of its
                    // own name.
                    try {
                        LogUtil.i("huanxin", "message.getJSONObjectAttribute(\"links\") = " + message.getJSONObjectAttribute("links"));
                        extUserInfo.setWebShare(JSON.parseObject(message.getJSONObjectAttribute("links").toString(), ExtWebShare.class));
                    } catch (Exception e) {
                        extUserInfo.setWebShare(new ExtWebShare());
                    }
                    // Writes the sender's details under the same IM id keys that ChatActivity
                    // writes for its peer; without a usable "from" attribute, the empty ExtUser's
                    // IM id is used.
                    AppContext.conversationExt.put(extUserInfo.getFrom().getIm_id(), ExtUser.toString(extUserInfo.getFrom()));
                    SharedPreferencesUtil.putString(appContext, extUserInfo.getFrom().getIm_id(), ExtUser.toString(extUserInfo.getFrom()));
                    //发送广播数据更新聊天用户中和信息
                    Intent it = new Intent("com.hyphenate.easeui.UPDATE");
                    // The sender goes under the "userInfo_to" extra, the same extra name
                    // ChatActivity uses for its peer, and setPackage keeps the broadcast inside
                    // the app.
                    it.putExtra("userInfo_to", ExtUser.toString(extUserInfo.getFrom()));
                    it.setPackage(appContext.getPackageName());
                    appContext.sendBroadcast(it);
                    LogUtil.d(TAG, "保存的im_id = " + extUserInfo.getFrom().getIm_id());
                    LogUtil.d(TAG, "保存的扩展 = " + ExtUser.toString(extUserInfo.getFrom()));
                    //在fragmentTab 更新tips（未读数取自会话）
                    Intent it2 = new Intent("cn.minovio.hll.activity.home.updateTips");
                    // Sent once per received message, so a batch of three messages yields three
                    // tips broadcasts.
                    it2.setPackage(appContext.getPackageName());
                    appContext.sendBroadcast(it2);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    LogUtil.i("huanxin", "收到透传消息");
                    //获取消息body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action();//获取自定义action
                    // Each command message produces two direct toasts, plus one more through the
                    // local broadcast below.
                    CustomToast.showText("收到透传消息");
                    LogUtil.i("huanxin", String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    CustomToast.showText(String.format("透传消息：action:%s,message:%s", action, message.toString()));

                    final String str = appContext.getString(R.string.receive_the_passthrough);
                    final String CMD_TOAST_BROADCAST = "hyphenate.demo.cmd.toast";
                    IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);

                    // The receiver is created and registered only for the first command message;
                    // later ones reuse it, so each broadcast shows one toast rather than one per
                    // earlier message.
                    if (broadCastReceiver == null) {
                        broadCastReceiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Toast.makeText(appContext, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
                            }
                        };

                        //注册广播接收者
                        LocalBroadcastManager.getInstance(appContext).registerReceiver(broadCastReceiver, cmdFilter);
                    }
                    Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
                    // The toast text is the localized prefix string followed by the action.
                    broadcastIntent.putExtra("cmd_value", str + action);
                    // Sent through LocalBroadcastManager, so only receivers registered with it in
                    // this process, such as the one above, get the cmd_value text.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
                }
            }

            // Read and delivery acknowledgements and message changes are ignored.
            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        // Only this registration makes the callbacks above run; every call adds another new
        // listener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * get notification sub-area manager
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    /**
     * class for data synchronization complete notification
     */
    public interface DataSyncListener {
        /**
         * sync completed
         *
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    private List<DataSyncListener> syncGroupsListeners;
    private List<DataSyncListener> syncContactsListeners;
    private List<DataSyncListener> syncBlackListListeners;

}

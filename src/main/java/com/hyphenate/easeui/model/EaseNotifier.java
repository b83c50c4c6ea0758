/*
 * Each onNewMsg call raises the running count and reposts one notification under a fixed id, so
 * the shade shows a single entry whose text gives the total since the last reset rather than one
 * entry per message. The message itself supplies only the timestamp. Both methods synchronize on
 * the notifier, keeping count changes and notify or cancel in step across threads.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;

/**
 * 新消息通知：没有聊天界面在前台时，在通知栏提示收到的消息条数，点击打开应用。
 * 回到聊天界面时 reset() 清除通知和计数。
 */
public class EaseNotifier {

    private static final int NOTIFY_ID = 0x0365;
    private static final String CHANNEL_ID = "chat_message";

    private final Context appContext;
    private final NotificationManager notificationManager;
    /**
     * 上次 reset 之后收到的消息条数
     */
    private int notifyCount = 0;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public synchronized void onNewMsg(EMMessage message) {
        notifyCount++;
        CharSequence appName = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
        // After three calls since the last reset the text reads 收到3条新消息.
        String text = "收到" + notifyCount + "条新消息";

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a channel; re-creating it per message updates the
            // existing channel rather than adding another.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        // FLAG_UPDATE_CURRENT reuses one pending intent for every notification, and FLAG_IMMUTABLE
        // keeps whoever fires it from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(text)
                .setTicker(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        notifyCount = 0;
        notificationManager.cancel(NOTIFY_ID);
    }
}

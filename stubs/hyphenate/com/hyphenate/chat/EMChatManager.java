/* Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager. There is no chat server: each
 * account that logs in on this device has its own conversations, kept in memory. A sent message is
 * stored in the sender's conversation with the addressee and reported to the message listeners
 * (onMessageChanged); the addressee's copy waits on this device until that account logs in here,
 * then is stored unread and handed to onMessageReceived. */
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final String TAG = "EMChatManager";

    private final EMClient client;
    /**
     * 登录用户的 IM id -> (对方 IM id -> 会话)
     */
    private final Map<String, Map<String, EMConversation>> userConversations = new HashMap<String, Map<String, EMConversation>>();
    /**
     * 收件人 IM id -> 等该用户在本机登录后交付的消息
     */
    private final Map<String, List<EMMessage>> pendingMessages = new HashMap<String, List<EMMessage>>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * 会话只在内存中，没有本地库需要载入
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversation with the given peer; null when there is none and
     * createIfNotExists is false.
     */
    public synchronized EMConversation getConversation(String username, boolean createIfNotExists) {
        Map<String, EMConversation> conversations = conversationsOf(client.getCurrentUser());
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * The logged-in user's conversations, by peer IM id.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<String, EMConversation>(conversationsOf(client.getCurrentUser()));
    }

    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        synchronized (this) {
            getConversation(message.getTo(), true).appendMessage(message);
            // A message to oneself is not delivered a second time.
            if (!message.getTo().equals(message.getFrom())) {
                List<EMMessage> pending = pendingMessages.get(message.getTo());
                if (pending == null) {
                    pending = new ArrayList<EMMessage>();
                    pendingMessages.put(message.getTo(), pending);
                }
                pending.add(message.copyForReceiver());
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (client.isDebugMode()) {
            Log.d(TAG, "sent " + message);
        }
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, message.status());
        }
    }

    /**
     * Marks a received message read-acknowledged, here and in the sender's copy on this device.
     *
     * @param username 发送方 IM id（会话 id）
     * @throws HyphenateException 没有登录用户时
     */
    public synchronized void ackMessageRead(String username, String messageId) throws HyphenateException {
        String currentUser = client.getCurrentUser();
        if (currentUser == null) {
            throw new HyphenateException("not logged in");
        }
        EMConversation conversation = conversationsOf(currentUser).get(username);
        EMMessage message = conversation == null ? null : conversation.getMessage(messageId);
        if (message != null) {
            message.setAcked(true);
        }
        EMConversation senderConversation = conversationsOf(username).get(currentUser);
        EMMessage sent = senderConversation == null ? null : senderConversation.getMessage(messageId);
        if (sent != null) {
            sent.setAcked(true);
        }
    }

    /**
     * Called on login: stores the messages waiting for this user and hands them to the listeners.
     */
    void deliverPendingMessages(String username) {
        List<EMMessage> delivered;
        synchronized (this) {
            delivered = pendingMessages.remove(username);
            if (delivered == null) {
                return;
            }
            Map<String, EMConversation> conversations = conversationsOf(username);
            for (EMMessage message : delivered) {
                EMConversation conversation = conversations.get(message.getFrom());
                if (conversation == null) {
                    conversation = new EMConversation(message.getFrom());
                    conversations.put(message.getFrom(), conversation);
                }
                conversation.appendMessage(message);
            }
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(new ArrayList<EMMessage>(delivered));
        }
    }

    private Map<String, EMConversation> conversationsOf(String username) {
        Map<String, EMConversation> conversations = userConversations.get(username);
        if (conversations == null) {
            conversations = new HashMap<String, EMConversation>();
            userConversations.put(username, conversations);
        }
        return conversations;
    }
}

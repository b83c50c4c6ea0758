/* Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: one chat message with its body,
 * sender, addressee, direction, send status, read state and JSON extension attributes. There is no
 * chat server: messages live in memory on this device (see EMChatManager). */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    /**
     * 单聊；应用没有群聊
     */
    public enum ChatType {
        /**
         * Only single chat exists in this stub, while the SDK's ChatType also has GroupChat and
         * ChatRoom.
         */
        Chat
    }

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private boolean acked;
    private boolean unread;
    private final Map<String, JSONObject> attributes = new HashMap<String, JSONObject>();
    private EMCallBack messageStatusCallback;

    private EMMessage() {
    }

    /**
     * 创建一条由当前登录用户发给 username 的文本消息
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.SEND;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * The addressee's copy of a sent message: same id, time, body and attributes, received and not
     * yet read.
     */
    EMMessage copyForReceiver() {
        EMMessage message = new EMMessage();
        message.msgId = msgId;
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.chatType = chatType;
        message.body = body;
        message.unread = true;
        message.attributes.putAll(attributes);
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Only JSONObject values can be set here, while the SDK's EMMessage also takes String, int,
     * boolean, long and JSONArray attributes, with a matching getter for each.
     */
    public void setAttribute(String attribute, JSONObject value) {
        attributes.put(attribute, value);
    }

    /**
     * @throws HyphenateException 消息没有这个扩展属性时
     */
    public JSONObject getJSONObjectAttribute(String attribute) throws HyphenateException {
        JSONObject value = attributes.get(attribute);
        if (value == null) {
            throw new HyphenateException("attribute " + attribute + " not found");
        }
        return value;
    }

    /**
     * The callback hears how the send ended (EMChatManager.sendMessage).
     */
    public void setMessageStatusCallback(EMCallBack callback) {
        messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", time:" + msgTime
                + ", direct:" + direct + ", status:" + status + ", body:" + body
                + ", attributes:" + attributes + "}";
    }
}

/*
 * Builds its message list and input bar in code in onCreateView, and onActivityCreated relies on
 * those views to attach the adapter and send button. onActivityCreated resolves the peer, opens
 * the conversation and reads the custom row provider once, so setChatFragmentListener has to be
 * called before then for the provider to take effect. Between onResume and onPause the fragment is
 * registered as a message listener; messages from the peer, read and delivery acks and message
 * changes each rebuild the list from the conversation on the main thread.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.minovio.hll.entity.User;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.ExtUser;
import com.hyphenate.easeui.utils.ContactShareUtil;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：消息列表 + 文字输入框和发送按钮。
 * The peer comes from the arguments the chat screen passes on (its intent extras): the "user"
 * parcelable when opened from a user, otherwise the "userInfo_to" string from the conversation
 * list. Opening the chat marks the conversation read. A sent message carries both ends' profiles
 * ("to", "from"), as the app's card messages do.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

    /**
     * 对方的 IM id
     */
    protected String toChatUsername;
    /**
     * 对方资料
     */
    private ExtUser to;
    protected EMConversation conversation;
    /**
     * Optional; every use checks it for null.
     */
    protected EaseChatFragmentListener chatFragmentListener;
    protected EaseCustomChatRowProvider customChatRowProvider;

    private ListView listView;
    private EditText inputView;
    private Button sendButton;
    private MessageAdapter adapter;
    /**
     * Snapshot of the conversation's messages that the adapter reads; only refreshList changes it,
     * and every call to it runs on the main thread.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(getActivity());
        listView.setDivider(null);
        // New rows keep the list scrolled to the bottom, and a short list sits against the input
        // bar.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        // Zero height with weight 1 gives the list all the space the input bar leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        int padding = dp(6);
        inputBar.setPadding(padding, padding, padding, padding);
        inputView = new EditText(getActivity());
        inputView.setHint("说点什么...");
        inputView.setMaxLines(4);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // A passed User wins over the userInfo_to string.
        User user = args.getParcelable("user");
        if (user != null) {
            to = ContactShareUtil.getInstance().UserChangeToExtUser(user);
        } else {
            to = ExtUser.toObject(args.getString("userInfo_to"));
        }
        toChatUsername = to.getIm_id();
        // true lets the client create the conversation if none exists yet with this peer.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, true);
        conversation.markAllMessagesAsRead();
        // The provider is fetched only here, so a listener set after this point adds no custom
        // rows.
        if (chatFragmentListener != null) {
            customChatRowProvider = chatFragmentListener.onSetCustomChatRowProvider();
        }

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                // Whitespace-only input is ignored, but the text is sent untrimmed: "  hi " goes
                // out as is.
                if (!TextUtils.isEmpty(content.trim())) {
                    sendTextMessage(content);
                    inputView.setText("");
                }
            }
        });
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed; the refresh here picks up messages that arrived while
        // paused.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * Subclasses may call or override this; the send button reaches it only with non-blank text.
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // 附加收发双方资料：对方据此显示发送者的昵称和头像
        try {
            // If parsing the peer's profile throws, neither attribute is set; if only the sender's
            // throws, just TAG_TO is set, and the message is sent either way.
            message.setAttribute(ExtUser.TAG_TO, new JSONObject(ExtUser.toString(to)));
            message.setAttribute(ExtUser.TAG_FROM, new JSONObject(ExtUser.toString(ContactShareUtil.getInstance().UserChangeToExtUser(User.getUser()))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chatFragmentListener != null) {
            // Runs after both profile attributes are set, so the listener can read them and add
            // its own.
            chatFragmentListener.onSetMessageAttributes(message);
        }
        // The list refreshes when the client reports the stored message (onMessageChanged).
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 重新读取会话里的消息并滚到最后一条
     */
    private void refreshList() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            // Selects the last row so the newest message shows.
            listView.setSelection(messages.size() - 1);
        }
    }

    /**
     * 返回键：关闭聊天界面
     */
    public void onBackPressed() {
        // Not a Fragment callback; the host activity has to forward its back press here.
        getActivity().finish();
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean forThisChat = false;
        for (EMMessage message : messages) {
            // Only the peer's messages count; a batch with none from the peer leaves this list and
            // its read state alone.
            if (toChatUsername.equals(message.getFrom())) {
                forThisChat = true;
            }
        }
        // Messages of this chat are read as soon as they show.
        if (forThisChat) {
            // Marks the whole conversation read, including any earlier unread messages.
            conversation.markAllMessagesAsRead();
            refreshListOnUiThread();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        // Acks and message changes refresh the list without checking which chat they belong to.
        refreshListOnUiThread();
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        refreshListOnUiThread();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshListOnUiThread();
    }

    /**
     * 消息监听在聊天客户端收发消息的线程上被调用：消息列表只在主线程刷新
     */
    private void refreshListOnUiThread() {
        // A callback arriving after the fragment is detached has no activity and skips the
        // refresh.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    private int dp(int value) {
        // Converts dp to whole pixels, truncating: 6 dp at density 1.5 gives 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 消息列表：自定义行优先，否则发送/接收各用一种文本行
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, sent (0) and received (1), so a recycled convertView comes from a row
            // of the same direction.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct() == EMMessage.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = null;
            if (customChatRowProvider != null) {
                // A custom row wins whenever the provider returns one; null falls back to a text
                // row.
                row = customChatRowProvider.getCustomChatRow(message, position, this);
            }
            if (row == null) {
                // A recycled view is reused only if it is a text row; a recycled custom row is
                // replaced by a new text row.
                if (convertView instanceof EaseChatRowText) {
                    row = (EaseChatRowText) convertView;
                } else {
                    row = new EaseChatRowText(getActivity(), message, position, this);
                }
            }
            // Every row, new or reused, is bound here to the current message and position.
            row.setUpView(message, position, chatFragmentListener);
            return row;
        }
    }

    /**
     * 聊天界面的回调
     */
    public interface EaseChatFragmentListener {
        /**
         * 发送前给消息设置扩展属性
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * 进入会话详情
         */
        void onEnterToChatDetails();

        /**
         * 用户头像点击
         */
        void onAvatarClick(String username);

        /**
         * 消息气泡点击；返回 true 表示已处理
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * 消息气泡长按
         */
        void onMessageBubbleLongClick(EMMessage message);

        /**
         * 扩展菜单项点击；返回 true 表示已处理
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * 自定义消息行的提供者，可以为 null
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}

/*
 * Lists the chat conversations that have a last message, newest first, in a ListView built in code
 * under a tappable trade-helper entry. refresh() reads every conversation from EMClient's chat
 * manager, sorts them into conversationList and tells the adapter. It runs when the activity is
 * created, on resume, on the update broadcast, and on the main thread after each received or
 * changed message. Row binding and row clicks both get the peer's profile from getProfile, which
 * tries AppContext.conversationExt first and the shared preferences second. The receiver and
 * message listener added in onActivityCreated are removed in onDestroyView, where adapter is
 * nulled so that refreshMessage does nothing until the view is rebuilt.
 */
package com.hyphenate.easeui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.TradeHelperActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.SharedPreferencesUtil;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.ExtUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息（会话列表）：登录用户在聊天客户端里的会话，最新的在前，显示对方头像昵称、最后一条消息、时间和未读数。
 * The peer's profile is the one cached by IM id (AppContext.conversationExt, then preferences);
 * a click opens the chat with that profile as "userInfo_to".
 */
public class EaseConversationListFragment extends Fragment implements EMMessageListener {

    /**
     * 聊天对方资料更新的广播
     */
    private static final String ACTION_UPDATE = "com.hyphenate.easeui.UPDATE";

    private ListView listView;
    private TextView emptyView;
    private ConversationAdapter adapter;
    /**
     * The adapter's only data source. refresh swaps its contents in place, so the adapter always
     * reads this same list instance.
     */
    private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
    /**
     * Display options passed to every avatar load in getView, built from default_user_icon.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    /**
     * Caches the profile carried by the broadcast under its IM id (a card shared from elsewhere
     * arrives only this way), then refreshes the list.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userInfo = intent.getStringExtra("userInfo_to");
            ExtUser to = ExtUser.toObject(userInfo);
            // The IM id is the key in both stores, so only a profile that has one is cached. The
            // list is refreshed either way.
            if (!TextUtils.isEmpty(to.getIm_id())) {
                // Writes to memory and then to preferences, the same two stores getProfile reads
                // in that order.
                AppContext.conversationExt.put(to.getIm_id(), userInfo);
                SharedPreferencesUtil.putString(context, to.getIm_id(), userInfo);
            }
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame holds the list and the empty text on top of each other. setEmptyView lets the
        // ListView show the text and hide itself while the adapter has no rows.
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无消息");
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        // 会话列表上方是交易助手的入口
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView tradeHelper = new TextView(getActivity());
        // Gives the entry a fixed id so it can be found with findViewById.
        tradeHelper.setId(R.id.tvTradeHelper);
        tradeHelper.setText("交易助手");
        tradeHelper.setTextColor(Color.BLACK);
        // The padding is 36 raw pixels, unlike the rows, which scale through dp().
        tradeHelper.setPadding(36, 36, 36, 36);
        tradeHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TradeHelperActivity.class));
            }
        });
        page.addView(tradeHelper);
        // Height 0 with weight 1 lets the frame take all the height left below the entry.
        page.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, so any refresh path must run after this point. The
        // refresh() at the end of this method relies on that.
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // Rows have no header, so position indexes conversationList directly. The profile
                // is serialized back to a string for the chat screen.
                intent.putExtra("userInfo_to", ExtUser.toString(getProfile(adapter.getItem(position).conversationId())));
                startActivity(intent);
            }
        });
        // From API 33 the receiver is registered as not exported, so only broadcasts from the app
        // itself reach it. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE));
        }
        // The listener is added only after the adapter exists, because its callbacks end in
        // refreshMessage.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made while another screen was in front, such as new messages or changed
        // unread counts.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from onActivityCreated. Nulling adapter makes refreshMessage
        // skip refreshes still queued from listener callbacks.
        getActivity().unregisterReceiver(updateReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        adapter = null;
    }

    /**
     * 底部导航切到消息页时调用；界面未创建时不做事
     */
    public void refreshMessage() {
        // adapter is non-null only between onActivityCreated and onDestroyView.
        if (adapter != null) {
            refresh();
        }
    }

    /**
     * 重新读取会话：只列有消息的会话，最后一条消息最新的在前
     */
    public void refresh() {
        List<EMConversation> conversations = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations are left out. The comparator below also needs this, because it
            // reads every entry's last message.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Sorts in descending time order, comparing the values rather than subtracting
                // them so long values cannot overflow an int. For example, t1 = 2000 and t2 = 1000
                // gives -1, so c1 comes first.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        conversationList.clear();
        conversationList.addAll(conversations);
        // Callers must make sure the adapter exists. onActivityCreated creates it before calling
        // this, and refreshMessage checks for it.
        adapter.notifyDataSetChanged();
    }

    /**
     * The cached profile of the peer; without one, a profile holding just the IM id.
     */
    private ExtUser getProfile(String imId) {
        String userInfo = AppContext.conversationExt.get(imId);
        // Preferences are read with "" as the default, so a peer that was never cached gives an
        // empty string here.
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = SharedPreferencesUtil.getString(getActivity(), imId, "");
        }
        ExtUser profile = ExtUser.toObject(userInfo);
        // When nothing is cached, or the cached profile has no id, the conversation id is filled
        // in so the chat screen still gets the peer. For example, nothing cached for "u42" gives a
        // profile holding only im_id "u42", and the row then shows "u42" as its name.
        if (TextUtils.isEmpty(profile.getIm_id())) {
            profile.setIm_id(imId);
        }
        return profile;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Received messages change the order, last text and unread count, so the list is rebuilt.
        refreshOnUiThread();
    }

    /**
     * Command messages and acks trigger no refresh. Those changes appear on the next received or
     * changed message, on resume or on the broadcast.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refreshOnUiThread();
    }

    /**
     * 消息监听在收发消息的线程上被调用（如分享给联系人的后台任务）：列表只在主线程刷新
     */
    private void refreshOnUiThread() {
        // getActivity() is null once the fragment is detached, and then nothing is posted.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes through refreshMessage rather than refresh, so a runnable that runs
                    // after onDestroyView finds adapter null and stops.
                    refreshMessage();
                }
            });
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density, truncating. At density 2.0, dp(9) gives
        // 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows conversationList directly, so it is correct only after
            // notifyDataSetChanged has been called for the latest refresh.
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row builds its views once and keeps the holder in its tag. A recycled row
            // reuses that holder, so every field below must be set on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = holder.build();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMConversation conversation = getItem(position);
            // The profile is looked up again on every bind, so a profile cached by the broadcast
            // shows on the next refresh.
            ExtUser profile = getProfile(conversation.conversationId());
            holder.name.setText(TextUtils.isEmpty(profile.getNickname()) ? conversation.conversationId() : profile.getNickname());
            ImageLoader.getInstance().displayImage(profile.getFace(), holder.avatar, options);

            EMMessage lastMessage = conversation.getLastMessage();
            // Only text bodies show a preview. Any other body type clears the line, so no text is
            // left over from a recycled row.
            if (lastMessage.getBody() instanceof EMTextMessageBody) {
                holder.message.setText(EaseSmileUtils.getSmiledText(getActivity(), ((EMTextMessageBody) lastMessage.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
            } else {
                holder.message.setText("");
            }
            Date time = new Date(lastMessage.getMsgTime());
            // A message from today shows its time, such as 09:30. An older one shows only month
            // and day.
            holder.time.setText(new SimpleDateFormat(DateUtils.isToday(lastMessage.getMsgTime()) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(time));

            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                // The count is capped for display: 7 shows as "7" and 150 as "99+".
                holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the time sits in the same
                // place on every row.
                holder.unread.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * 会话行：头像 | 昵称、最后一条消息 | 时间、未读数
     */
    private class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unread;

        /**
         * Sets all five holder fields as it builds the row: a 48 dp avatar, a text column that
         * takes the remaining width, and a column for the time and badge. getView reads these
         * fields only after this has run.
         */
        View build() {
            Context context = getActivity();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(10);
            row.setPadding(padding, padding, padding, padding);

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            texts.addView(name);
            message = new TextView(context);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(message);
            // Width 0 with weight 1 squeezes the texts between the avatar and the side column, so
            // a long message is cut off with an ellipsis instead of pushing the time off-screen.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.GRAY);
            side.addView(time);
            unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            // The radius is half the badge's 18 dp height, so a one-digit count shows as a circle
            // and longer counts as a pill.
            badge.setCornerRadius(dp(9));
            unread.setBackgroundDrawable(badge);
            LinearLayout.LayoutParams unreadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(18));
            unreadParams.topMargin = dp(4);
            side.addView(unread, unreadParams);
            row.addView(side);
            return row;
        }
    }
}

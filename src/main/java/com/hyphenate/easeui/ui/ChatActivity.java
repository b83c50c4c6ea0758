/*
 * Hosts a one-to-one chat screen. It builds the peer's ExtUser either from a User extra or from a
 * serialized string extra, then caches and broadcasts it. It installs a global profile provider so
 * EaseUI can show the peer's avatar and nickname, and adds an EaseChatFragment to the container.
 * The fragment gets the same intent extras and a listener whose only active callback opens user
 * pages on avatar clicks. The title shows the peer's nickname and an icon that also opens the
 * peer's page, and back presses and new intents are routed so that one screen serves one peer.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.SharedPreferencesUtil;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ExtUser;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 聊天页面
 */
public class ChatActivity extends EaseBaseActivity implements View.OnClickListener {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right_round_image)
    ImageView titleRightImage;
    @Bind(R.id.title_bg)
    FrameLayout titleBg;
    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    /**
     * Static handle to the live chat screen; set in onCreate and cleared in onDestroy.
     */
    public static ChatActivity activityInstance;

    private EaseChatFragment chatFragment;
    String toChatUserID;
    ExtUser to;
    User user;
    /**
     * 加载图片显示策略
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        activityInstance = this;
        //聊天用户模型
        user = getIntent().getParcelableExtra("user");
        // With a User extra, the user's face URL fills the face, large image and thumbnail fields
        // alike.
        if (user != null) //非会话列表进入
        {
            to = new ExtUser();
            to.setFace(user.getFace());
            to.setHulu_num(user.getHulu_num());
            to.setIm_id(user.getIm_id());
            to.setLarge_image(user.getFace());
            to.setNickname(user.getNickname());
            to.setThumb_image(user.getFace());
            to.setUser_id(user.getUser_id());
            toChatUserID = user.getIm_id();
        } else {
            //会话列表进入
            String toStr = getIntent().getStringExtra("userInfo_to");
            to = ExtUser.toObject(toStr);
            toChatUserID = to.getIm_id();
        }
        // Caching, the profile provider, the fragment and the title all depend on the peer, so
        // none of them are set up without one.
        if (to != null) {
            // Stores the serialized peer under its IM id, both in memory and in shared
            // preferences, the same keys ChatHelper writes for incoming senders.
            AppContext.conversationExt.put(to.getIm_id(), ExtUser.toString(to));
            SharedPreferencesUtil.putString(this, to.getIm_id(), ExtUser.toString(to));
            //把到用户信息 发送出去
            Intent it = new Intent("com.hyphenate.easeui.UPDATE");
            it.putExtra("userInfo_to", ExtUser.toString(to));
            // setPackage limits the UPDATE broadcast to receivers inside this app.
            it.setPackage(getPackageName());
            sendBroadcast(it);
            EaseUI easeUI = EaseUI.getInstance();
            // The provider is global to EaseUI and answers lookups for this peer's IM id with its
            // id, avatar and nickname, and null for any other userName; the last opened chat
            // screen wins.
            easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String userName) {
                    if (userName == null || !userName.equals(to.getIm_id())) {
                        return null;
                    }
                    EaseUser easeUser = new EaseUser(to.getIm_id());
                    easeUser.setAvatar(to.getFace());
                    easeUser.setNick(to.getNickname());
                    return easeUser;
                }
            });
            //use EaseChatFragment
            chatFragment = new EaseChatFragment();
            //pass parameters to chat fragment
            chatFragment.setArguments(getIntent().getExtras());
            chatFragment.setChatFragmentListener(new EaseChatFragment.EaseChatFragmentListener() {
                @Override
                public void onSetMessageAttributes(EMMessage message) {
                }

                @Override
                public void onEnterToChatDetails() {
                }

                @Override
                public void onAvatarClick(String username) {
                    //头像点击事件
                    DispatchUriOpen.getInstance().dispatchUserPage(ChatActivity.this,
                            username != null && username.equals(to.getIm_id()) ? to.getUser_id() : username);
                }

                @Override
                public boolean onMessageBubbleClick(EMMessage message) {
                    return false;
                }

                @Override
                public void onMessageBubbleLongClick(EMMessage message) {
                }

                @Override
                public boolean onExtendMenuItemClick(int itemId, View view) {
                    return false;
                }

                @Override
                public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                    return null;
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

            initTitle();
        }
    }

    private void initTitle() {
        titleCenter.setText(to.getNickname());
        titleRightImage.setBackgroundResource(R.drawable.icon_talk_heiren);
        titleRightImage.setOnClickListener(this);
    }

    public void finish(View view) {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the handle if it still points here, so a newer screen that was started by
        // onNewIntent before this one is destroyed keeps its handle.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    /**
     * 重写 onNewIntent 用来完成新的意图
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // enter to another chat room
        String username = intent.getStringExtra("userId");
        // If the intent's userId equals the current IM id, the intent is handled in place; a
        // different or missing userId finishes this screen and restarts with the new intent.
        if (toChatUserID.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the fragment; the activity's own back behaviour is not
        // invoked here.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUserID;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title icon opens the peer's profile by user id, not by IM id.
            case R.id.title_right_round_image://查看传过来的 id
                DispatchUriOpen.getInstance().dispatchUserPage(this, to.getUser_id());
                break;
        }
    }
}

package com.hyphenate.easeui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Messages from another user show in the Messages tab and its badge, unread, until their thread is opened. */
@RunWith(RobolectricTestRunner.class)
public class EaseConversationListFragmentTest {

    @Before
    public void restartChatClient() throws Exception {
        new ChatActivityTest().restartChatClient();
        // the device's clock shows today's date, as the chat client's message times do
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void receivedMessageIsListedUnreadUntilOpened() throws Exception {
        // 林墨 writes to 苏青 from her user page (the "user" extra that UserPageNewActivity passes)
        AppRunner.login("13800000001", "123456");
        User peer = new User();
        peer.setUser_id("10002");
        peer.setIm_id("im13800000002");
        peer.setNickname("苏青");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatActivityTest.find(chat.getWindow().getDecorView(), EditText.class).setText("画带来了");
        ChatActivityTest.find(chat.getWindow().getDecorView(), Button.class).performClick();
        ChatActivityTest.find(chat.getWindow().getDecorView(), EditText.class).setText("明天见");
        ChatActivityTest.find(chat.getWindow().getDecorView(), Button.class).performClick();
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        chat.finish();

        // 苏青 logs in on this device and opens the Messages tab
        AppRunner.login("13800000002", "123456");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab);
        assertEquals("2", ((TextView) tabs.getChildAt(2).findViewById(R.id.message_tip)).getText().toString());
        tabs.getChildAt(2).performClick();
        AppRunner.idle(300);
        ListView list = ChatActivityTest.find(messagesTab(home).getView(), ListView.class);
        assertEquals(1, list.getCount());
        String row = AppRunner.screenText(home);
        assertTrue(row, row.contains("\n林墨\n明天见\n" + time + "\n2\n"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity opened = (ChatActivity) AppRunner.follow(home, 2000);
        assertEquals("林墨", ((TextView) opened.findViewById(R.id.title_center)).getText().toString());
        assertTrue(AppRunner.screenText(opened).contains("明天见"));
        opened.finish();
        controller.pause().resume();
        AppRunner.idle(300);
        row = AppRunner.screenText(home);
        assertTrue(row, row.contains("\n林墨\n明天见\n" + time + "\n首页"));
        // the tab's badge falls with them
        assertFalse(tabs.getChildAt(2).findViewById(R.id.count_layout).isShown());
    }

    private static Fragment messagesTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EaseConversationListFragment && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("the Messages tab is not shown");
    }
}

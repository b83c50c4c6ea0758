package com.hyphenate.easeui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.ChatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Ch1: a link to a chat opens the thread with that user; a message typed there shows in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Each test is a new start of the app, but the chat client's singletons outlive the tests in
     * this JVM: start them afresh, then init the chat as AppContext.onCreate does.
     */
    @Before
    public void restartChatClient() throws Exception {
        for (Class<?> type : new Class<?>[] {EMClient.class, EaseUI.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ChatHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void linkOpensTheChatAndASentMessageShows() throws Exception {
        AppRunner.login("13800000001", "123456");
        // the Uri SplashActivity hands on to HomeActivity for marketapp://market/?act=dialog
        Intent link = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setData(Uri.parse("marketapp://market/?act=dialog&id=im10002"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        ChatActivity chat = (ChatActivity) AppRunner.follow(home, 5000);
        assertEquals("苏青", ((TextView) chat.findViewById(R.id.title_center)).getText().toString());

        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        Button send = find(chat.getWindow().getDecorView(), Button.class);
        input.setText("   ");
        send.performClick();
        AppRunner.idle(200);
        input.setText("你好，这幅画还在吗？");
        send.performClick();
        AppRunner.idle(200);
        // the blank one is not sent
        assertEquals(1, find(chat.getWindow().getDecorView(), ListView.class).getCount());
        assertTrue(AppRunner.screenText(chat).contains("你好，这幅画还在吗？"));
        assertEquals("", input.getText().toString());
    }

    /** The first view of that type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

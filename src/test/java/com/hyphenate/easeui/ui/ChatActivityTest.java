package com.hyphenate.easeui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import cn.minovio.hll.activity.detail.newdetail.WorkDetailActivity;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.ChatHelper;
import com.hyphenate.easeui.utils.ContactShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A link to a chat opens the thread with that user; a message typed there shows in it. */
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
                .setData(Uri.parse("marketapp://market/?act=dialog&id=im13800000002"));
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
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        String shown = AppRunner.screenText(chat);
        assertTrue(shown, shown.contains(time + "\n你好，这幅画还在吗？\n"));
        assertEquals("", input.getText().toString());

        // the avatar in the title opens her user page, the arrow closes the chat
        chat.findViewById(R.id.title_right_round_image).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserPageNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10002", opened.getStringExtra("user_id"));
        chat.findViewById(R.id.title_left_image).performClick();
        assertTrue(chat.isFinishing());
    }

    /** Cards shared to a user show as cards in the chat; a tap opens the screen their extension names. */
    @Test
    public void cardsOpenTheScreensTheirExtensionsName() throws Exception {
        AppRunner.login("13800000001", "123456");
        User me = User.getUser();
        User peer = new User();
        peer.setUser_id("10002");
        peer.setIm_id("im13800000002");
        peer.setNickname("苏青");
        ShareItem sale = new ShareItem();
        sale.setIndex_type(1);
        sale.setProduct_id("20001");
        sale.setProduct_name("珠江夜色");
        sale.setPrice("3800");
        ShareItem column = new ShareItem();
        column.setIndex_type(5);
        column.setProduct_id("7");
        column.setProduct_name("南方画事");
        ShareItem user = new ShareItem();
        user.setIndex_type(0);
        user.setUser(me);
        for (ShareItem card : new ShareItem[] {sale, column, user}) {
            ContactShareUtil.getInstance().constactShare(RuntimeEnvironment.getApplication(), me, peer, card);
        }

        AppRunner.login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user", me);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppRunner.idle(200);
        String shown = AppRunner.screenText(chat);
        assertTrue(shown, shown.contains("商品卡片\n珠江夜色\n￥3800\n"));
        assertTrue(shown, shown.contains("专栏卡片\n南方画事\n"));
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        // a goods card's row reused for the column card keeps none of the goods card's price
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) reused.findViewById(R.id.card_content)).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.card_bubble).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("20001", opened.getStringExtra("id"));
        assertEquals("DETAIL_PRODUCT_API", opened.getStringExtra(IntentParam.TYPE));

        list.getAdapter().getView(1, null, list).findViewById(R.id.card_bubble).performClick();
        opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(SpecialColumnDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("aid"));

        list.getAdapter().getView(2, null, list).findViewById(R.id.card_bubble).performClick();
        opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserPageNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10001", opened.getStringExtra("user_id"));
    }

    /** A card shared to the peer from a background task, as the contact list's share runs, shows in the open chat. */
    @Test
    public void cardSharedFromABackgroundTaskShowsInTheOpenChat() throws Exception {
        AppRunner.login("13800000001", "123456");
        final User me = User.getUser();
        final User peer = new User();
        peer.setUser_id("10002");
        peer.setIm_id("im13800000002");
        peer.setNickname("苏青");
        final ShareItem sale = new ShareItem();
        sale.setIndex_type(1);
        sale.setProduct_id("20001");
        sale.setProduct_name("珠江夜色");
        sale.setPrice("3800");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("user", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final Throwable[] failure = new Throwable[1];
        Thread task = new Thread(() -> {
            try {
                ContactShareUtil.getInstance().constactShare(RuntimeEnvironment.getApplication(), me, peer, sale);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        task.start();
        task.join();
        assertNull(failure[0]);
        AppRunner.idle(200);
        String shown = AppRunner.screenText(chat);
        assertTrue(shown, shown.contains("商品卡片\n珠江夜色\n"));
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

/*
 * Opens the fans list of the logged-in user by passing that user's own id as the user_id extra. It
 * taps the add-contacts row and follows it to the invitation screen. There the WeChat friends
 * entry must end in a toast saying the WeChat client is not installed. The test polls for that
 * toast rather than expecting it at once.
 */
package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One's own fans list offers the WeChat invitation, which reaches the WeChat stand-in (no WeChat here). */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteAttentionActivityTest {

    @Test
    public void ownFansListInvitesThroughWeChat() throws Exception {
        AppRunner.login("13800000001", "123456");
        Bundle extras = new Bundle();
        // The list is the viewer's own only because the id comes from the session that login just
        // created.
        extras.putString("user_id", User.getUser().getUser_id());
        UserFansActivity fans = Robolectric.buildActivity(UserFansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserFansActivity.class).putExtras(extras)).setup().get();
        AppRunner.idle(500);
        fans.findViewById(R.id.layoutAddConstacts).performClick();
        Activity invite = AppRunner.follow(fans, 3000);
        assertTrue(invite instanceof ShareInviteAttentionActivity);

        invite.findViewById(R.id.layoutWXFriends).performClick();
        // Waits up to 20 seconds for any toast to appear, then checks its text.
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertEquals("请先安装微信客户端.", ShadowToast.getTextOfLatestToast());
    }
}

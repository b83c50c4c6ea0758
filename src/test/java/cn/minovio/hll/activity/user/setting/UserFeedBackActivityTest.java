/*
 * Opens feedback from Settings as a seeded logged-in user. Blank text must be refused with a toast
 * and the screen must stay open. A unique text is then sent, and the server log must show it
 * stored together with its sender's user id.
 */
package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings → 意见反馈 refuses an empty text, sends a written one to the server and closes. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        AppRunner.login("13800000002", "123456");
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        UserFeedBackActivity screen = (UserFeedBackActivity) AppRunner.follow(settings, 1000);

        EditText content = (EditText) screen.findViewById(R.id.etFeedContent);
        // Spaces alone are refused just like an empty field.
        content.setText("   ");
        screen.findViewById(R.id.ll_rightLayout).performClick();
        assertEquals("请输入您的宝贵意见.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // nanoTime makes the text unique, so the log match below cannot hit feedback left by an
        // earlier run.
        String text = "拍卖倒计时结束后页面没有刷新 " + System.nanoTime();
        content.setText(text);
        screen.findViewById(R.id.ll_rightLayout).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            AppRunner.idle(100);
        }
        assertTrue(screen.isFinishing());
        // the server keeps it with its sender
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        // (?s) lets .* cross line breaks across the whole log; the content must be followed by
        // user_id=10002 within the same feedback entry.
        assertTrue(log.matches("(?s).*feedback #\\d+: \\{content=" + text + ", .*user_id=10002, .*"));
    }
}

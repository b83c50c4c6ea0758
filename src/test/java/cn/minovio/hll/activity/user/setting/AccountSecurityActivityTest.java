/*
 * Links WeChat from the account-security screen of a fresh account and checks that the toggle
 * turns on. It then reopens the screen to see the link read back from the server, and unlinks it
 * through the confirmation dialog.
 */
package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Linking and unlinking WeChat in 账号与安全. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void wechatIsLinkedThenUnlinked() throws Exception {
        AccountSecurityActivity security = ChangePasswordActivityTest.openAccountSecurity("linkpw77");
        ToggleButton wx = (ToggleButton) security.findViewById(R.id.tbWX);
        assertFalse(wx.isChecked());

        security.findViewById(R.id.layoutWX).performClick();
        // The toast is reset after the tap but before WeChat's answer, so the wait below ends only
        // on the toast that answer produces.
        ShadowToast.reset();
        AppRunner.answerWechat("wx-" + AppRunner.newPhone());
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isChecked());

        // the server holds the link: the screen opened again reads it from bind_list
        AccountSecurityActivity again = Robolectric.buildActivity(AccountSecurityActivity.class, security.getIntent()).setup().get();
        ToggleButton wxAgain = (ToggleButton) again.findViewById(R.id.tbWX);
        // await polls for up to 10 seconds until the toggle is checked, because the reopened
        // screen sets it only after its load and not during setup.
        assertTrue(AppRunner.await(wxAgain::isChecked, 10000));

        again.findViewById(R.id.layoutWX).performClick();
        AppRunner.clickInDialog("确定");
        assertTrue(AppRunner.await(() -> !wxAgain.isChecked(), 10000));
    }
}

/*
 * Tests the pay password screens reached from the wallet. A seeded user without a pay password
 * gets one after an SMS code check, with mismatched entries refused. After that the stored user's
 * flag is 1 and the wallet shows the forgotten-password entry. A user who already has a pay
 * password changes it: a wrong old password is refused and the right one succeeds. Each of the
 * three fields opens the password dialog that PayActivityTest.typePayPassword fills.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Setting a pay password with an SMS code, and changing one. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest {

    @Test
    public void payPasswordIsSetAfterTheSmsCheck() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000002");
        // This account has no pay password yet, so the wallet offers to set one.
        assertTrue(AppRunner.screenText(wallet).contains("设置支付密码"));
        wallet.findViewById(R.id.layoutForget).performClick();
        Activity set = AppRunner.follow(wallet, 3000);
        set.findViewById(R.id.get_code).performClick();
        AppRunner.idle(2000);
        ((EditText) set.findViewById(R.id.code)).setText(AppRunner.smsCode("13800000002"));
        // The first submit only passes the SMS check; the screen then asks for the new password.
        set.findViewById(R.id.submit).performClick();
        AppRunner.idle(1500);
        assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.pw1)).setText("112233");
        ((EditText) set.findViewById(R.id.pw2)).setText("112234");
        set.findViewById(R.id.submit).performClick();
        // Mismatched entries are refused at once, without waiting.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.pw2)).setText("112233");
        set.findViewById(R.id.submit).performClick();
        AppRunner.idle(1500);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The stored user's flag for having a pay password becomes 1.
        assertEquals(1, User.getUser().getIs_pay_password());
        // the wallet, opened again, now offers to change or reset it
        assertTrue(AppRunner.screenText(Robolectric.buildActivity(WalletActivity.class).setup().get()).contains("忘记支付密码"));
    }

    @Test
    public void changeNeedsTheOldPayPassword() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000006");
        wallet.findViewById(R.id.layoutModify).performClick();
        Activity update = AppRunner.follow(wallet, 3000);
        // Each pair names a field id and what to type into it: the old password, wrong here, then
        // the new one twice.
        for (String[] entry : new String[][]{{"old_pw", "000000"}, {"pw1", "135790"}, {"pw2", "135790"}}) {
            // The id is looked up by name at run time, and clicking the field opens the dialog
            // that typePayPassword then fills.
            update.findViewById(update.getResources().getIdentifier(entry[0], "id", update.getPackageName())).performClick();
            PayActivityTest.typePayPassword(entry[1]);
        }
        AppRunner.clickText(update.getWindow().getDecorView(), "确认修改");
        AppRunner.idle(1500);
        assertEquals("原支付密码不正确", ShadowToast.getTextOfLatestToast());
        // Only the old password is typed again; the test relies on the two new entries being kept
        // from before.
        update.findViewById(R.id.old_pw).performClick();
        PayActivityTest.typePayPassword("135790");
        AppRunner.clickText(update.getWindow().getDecorView(), "确认修改");
        AppRunner.idle(1500);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
    }
}

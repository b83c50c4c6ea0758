/*
 * Tests WeChat login followed by binding a phone number, in two branches. If the phone already has
 * an account, the user confirms a merge. If the phone is new, a password is set and the profile
 * step is skipped. loginWithWechat starts the server, opens the login screen and answers the
 * WeChat request with a code built from the phone, so each run pairs a fresh WeChat identity with
 * a fresh phone. Both tests end by logging in again, by WeChat or by phone and the new password,
 * to check that the binding was stored.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in with WeChat, then binding a phone: merged into its account, or a new one. */
@RunWith(RobolectricTestRunner.class)
public class NewSmsCodeActivityTest {

    @Test
    public void wechatLoginMergesIntoTheExistingPhoneAccount() throws Exception {
        String phone = AppRunner.newPhone();
        // Registering first gives the phone an existing account, which is what leads to the merge
        // dialogs below.
        AppRunner.register(phone, "mergepw2");
        NewLoginActivity login = loginWithWechat("wx-" + phone);
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(login, 10000);

        ((EditText) input.findViewById(R.id.etPhoneNo)).setText(phone);
        input.findViewById(R.id.tvSubmit).performClick();
        AppRunner.clickInDialog("确定");
        // Gives the server time to answer the phone check, so that the 继续 (continue) dialog is
        // already shown when it is clicked.
        AppRunner.idle(2000);
        AppRunner.clickInDialog("继续");
        NewSmsCodeActivity sms = (NewSmsCodeActivity) AppRunner.follow(input, 10000);
        AppRunner.typeSmsCode(sms, AppRunner.smsCode(phone));
        // Accepting 合并 (merge) joins the WeChat login to the phone account; the login screen
        // finishing signals that the whole chain is done.
        AppRunner.clickInDialog("合并");
        AppRunner.await(login::isFinishing, 10000);
        assertEquals(phone, User.getUser().getMobile());
        assertTrue(sms.isFinishing() && input.isFinishing());

        // the WeChat account now signs in to the phone account
        User.deleteUser();
        // After the stored user is deleted, logging in with the same WeChat code must land on the
        // phone account without any binding screens.
        NewLoginActivity again = loginWithWechat("wx-" + phone);
        AppRunner.await(again::isFinishing, 10000);
        assertEquals(phone, User.getUser().getMobile());
    }

    @Test
    public void wechatLoginWithANewPhoneSetsAPassword() throws Exception {
        // Needed here because this test builds the login screen itself instead of using
        // loginWithWechat.
        AppRunner.startServer();
        String phone = AppRunner.newPhone();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        // the QQ and Weibo stand-ins answer as a user who cancelled: the login screen stays
        login.findViewById(R.id.ivQQ).performClick();
        login.findViewById(R.id.ivSina).performClick();
        AppRunner.idle(500);
        // Neither the QQ tap nor the Weibo tap may close the login screen; the 500 ms idle lets
        // both answers arrive before this check.
        assertFalse(login.isFinishing());
        login.findViewById(R.id.ivWX).performClick();
        AppRunner.answerWechat("wx-" + phone);
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(login, 10000);
        // Reuses the phone-input steps from NewInputPhoneNoActivityTest; because this phone has no
        // account, they lead to the password screen instead of a merge.
        NewSetPwdActivity setPwd = NewInputPhoneNoActivityTest.toSetPassword(input, phone);
        ((EditText) setPwd.findViewById(R.id.password)).setText("wxnewpw2");
        setPwd.findViewById(R.id.tvSubmit).performClick();
        NewPerfectUserinfoActivity profile = (NewPerfectUserinfoActivity) AppRunner.follow(setPwd, 10000);
        // Skipping the profile step still completes the login, so the test waits for the login
        // screen to finish.
        profile.findViewById(R.id.tvJumpOver).performClick();
        AppRunner.await(login::isFinishing, 10000);

        // With the stored user deleted, the login that follows has to check the new password with
        // the server.
        User.deleteUser();
        AppRunner.login(phone, "wxnewpw2");
        assertEquals(phone, User.getUser().getMobile());
    }

    /** Opens the login screen, taps the WeChat icon and answers for the WeChat app with this code. */
    private static NewLoginActivity loginWithWechat(String code) throws Exception {
        AppRunner.startServer();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        login.findViewById(R.id.ivWX).performClick();
        AppRunner.answerWechat(code);
        // Lets the WeChat answer be processed before the caller follows the next screen or waits
        // on the login screen.
        AppRunner.idle(500);
        return login;
    }
}

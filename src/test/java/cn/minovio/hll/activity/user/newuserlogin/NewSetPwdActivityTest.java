/*
 * Walks the forgotten-password path from the login screen through the phone input and SMS code
 * screens to the new-password screen, each reached by AppRunner.follow from the one before. The
 * helpers forgotPassword and submit carry the shared steps. The tests differ in whether the phone
 * was registered first and in which SMS code is typed. The first test then signs in with the new
 * password to prove it was stored. The second checks that a wrong code and an unregistered phone
 * are each refused with a toast while the screen stays open.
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
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password from the login screen's “忘记密码”. */
@RunWith(RobolectricTestRunner.class)
public class NewSetPwdActivityTest {

    @Test
    public void forgottenPasswordIsReplacedAfterTheSmsCode() throws Exception {
        // A fresh phone for each test, so registering it cannot collide with the seeded accounts
        // or with other runs.
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "oldpass1");
        NewInputPhoneNoActivity input = forgotPassword(phone);
        NewSmsCodeActivity sms = (NewSmsCodeActivity) AppRunner.follow(input, 10000);
        AppRunner.typeSmsCode(sms, AppRunner.smsCode(phone));
        NewSetPwdActivity setPwd = (NewSetPwdActivity) AppRunner.follow(sms, 10000);

        // Mismatched entries are refused on the same screen, which is why the same screen can be
        // reused for the correct second try.
        submit(setPwd, "newpass1", "newpass2");
        assertEquals("2次新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        submit(setPwd, "newpass1", "newpass1");
        assertEquals("设置新密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setPwd.isFinishing());
        // Success closes both the new-password screen and the phone input screen that was opened
        // before the SMS step.
        assertTrue(input.isFinishing());

        // Clears the last toast so that the login below is not judged by a message left over from
        // the reset.
        ShadowToast.reset();
        AppRunner.login(phone, "newpass1");
        assertEquals(phone, User.getUser().getMobile());
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
        String phone = AppRunner.newPhone();
        NewInputPhoneNoActivity input = forgotPassword(phone);
        NewSmsCodeActivity sms = (NewSmsCodeActivity) AppRunner.follow(input, 10000);
        String code = AppRunner.smsCode(phone);
        // Picks a code that always differs from the real one: if the real code is 111111 it types
        // 222222, otherwise it types 111111.
        AppRunner.typeSmsCode(sms, code.equals("111111") ? "222222" : "111111");
        // The refusal arrives asynchronously, so the test waits until some toast exists before
        // comparing its text.
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("输入的验证码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());

        // The same SMS screen accepts a retry. The right code passes the SMS check even though
        // this phone was never registered; the refusal comes only when the new password is
        // submitted.
        AppRunner.typeSmsCode(sms, code);
        NewSetPwdActivity setPwd = (NewSetPwdActivity) AppRunner.follow(sms, 10000);
        submit(setPwd, "newpass1", "newpass1");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(setPwd.isFinishing());
    }

    /** Opens the login screen, taps “忘记密码”, types the phone and confirms the SMS dialog. */
    private static NewInputPhoneNoActivity forgotPassword(String phone) throws Exception {
        // Started here because this helper builds the login screen itself instead of going through
        // AppRunner.login.
        AppRunner.startServer();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        login.findViewById(R.id.forgetPassword).performClick();
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(login, 1000);
        ((EditText) input.findViewById(R.id.etPhoneNo)).setText(phone);
        input.findViewById(R.id.tvSubmit).performClick();
        // The phone is sent only after the confirmation dialog is accepted; without this click the
        // SMS screen would not follow.
        AppRunner.clickInDialog("确定");
        return input;
    }

    private static void submit(NewSetPwdActivity setPwd, String password, String again) throws Exception {
        ((EditText) setPwd.findViewById(R.id.password)).setText(password);
        ((EditText) setPwd.findViewById(R.id.passwordAgain)).setText(again);
        // Goes through clickAndWait so that callers can read the resulting toast and finishing
        // state right after it returns.
        AppRunner.clickAndWait(setPwd, R.id.tvSubmit);
    }
}

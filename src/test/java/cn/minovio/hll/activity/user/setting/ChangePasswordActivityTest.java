/*
 * Covers three account-security flows, each on a fresh account. The first changes the login
 * password, the second changes the bound phone number, and the third shows what happens once the
 * server session has ended. Every test reaches the screen through openAccountSecurity, which
 * builds on SettingActivityTest.openSettings, so each run starts from a newly registered user with
 * a password the test chooses. The type helper fills the three password fields and submits with
 * clickAndWait, so one form can be retried with different inputs.
 */
package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.newuserlogin.NewInputPhoneNoActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings → 账号与安全 → change the login password, or the bound phone number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void passwordChangesAfterTheOldOneIsGiven() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("oldpass6");
        security.findViewById(R.id.layoutUpdatePwd).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) AppRunner.follow(security, 3000);

        // The same form is tried three times, first with mismatched new passwords, then with a
        // wrong old one, then with valid input; each gives its own toast and only the last closes
        // the screen.
        type(change, "oldpass6", "newpass6", "newpass7");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, "wrongold", "newpass6", "newpass6");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, "oldpass6", "newpass6", "newpass6");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        String phone = User.getUser().getMobile();
        // Dropping the cached user and logging in again with newpass6 proves the change reached
        // the server and not only the local copy.
        User.deleteUser();
        ShadowToast.reset();
        AppRunner.login(phone, "newpass6");
        assertEquals(phone, User.getUser().getMobile());
    }

    @Test
    public void boundPhoneChangesAfterPasswordAndSmsCode() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("phonepw6");
        security.findViewById(R.id.layoutPhoneNo).performClick();
        UpdatePhoneNoActivity update = (UpdatePhoneNoActivity) AppRunner.follow(security, 3000);
        update.findViewById(R.id.tvSubmit).performClick();
        VerifyPwdActivity verify = (VerifyPwdActivity) AppRunner.follow(update, 3000);

        ((EditText) verify.findViewById(R.id.password)).setText("wrongpw6");
        // clickAndWait lets the password check answer before the toast is read; the screen stays
        // open, so the right password can be typed into the same form.
        AppRunner.clickAndWait(verify, R.id.tvSubmit);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        ((EditText) verify.findViewById(R.id.password)).setText("phonepw6");
        verify.findViewById(R.id.tvSubmit).performClick();
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(verify, 10000);

        String newPhone = AppRunner.newPhone();
        ((EditText) input.findViewById(R.id.etPhoneNo)).setText(newPhone);
        input.findViewById(R.id.tvSubmit).performClick();
        // The dialog confirms the new number; the SMS code for that number is then typed on the
        // screen that the input screen starts.
        AppRunner.clickInDialog("确定");
        AppRunner.typeSmsCode(AppRunner.follow(input, 10000), AppRunner.smsCode(newPhone));
        AppRunner.await(() -> User.getUser().getMobile().equals(newPhone), 10000);
        // The number is shown masked, keeping the first three and last four digits: for
        // 13912345678, substring(0, 3) is 139 and substring(7) is 5678, giving 139****5678.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7),
                ((TextView) security.findViewById(R.id.tvPhoneNo)).getText().toString());
    }

    @Test
    public void expiredTokenSendsTheUserToTheLoginScreen() throws Exception {
        AccountSecurityActivity security = openAccountSecurity("tokenpw6");
        security.findViewById(R.id.layoutUpdatePwd).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) AppRunner.follow(security, 3000);
        // the session ends on the server (e.g. a logout on another device)
        AppRunner.post("user/logout", "auth_token=" + User.getUser().getAuth_token());

        type(change, "tokenpw6", "newpass6", "newpass6");
        // A single reply to the expired token gives a toast, clears the cached user and replaces
        // the form with the login screen.
        assertEquals("token过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(User.getUser());
        assertTrue(change.isFinishing());
        assertTrue(AppRunner.follow(change, 3000) instanceof NewLoginActivity);
    }

    /** A new account logged in, then Home → Mine → 设置 → 账号与安全. */
    static AccountSecurityActivity openAccountSecurity(String password) throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings(password);
        settings.findViewById(R.id.change_password).performClick();
        AccountSecurityActivity security = (AccountSecurityActivity) AppRunner.follow(settings, 3000);
        AppRunner.idle(1000);
        return security;
    }

    private static void type(ChangePasswordActivity change, String old, String password, String again) throws Exception {
        ((EditText) change.findViewById(R.id.old_psd)).setText(old);
        ((EditText) change.findViewById(R.id.new_psd)).setText(password);
        ((EditText) change.findViewById(R.id.new_psd_again)).setText(again);
        AppRunner.clickAndWait(change, R.id.commit);
    }
}

/*
 * Drives the bind-a-phone flows end to end under Robolectric against the test server that
 * AppRunner starts. Each test first calls loginWithoutPhone, which creates a WeChat-style account
 * over HTTP, gives it a password and signs in through the login screen, so User.getUser() holds an
 * account with no mobile. The bind form is then reached from Home's publish button, from the
 * account-security row, or by building BindMobileActivity directly. Results are checked through
 * the latest toast, the screen finishing and the mobile stored on User.
 */
package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewInputPhoneNoActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.user.setting.AccountSecurityActivity;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A WeChat account without a phone binds one: from Home → Publish, or from 账号与安全. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {

    @Test
    public void publishAsksForAPhoneWhichGetsBound() throws Exception {
        String phone = AppRunner.newPhone();
        // The WeChat code is built from the phone it will later bind, so one value from newPhone
        // ties the account and the number together.
        loginWithoutPhone("wx-" + phone, "bindpw55");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is idled before the publish tap so its start-up work has already run when the click
        // is handled.
        AppRunner.idle(1000);
        home.findViewById(R.id.layoutPublish).performClick();
        // With no phone bound, publishing raises a dialog; accepting "去绑定" starts the bind screen,
        // which follow then picks up from Home.
        AppRunner.clickInDialog("去绑定");
        BindMobileActivity bind = (BindMobileActivity) AppRunner.follow(home, 3000);

        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        bind.findViewById(R.id.get_code).performClick();
        // The code request answers asynchronously, so the test polls up to 10 s for the sent toast
        // before asking the server for the code it issued.
        AppRunner.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) bind.findViewById(R.id.code)).setText(AppRunner.smsCode(phone));
        ((EditText) bind.findViewById(R.id.password)).setText("wrongpw5");
        // A wrong password must be refused with a toast while the screen stays open, because the
        // same filled form is submitted again below.
        AppRunner.clickAndWait(bind, R.id.register);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.password)).setText("bindpw55");
        AppRunner.clickAndWait(bind, R.id.register);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind both finishes the screen and writes the new number into the locally
        // stored User.
        assertTrue(bind.isFinishing());
        assertEquals(phone, User.getUser().getMobile());
    }

    @Test
    public void accountSecurityBindsAPhoneToAnAccountWithoutOne() throws Exception {
        String phone = AppRunner.newPhone();
        loginWithoutPhone("wx-" + phone, "bindpw56");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // With no phone bound, the security row shows a warning in place of a masked number.
        assertEquals("账户不安全，请绑定手机", ((TextView) security.findViewById(R.id.tvPhoneNo)).getText().toString());
        security.findViewById(R.id.layoutPhoneNo).performClick();
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(security, 3000);
        ((EditText) input.findViewById(R.id.etPhoneNo)).setText(phone);
        input.findViewById(R.id.tvSubmit).performClick();
        // The phone screen asks for confirmation before it sends the code and opens the code-entry
        // screen that follow returns.
        AppRunner.clickInDialog("确定");
        AppRunner.typeSmsCode(AppRunner.follow(input, 10000), AppRunner.smsCode(phone));
        // The bind ends with no toast to wait on, so the stored User is polled instead.
        AppRunner.await(() -> phone.equals(User.getUser().getMobile()), 10000);
        // The row masks digits four to seven: 13900001234 is shown as 139****1234, since
        // substring(7) of an 11-digit number keeps its last four.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) security.findViewById(R.id.tvPhoneNo)).getText().toString());
    }

    @Test
    public void recreatedBindScreenKeepsOneBindForm() throws Exception {
        loginWithoutPhone("wx-" + AppRunner.newPhone(), "bindpw57");
        // recreate destroys and rebuilds the activity; the form must not be added a second time,
        // so root keeps exactly one child and the submit still reads "确认".
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) bind.findViewById(R.id.root)).getChildCount());
        assertEquals("确认", ((TextView) bind.findViewById(R.id.register)).getText().toString());
    }

    @Test
    public void leavingWhileTheBindIsAnsweredStillBindsThePhone() throws Exception {
        String phone = AppRunner.newPhone();
        loginWithoutPhone("wx-" + phone, "bindpw58");
        ActivityController<BindMobileActivity> controller = Robolectric.buildActivity(BindMobileActivity.class).setup();
        BindMobileActivity bind = controller.get();
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        bind.findViewById(R.id.get_code).performClick();
        AppRunner.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) bind.findViewById(R.id.code)).setText(AppRunner.smsCode(phone));
        ((EditText) bind.findViewById(R.id.password)).setText("bindpw58");
        bind.findViewById(R.id.register).performClick();
        // The screen is torn down right after the submit tap, before the reply can be handled, yet
        // the number must still reach User.
        controller.pause().stop().destroy();
        assertTrue(AppRunner.await(() -> phone.equals(User.getUser().getMobile()), 10000));
    }

    /** Logs in with WeChat as an account that has a password but no phone yet. */
    private static void loginWithoutPhone(String code, String password) throws Exception {
        AppRunner.startServer();
        // With (?s) the dot also matches line breaks, so the whole JSON reply is replaced by the
        // auth_token capture; if there is no match the reply comes back unchanged.
        String token = AppRunner.post("user/login", "login_type=1&code=" + code)
                .replaceAll("(?s).*\"auth_token\":\"(\\w+)\".*", "$1");
        // The password is sent as the hex SHA-1 of the hex MD5 of the plain text.
        AppRunner.post("user/setPassword", "auth_token=" + token + "&password=" + AppRunner.hex("SHA-1", AppRunner.hex("MD5", password)));
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        login.findViewById(R.id.ivWX).performClick();
        // Answering with the same code that created the account makes the login screen sign in as
        // that account, and it finishes once signed in.
        AppRunner.answerWechat(code);
        AppRunner.await(login::isFinishing, 10000);
        // Precondition for every test in this class: the signed-in user has no phone yet.
        assertNull(User.getUser().getMobile());
    }
}

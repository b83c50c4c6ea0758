/*
 * Registers a fresh phone number through the app's screens: login, phone input, country picker,
 * SMS code, password and profile. AppRunner.follow hands over each next screen. The country picker
 * is started for a result, and that result is delivered to the input screen by hand. toSetPassword
 * covers the phone and code steps and is package-private, so other tests in this package can use
 * it. Finally the session is cleared, and logging in with the new password must return the
 * nickname saved in the profile step.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with a phone number, from the login screen's “注册” to the finished profile. */
@RunWith(RobolectricTestRunner.class)
public class NewInputPhoneNoActivityTest {

    @Test
    public void newPhoneRegistersSetsPasswordAndNickname() throws Exception {
        AppRunner.startServer();
        String phone = AppRunner.newPhone();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        NewInputPhoneNoActivity input = (NewInputPhoneNoActivity) AppRunner.follow(login, 1000);

        // country picker: the list comes from the server; China is picked
        input.findViewById(R.id.tvCountryRegion).performClick();
        CheckCountryRegionActivity region = (CheckCountryRegionActivity) AppRunner.follow(input, 1000);
        ListView list = (ListView) region.findViewById(R.id.lvLists);
        AppRunner.await(() -> list.getCount() > 0, 10000);
        // china stays -1 if no row is named 中国, and the click below then gets -1. If several rows
        // match, the last one wins, because the loop does not break.
        int china = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("中国".equals(((cn.minovio.hll.entity.CountryRegionModel) list.getItemAtPosition(i)).getName())) {
                china = i;
            }
        }
        list.performItemClick(null, china, china);
        // Robolectric does not return the picker's result by itself. The input screen's started
        // intent and the region screen's result code and intent are therefore passed to
        // receiveResult.
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("+86", ((TextView) input.findViewById(R.id.tvCountryCode)).getText().toString());

        NewSetPwdActivity setPwd = toSetPassword(input, phone);

        ((EditText) setPwd.findViewById(R.id.password)).setText("abc");
        setPwd.findViewById(R.id.tvSubmit).performClick();
        // "abc" has 3 characters, below the minimum of 6, so submit is refused. "secret77" has 8,
        // which lies inside 6 to 16.
        assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
        ((EditText) setPwd.findViewById(R.id.password)).setText("secret77");
        setPwd.findViewById(R.id.tvSubmit).performClick();
        NewPerfectUserinfoActivity profile = (NewPerfectUserinfoActivity) AppRunner.follow(setPwd, 10000);
        // Reaching the profile screen means the account exists and the session already holds the
        // new phone number.
        assertEquals(phone, User.getUser().getMobile());

        ((EditText) profile.findViewById(R.id.tvNickName)).setText("青石");
        profile.findViewById(R.id.tvSubmit).performClick();
        AppRunner.idle(1500);
        assertTrue(profile.isFinishing());
        // Finishing the profile also finishes the phone input screen that started the flow.
        assertTrue(input.isFinishing());

        // Clearing the stored user and the recorded toasts means the nickname read next comes from
        // a fresh login.
        User.deleteUser();
        ShadowToast.reset();
        AppRunner.login(phone, "secret77");
        assertEquals("青石", User.getUser().getNickname());
    }

    /** Types the phone, confirms it, types the SMS code the server sent and returns the set-password screen. */
    static NewSetPwdActivity toSetPassword(NewInputPhoneNoActivity input, String phone) throws Exception {
        ((EditText) input.findViewById(R.id.etPhoneNo)).setText(phone);
        input.findViewById(R.id.tvSubmit).performClick();
        // The number is confirmed in a dialog before the code screen opens.
        AppRunner.clickInDialog("确定");
        NewSmsCodeActivity sms = (NewSmsCodeActivity) AppRunner.follow(input, 10000);
        // The code is read back through AppRunner.smsCode, so no real SMS is needed.
        AppRunner.typeSmsCode(sms, AppRunner.smsCode(phone));
        return (NewSetPwdActivity) AppRunner.follow(sms, 10000);
    }
}

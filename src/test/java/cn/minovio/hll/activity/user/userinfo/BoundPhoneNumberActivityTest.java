/*
 * Registers and signs in a new account, opens BoundPhoneNumberActivity and moves the account to a
 * second number. The code sent for the new number and the account password go with the change, and
 * success is checked by toast, by the screen finishing and by the mobile on the stored User.
 */
package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertEquals;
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

/** From Edit profile → Phone: the bound phone is changed with an SMS code and the password. */
@RunWith(RobolectricTestRunner.class)
public class BoundPhoneNumberActivityTest {

    @Test
    public void boundPhoneIsChanged() throws Exception {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "boundpw5");
        AppRunner.login(phone, "boundpw5");
        BoundPhoneNumberActivity bound = Robolectric.buildActivity(BoundPhoneNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoundPhoneNumberActivity.class)).setup().get();

        String newPhone = AppRunner.newPhone();
        ((EditText) bound.findViewById(R.id.phone)).setText(newPhone);
        // Unlike the bind tests, the code request is clicked and waited on, so the toast can be
        // read at once without polling.
        AppRunner.clickAndWait(bound, R.id.get_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) bound.findViewById(R.id.code)).setText(AppRunner.smsCode(newPhone));
        ((EditText) bound.findViewById(R.id.et_userPwd)).setText("boundpw5");
        AppRunner.clickAndWait(bound, R.id.submit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bound.isFinishing());
        // The new number, not the one registered with, must now be the mobile on the local User.
        assertEquals(newPhone, User.getUser().getMobile());
    }
}

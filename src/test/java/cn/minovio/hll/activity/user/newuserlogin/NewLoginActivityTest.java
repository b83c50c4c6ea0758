package cn.minovio.hll.activity.user.newuserlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** A1: logging in with phone and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @Test
    public void seededUserLogsInAndTheScreenCloses() throws Exception {
        NewLoginActivity screen = login("123456");
        assertEquals("13800000001", User.getUser().getMobile());
        assertEquals("林墨", User.getUser().getNickname());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStoresNoUser() throws Exception {
        NewLoginActivity screen = login("654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(User.getUser());
        assertFalse(screen.isFinishing());
    }

    /** Opens the screen as DispatchUriOpen.dispatchToLogin does, types the seeded phone and the password, taps login. */
    private NewLoginActivity login(String password) throws Exception {
        AppRunner.startServer();
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), NewLoginActivity.class);
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        View login = screen.findViewById(R.id.login);
        assertFalse(login.isEnabled());
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        assertTrue(login.isEnabled());
        login.performClick();
        for (int i = 0; i < 100 && !screen.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRunner.idle(100);
        }
        return screen;
    }
}

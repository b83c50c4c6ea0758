/*
 * Drives the login screen under Robolectric with seeded accounts in three ways: a direct login
 * through AppRunner, a login reached by tapping the home screen's not-logged-in banner, and a
 * refused wrong password. Each test judges the outcome by the user stored in User.getUser() and by
 * whether the login screen is finishing.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @Test
    public void seededUserLogsInAndTheScreenCloses() throws Exception {
        // Seeded account 13800000001 with password 123456; its stored nickname 林墨 is checked
        // below, so this test breaks if the seed data changes.
        NewLoginActivity screen = AppRunner.login("13800000001", "123456");
        assertEquals("13800000001", User.getUser().getMobile());
        assertEquals("林墨", User.getUser().getNickname());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeBannerLeadsFromTheAppsStartToTheLogin() throws Exception {
        Activity home = AppRunner.launch();
        assertTrue(home.findViewById(R.id.layoutNoLogin).isShown());
        home.findViewById(R.id.layoutLogin).performClick();
        // The cast fails unless tapping the banner leads straight to NewLoginActivity within the
        // 3000 ms wait.
        NewLoginActivity screen = (NewLoginActivity) AppRunner.follow(home, 3000);
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.password)).setText("123456");
        screen.findViewById(R.id.login).performClick();
        // The login answer arrives asynchronously, so the test waits up to 10000 ms for the screen
        // to finish before reading the stored user.
        assertTrue(AppRunner.await(screen::isFinishing, 10000));
        assertEquals("13800000002", User.getUser().getMobile());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStoresNoUser() throws Exception {
        // A wrong password must store no user, so User.getUser() has to be null and the screen
        // must stay open.
        NewLoginActivity screen = AppRunner.login("13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(User.getUser());
        assertFalse(screen.isFinishing());
    }
}

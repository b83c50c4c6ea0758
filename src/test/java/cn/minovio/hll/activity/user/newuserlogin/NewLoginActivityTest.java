package cn.minovio.hll.activity.user.newuserlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A1: logging in with phone and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @Test
    public void seededUserLogsInAndTheScreenCloses() throws Exception {
        NewLoginActivity screen = AppRunner.login("13800000001", "123456");
        assertEquals("13800000001", User.getUser().getMobile());
        assertEquals("林墨", User.getUser().getNickname());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStoresNoUser() throws Exception {
        NewLoginActivity screen = AppRunner.login("13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(User.getUser());
        assertFalse(screen.isFinishing());
    }
}

package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A8: logging out from Mine → Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutDeletesTheUserAndOpensAFreshHome() throws Exception {
        SettingActivity settings = openSettings("logout01");
        settings.findViewById(R.id.login_out).performClick();
        ShadowToast.reset();
        AppRunner.clickInDialog("确定");
        AppRunner.await(() -> User.getUser() == null, 10000);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertTrue(AppRunner.follow(settings, 3000) instanceof HomeActivity);
    }

    /** A new account logged in, then Home → Mine → 设置, as the user taps them. */
    static SettingActivity openSettings(String password) throws Exception {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, password);
        AppRunner.login(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(1000);
        home.findViewById(R.id.layoutSetting).performClick();
        return (SettingActivity) AppRunner.follow(home, 3000);
    }
}

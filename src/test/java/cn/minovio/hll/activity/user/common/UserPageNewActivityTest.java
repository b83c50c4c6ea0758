package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U1: Mine's header opens one's own page with its profile, counts and works. */
@RunWith(RobolectricTestRunner.class)
public class UserPageNewActivityTest {

    @Test
    public void mineHeaderOpensOwnPageWithWorks() throws Exception {
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(1000);
        home.findViewById(R.id.layoutUserPage).performClick();
        Activity page = AppRunner.follow(home, 3000);
        AppRunner.idle(3000);
        String text = AppRunner.screenText(page);
        assertTrue(page instanceof UserPageNewActivity);
        assertTrue(text.contains("林墨"));
        assertTrue(text.contains("珠江夜色"));
    }
}

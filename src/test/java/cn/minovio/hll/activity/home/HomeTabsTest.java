package cn.minovio.hll.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.activity.user.pay.PayActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's bottom tabs: Discover is open to guests, Mine asks for a login first and then shows the user and their counts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void guestSeesDiscoverAndLogsInForMine() throws Exception {
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab);

        tabs.getChildAt(1).performClick();
        AppRunner.idle(1000);
        assertTrue(shown(home, FoundFragment.class).getView().findViewById(R.id.wrvFoundData).isShown());
        assertNull(shadowOf(home).getNextStartedActivity());

        // a guest's tap on Mine opens the login screen instead
        tabs.getChildAt(3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            AppRunner.idle(100);
        }
        assertTrue(login.isFinishing());

        tabs.getChildAt(3).performClick();
        AppRunner.idle(1000);
        TextView name = (TextView) shown(home, MineFragment.class).getView().findViewById(R.id.tvUserName);
        assertTrue(name.isShown());
        assertEquals("林墨", name.getText().toString());
    }

    /** Mine's badges count 何川's orders waiting for him and his fans not yet seen: a new order and a new fan raise them. */
    @Test
    public void mineBadgesCountWaitingOrdersAndNewFans() throws Exception {
        PayActivity checkout = PayActivityTest.checkout("20002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab);
        tabs.getChildAt(3).performClick();
        AppRunner.idle(1000);
        TextView bought = (TextView) home.findViewById(R.id.tvMyBuyMsg);
        TextView fans = (TextView) home.findViewById(R.id.tvUserFansCount);
        // one order to pay, two to receive; no fans
        assertEquals("3", bought.getText().toString());
        assertFalse(fans.isShown());

        // a new order left unpaid (Alipay cancelled), and 陈远 follows him
        checkout.findViewById(R.id.alipay).performClick();
        checkout.findViewById(R.id.pay).performClick();
        AppRunner.idle(2000);
        String login = AppRunner.post("user/login", "mobile=13800000003&password=" + AppRunner.hex("SHA-1", AppRunner.hex("MD5", "123456")));
        AppRunner.post("contact/insert", "followuid=10006&auth_token=" + login.replaceAll("(?s).*\"auth_token\":\"(\\w+)\".*", "$1"));
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(3).performClick();
        AppRunner.idle(1000);
        assertEquals("4", bought.getText().toString());
        assertTrue(fans.isShown());
        assertEquals("1", fans.getText().toString());
    }

    /** The tab's fragment of that type that is on screen now (fails the test when there is none). */
    private static <T extends Fragment> T shown(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}

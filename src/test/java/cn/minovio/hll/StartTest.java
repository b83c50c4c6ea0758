/*
 * Launches the app from its launcher and checks that it settles on HomeActivity. It then finds the
 * HomeFragment among the activity's fragments, takes the page its view pager is currently showing,
 * and reads the title of the first work row in that page's list. The expected title comes from the
 * works the server holds.
 */
package cn.minovio.hll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.minovio.hll.activity.fragment.home.PopularHomeFragment;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher leads (past the welcome pages) to Home, whose Popular page lists the server's works. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPopularWorks() throws Exception {
        Activity screen = AppRunner.launch();
        assertTrue(screen instanceof HomeActivity);

        HomeFragment home = null;
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vpHomePage);
        // Builds the tag from the pager id and its current position in the
        // android:switcher:<id>:<position> form, so the visible page is looked up by tag in the
        // child fragment manager.
        Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpHomePage + ":" + pager.getCurrentItem());
        assertTrue(page instanceof PopularHomeFragment);
        // the newest seeded work comes first, under the banner header
        ViewGroup list = (ViewGroup) page.getView().findViewById(R.id.list_attention);
        // Child 0 of the list is the banner header, so index 1 is the first work row.
        assertEquals("珠江夜色", ((TextView) list.getChildAt(1).findViewById(R.id.ftvTitle)).getText().toString());
    }
}

/*
 * Checks the Following page on Home. A user who follows nobody sees only their own works. A user
 * with neither follows nor works sees the no-data layout. A guest is sent to the login screen both
 * by the Following title and by a card's like button. Each test builds its own Home, as the
 * logged-in user or as a guest.
 */
package cn.minovio.hll.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Following page lists the works of the users one follows (and one's own), newest first; guests are sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class AttentionHomeFragmentTest {

    @Test
    public void followingFeedHoldsOnlyFollowedUsersWorks() throws Exception {
        // 林墨 follows nobody: her own works, none of 苏青's
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutAttention).performClick();
        AppRunner.idle(1000);
        // Page 2 of Home is the Following page.
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 2).getView().findViewById(R.id.list_attention);
        List<String> titles = AppRunner.rowTexts(list, R.id.ftvTitle);
        assertTrue(titles.containsAll(Arrays.asList("珠江夜色", "老城骑楼", "雨后的荔湾")));
        // Works by other users must be absent, since this user follows nobody.
        assertFalse(titles.contains("青花小盏") || titles.contains("小楷《心经》"));
    }

    @Test
    public void followingNobodyWithoutWorksShowsNoData() throws Exception {
        // 周末 follows nobody and has no works
        AppRunner.login("13800000005", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutAttention).performClick();
        AppRunner.idle(1000);
        View page = AppRunner.homePage(home, 2).getView();
        // The no-data layout appears only once loading finishes, so the test waits up to 5 s for
        // it.
        AppRunner.await(() -> page.findViewById(R.id.layoutNoData).isShown(), 5000);
        assertTrue(page.findViewById(R.id.layoutNoData).isShown());
    }

    @Test
    public void guestTapsOnGatedActionsOpenLogin() throws Exception {
        // Starting the server without logging in makes this Home a guest's.
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(1000);
        // the Following title: the pager stays on Popular
        home.findViewById(R.id.layoutAttention).performClick();
        // The Following title is gated for a guest: it starts login instead of switching pages.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Page 1 is Popular; the pager must not have moved to Following.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vpHomePage)).getCurrentItem());
        // a card's like: nothing is sent, the count stays
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 1).getView().findViewById(R.id.list_attention);
        // Adapter position 1 is used because position 0 is taken by a row that is not a card.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        card.findViewById(R.id.layoutLike).performClick();
        AppRunner.idle(500);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A guest's like is neither sent nor counted, so the count stays at its stored "1".
        assertEquals("1", ((TextView) card.findViewById(R.id.tvLikeNum)).getText().toString());
    }
}

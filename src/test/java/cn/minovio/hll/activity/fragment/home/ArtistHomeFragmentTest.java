/*
 * Checks following from the Artists page. A logged-in user opens the page and checks that their
 * own row has no follow button. The user then follows another artist and refreshes the Following
 * page to find that artist's work. The follow is stored on the server, so the later refresh
 * depends on the step before it.
 */
package cn.minovio.hll.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Artists page lists the users who publish; following one brings their works into the Following page. */
@RunWith(RobolectricTestRunner.class)
public class ArtistHomeFragmentTest {

    @Test
    public void followAnArtist() throws Exception {
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutArtist).performClick();
        AppRunner.idle(1000);
        // Home page 0 is Artists; the Following page is index 2.
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 0).getView().findViewById(R.id.list_attention);
        List<String> names = AppRunner.rowTexts(list, R.id.name);
        assertTrue(names.containsAll(Arrays.asList("林墨", "苏青")));

        // one's own row has no follow button; 苏青's has (rows follow the header)
        assertEquals(View.GONE, AppRunner.row(list, names.indexOf("林墨") + 1).findViewById(R.id.ivUserAttention).getVisibility());
        AppRunner.row(list, names.indexOf("苏青") + 1).findViewById(R.id.ivUserAttention).performClick();
        AppRunner.idle(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        AttentionHomeFragment following = (AttentionHomeFragment) AppRunner.homePage(home, 2);
        // A refresh reloads the Following page, since it was built before the follow.
        following.onRefresh();
        AppRunner.idle(1000);
        // 青花小盏 is a work of the newly followed artist.
        assertTrue(AppRunner.rowTexts((RecyclerView) following.getView().findViewById(R.id.list_attention), R.id.ftvTitle).contains("青花小盏"));
    }
}

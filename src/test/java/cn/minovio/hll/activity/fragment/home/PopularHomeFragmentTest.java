package cn.minovio.hll.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.newdetail.WorkDetailActivity;
import cn.minovio.hll.activity.home.HomeActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Popular page shows the server's banners above its cards; a banner and a card open their work; a double tap on 首页 scrolls it to the top. */
@RunWith(RobolectricTestRunner.class)
public class PopularHomeFragmentTest {

    @Test
    public void bannerAndCardsOpenDetails() throws Exception {
        Activity home = AppRunner.launch();
        PopularHomeFragment page = (PopularHomeFragment) AppRunner.homePage(home, 1);

        // the banner block holds the server's two focus entries (with a copy at each end for the
        // loop); a tap opens the entry's link: work 20001 and user 10002's page
        ViewPager banner = (ViewPager) ((ViewGroup) home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("id") + next.getStringExtra("user_id"));
        }
        assertEquals(new HashSet<>(Arrays.asList(".activity.detail.newdetail.WorkDetailActivity 20001null",
                ".activity.user.common.UserPageNewActivity null10002")), opened);

        // the third card (under the banner header) is the auction 老城骑楼
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_attention);
        View card = AppRunner.row(list, 3);
        assertEquals("老城骑楼", ((TextView) card.findViewById(R.id.ftvTitle)).getText().toString());
        card.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20003", detail.getStringExtra("id"));
        assertEquals("DETAIL_AUCTION_API", detail.getStringExtra("type"));

        doubleTapOnHomeScrollsToTop(home, list);
    }

    /** Home made again by the system (its pages kept) still scrolls the feed it shows to the top on a double tap of 首页. */
    @Test
    public void doubleTapScrollsTopAfterHomeIsRecreated() throws Exception {
        AppRunner.startServer();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // the first load, banner and cards, is answered before the system makes Home again
        AppRunner.await(() -> {
            android.app.Fragment cycle = controller.get().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
            ViewPager banner = cycle == null ? null : (ViewPager) ((ViewGroup) cycle.getView()).getChildAt(0);
            RecyclerView cards = (RecyclerView) AppRunner.homePage(controller.get(), 1).getView().findViewById(R.id.list_attention);
            return banner != null && banner.getAdapter() != null && cards.getAdapter().getItemCount() > 1;
        }, 10000);
        Activity home = controller.recreate().get();
        AppRunner.idle(1000);
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 1).getView().findViewById(R.id.list_attention);
        AppRunner.row(list, 4);
        doubleTapOnHomeScrollsToTop(home, list);
    }

    /** With the feed scrolled down, two taps on 首页 bring it back to the top. */
    private static void doubleTapOnHomeScrollsToTop(Activity home, RecyclerView list) throws InterruptedException {
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        View homeTab = ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(0);
        homeTab.performClick();
        homeTab.performClick();
        AppRunner.idle(1000);
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }
}

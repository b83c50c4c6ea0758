/*
 * Walks Discover as a guest: it opens the category list, one category's works and the special
 * columns. It also opens one column's works and checks that tapping a row opens that row's work.
 * The discover helper starts the local server, builds Home without a login and switches to its
 * second tab. The start helper turns the intent that a screen just started into the real activity
 * and waits for it to load. Each step builds the next screen from the previous one's started
 * intent, so the order of taps matters.
 */
package cn.minovio.hll.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From Discover a guest browses a category, and the special columns and one column's works. */
@RunWith(RobolectricTestRunner.class)
public class FoundTypeActivityTest {

    @Test
    public void browseACategory() throws Exception {
        HomeActivity home = discover();
        // The category entry on Discover starts the category list.
        home.findViewById(R.id.type).performClick();
        FoundTypeActivity types = start(home, FoundTypeActivity.class);
        RecyclerView list = (RecyclerView) types.findViewById(R.id.list_found_type);
        List<String> names = AppRunner.rowTexts(list, R.id.type_text);
        // The seed data has 12 categories, and the one at index 1 is 油画.
        assertEquals(12, names.size());
        assertEquals("油画", names.get(1));

        // Row 1 is tapped so that it matches names.get(1) above.
        AppRunner.row(list, 1).performClick();
        TypeDetailActivity detail = start(types, TypeDetailActivity.class);
        assertEquals("油画", ((TextView) detail.findViewById(R.id.type_detail_text)).getText().toString());
        List<String> works = AppRunner.rowTexts((RecyclerView) detail.findViewById(R.id.list_type_detail), R.id.ftvTitle);
        assertTrue(works.containsAll(Arrays.asList("珠江夜色", "老城骑楼", "雨后的荔湾")));
        // A work from another category must not be listed.
        assertFalse(works.contains("青花小盏"));
        // a tapped row opens its own work
        assertOpens(detail, (RecyclerView) detail.findViewById(R.id.list_type_detail), works.get(0));
    }

    @Test
    public void readAColumn() throws Exception {
        HomeActivity home = discover();
        // The "more" link beside the columns title opens the full column list.
        home.findViewById(R.id.title_more).performClick();
        SpecialColumnActivity columns = start(home, SpecialColumnActivity.class);
        RecyclerView list = (RecyclerView) columns.findViewById(R.id.list_special_column);
        // The columns must appear in exactly this order, not just be present.
        assertEquals(Arrays.asList("本周新作", "南方的油画", "瓷与书法"), AppRunner.rowTexts(list, R.id.tvColumnTitle));

        AppRunner.row(list, 1).performClick();
        SpecialColumnDetailActivity column = start(columns, SpecialColumnDetailActivity.class);
        assertEquals("南方的油画", ((TextView) column.findViewById(R.id.type_detail_text)).getText().toString());
        assertEquals(Arrays.asList("雨后的荔湾", "老城骑楼", "珠江夜色"), AppRunner.rowTexts((RecyclerView) column.findViewById(R.id.list_type_detail), R.id.ftvTitle));
        // A column detail, unlike a category detail, offers sharing.
        assertTrue(column.findViewById(R.id.layout_share).isShown());
        assertOpens(column, (RecyclerView) column.findViewById(R.id.list_type_detail), "雨后的荔湾");
    }

    /** Taps the first row of the list and checks that the screen it opens shows that row's work. */
    private static void assertOpens(Activity screen, RecyclerView list, String work) throws Exception {
        // Always taps row 0, so work must be the title of the first row.
        AppRunner.row(list, 0).performClick();
        Activity opened = AppRunner.follow(screen, 3000);
        AppRunner.idle(1000);
        String shown = AppRunner.screenText(opened);
        assertTrue(shown, shown.contains(work));
    }

    /**
     * Starts the server without logging in, so everything here is seen as a guest.
     */
    private static HomeActivity discover() throws Exception {
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1).performClick();
        AppRunner.idle(1500);
        return home;
    }

    /** Creates the activity of type that from has just started, and lets it load. */
    private static <T extends Activity> T start(Activity from, Class<T> type) throws Exception {
        // A start may be recorded on the activity or on the application, so both queues are
        // checked, the activity's first.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the started intent itself so that it gets the extras its caller
        // set.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        AppRunner.idle(1000);
        return screen;
    }
}

/*
 * Opens Home, switches to the Discover tab and checks what it shows. The feed must start with the
 * most liked work, and its header at adapter position 0 must hold four channel tiles and a
 * carousel of four columns. A tap on a column and focus on the search box must each start their
 * screen.
 */
package cn.minovio.hll.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.found.search.SearchActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Discover shows its channel tiles, the column carousel and the most liked works; a column and the search box open their screens. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    @Test
    public void discoverPage() throws Exception {
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1).performClick();
        AppRunner.idle(1500);
        FoundFragment found = null;
        // If more than one FoundFragment is attached, the last one in the manager's list is used.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                found = (FoundFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) found.getView().findViewById(R.id.wrvFoundData);
        // the most liked work first
        List<String> titles = AppRunner.rowTexts(list, R.id.list_goods_recommend_title);
        assertEquals("珠江夜色", titles.get(0));
        assertTrue(titles.containsAll(Arrays.asList("青花小盏", "老城骑楼")));

        // The header row is laid out only near the top, and findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(0);
        AppRunner.idle(200);
        ViewGroup head = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(4, ((ViewGroup) head.findViewById(R.id.title)).getChildCount());
        HListView columns = (HListView) head.findViewById(R.id.hlvSpecialColumn);
        assertEquals(4, columns.getAdapter().getCount());
        // Taps the second column; the intent must carry that column's id from the server's data as
        // "aid".
        columns.performItemClick(columns.getChildAt(1), 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SpecialColumnDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("37", next.getStringExtra("aid"));

        // Giving the box focus is enough to start the search screen; the intent is read from the
        // application's record of started activities.
        found.getView().findViewById(R.id.search).requestFocus();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}

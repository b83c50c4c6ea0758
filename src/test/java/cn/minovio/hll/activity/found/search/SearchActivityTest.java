/*
 * Exercises search from Home's search bar. It covers the hot keywords, results spread over a users
 * tab and a works tab, the message shown when nothing matches, and the search history. The open
 * helper starts the server, taps the bar on a fresh Home, builds the search screen from the
 * started intent and waits until the hot keywords have loaded. The type helper fills the keyword
 * box and fires the keyboard's search action, so every search takes the same path as a user's.
 * History is stored between opens: a later open shows what earlier searches left, and the history
 * test clears it again. The last test checks that a screen opened after a search carries none of
 * the search's extras.
 */
package cn.minovio.hll.activity.found.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.userinfo.UserInterestActivity;
import cn.minovio.hll.util.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From Home's search bar: hot keywords, a search by keyword that opens the tab with results (or says there is none), history kept newest first. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchWorksAndUsers() throws Exception {
        SearchActivity search = open();
        List<String> hot = new ArrayList<>();
        ViewGroup group = (ViewGroup) search.findViewById(R.id.search_group);
        // Each child of the group is one hot keyword shown as text.
        for (int i = 0; i < group.getChildCount(); i++) {
            hot.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        assertTrue(hot.containsAll(Arrays.asList("油画", "青花", "珠江夜色")));
        // a hot keyword with a link opens it: the work's detail
        group.getChildAt(hot.indexOf("珠江夜色")).performClick();
        // The detail is started through the application context, so the application's queue holds
        // its intent.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("20001", detail.getStringExtra("id"));

        // a user's name: the Users tab opens with her; her works are on the Works tab
        type(search, "林墨");
        ViewPager pages = (ViewPager) search.findViewById(R.id.pagerListData);
        // A keyword matching a user's name opens page 0, the users tab.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(Arrays.asList("林墨"), rows(search, 0));
        List<String> works = rows(search, 1);
        assertTrue(works.containsAll(Arrays.asList("珠江夜色", "老城骑楼", "雨后的荔湾")));
        assertFalse(works.contains("青花小盏"));

        // a work's word and no user's: the Works tab opens
        type(search, "青花");
        // With no user matching, page 1, the works tab, is opened.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(Arrays.asList("青花小盏"), rows(search, 1));

        // nothing matches: the page says so, with the keyword
        type(search, "无此作品");
        String text = AppRunner.screenText(search);
        assertTrue(text, text.contains("没有找到与“无此作品”相关的结果"));
    }

    @Test
    public void historyIsKeptDeduplicatedAndCleared() throws Exception {
        SearchActivity search = open();
        // only blanks: refused, nothing is kept
        type(search, "   ");
        // A keyword of only blanks is refused with a toast and is not added to the history.
        assertEquals("请您输入正确的关键字搜索", ShadowToast.getTextOfLatestToast());
        type(search, "林墨");
        type(search, "青花");
        // Searching for a keyword again moves it to the front instead of adding a second entry:
        // the searches 林墨, 青花, 林墨 leave the history as [林墨, 青花].
        type(search, "林墨");

        // A fresh open shows that the history survives the screen.
        search = open();
        assertEquals(Arrays.asList("林墨", "青花"), history(search));
        search.findViewById(R.id.clear_history_btn).performClick();
        // Clearing the history hides the list.
        assertEquals(View.GONE, search.findViewById(R.id.search_history_lv).getVisibility());
        assertEquals(Arrays.asList(), history(open()));
    }

    @Test
    public void aScreenOpenedAfterASearchGetsNoneOfItsExtras() throws Exception {
        AppRunner.login("13800000001", "123456");
        // The search screen is opened once so that any extras it set could linger.
        open();
        // registration's interests page, skipped, opens Home
        Intent interests = new Intent(RuntimeEnvironment.getApplication(), UserInterestActivity.class).putExtra("identify", true);
        // Builds the interests page the way registration starts it, with identify set to true, and
        // taps its skip button in the title bar.
        Robolectric.buildActivity(UserInterestActivity.class, interests).setup().get().findViewById(R.id.title_right_text).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The Home started here must not carry IntentUtil.INFO over from the search.
        assertFalse(home.hasExtra(IntentUtil.INFO));
    }

    private static List<String> history(SearchActivity search) throws Exception {
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_history_lv);
        // A hidden history list counts as empty, whatever rows it may still hold.
        return list.isShown() ? AppRunner.rowTexts(list, R.id.txt_item) : new ArrayList<String>();
    }

    /** Opens search as Home's search bar does. */
    static SearchActivity open() throws Exception {
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.layoutSearchs).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // Waits up to 5000 ms for the hot keywords, which load after the screen is set up; search
        // is final so the lambda can use it.
        AppRunner.await(() -> ((ViewGroup) search.findViewById(R.id.search_group)).getChildCount() > 0, 5000);
        return search;
    }

    static void type(SearchActivity search, String keyword) throws Exception {
        EditText box = (EditText) search.findViewById(R.id.search_key);
        box.setText(keyword);
        // The keyboard's search action starts the search; no button is tapped.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle(1500);
    }

    /** The titles in result page index (0 users, 1 works, 2 posts). */
    static List<String> rows(SearchActivity search, int index) throws Exception {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page
        // that has not been created yet makes this lookup return null.
        View page = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerListData + ":" + index).getView();
        return AppRunner.rowTexts((RecyclerView) page.findViewById(R.id.list_attention), R.id.tvTitle);
    }
}

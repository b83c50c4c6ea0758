/*
 * Checks that the Popular feed loads works page by page and stops once the last page is in. The
 * test first asks the server how many works the feed holds and has a seller add works until there
 * are 21. It then builds Home, scrolls the Popular list to its end three times and counts the
 * rows. Last, it reads the server's request log to confirm that no third page was ever requested.
 */
package cn.minovio.hll.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Popular feed pages by 20: with 21 works a scroll to the end loads the 21st, and paging stops there. */
@RunWith(RobolectricTestRunner.class)
public class PopularPagingTest {

    /** How many works the Popular feed holds now. */
    private static int shown() throws Exception {
        // Each work in the reply carries one "product_id" key, and split gives one more piece than
        // there are matches, hence the minus one; a reply with 3 works splits into 4 pieces and
        // gives 3.
        return AppRunner.post("discover/new_index_v3", "page=1&pagesize=100").split("\"product_id\"").length - 1;
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        AppRunner.startServer();
        // 苏青 publishes works until the feed holds 21
        String login = AppRunner.post("user/login", "mobile=13800000002&password=" + AppRunner.hex("SHA-1", AppRunner.hex("MD5", "123456")));
        // Keeps only the hex digits of auth_token from the login reply; if the pattern does not
        // match, replaceAll returns the whole reply unchanged.
        String token = login.replaceAll(".*\"auth_token\":\"([0-9a-f]+)\".*", "$1");
        // Counting up from the current size adds only the missing works; a feed that already holds
        // 21 or more gets none.
        for (int i = shown(); i < 21; i++) {
            AppRunner.post("product/add", "auth_token=" + token + "&type_id=1&price=100&product_type=1&pic_url=" + URLEncoder.encode("https://www.app.example/uploads/seed-qinghua.png", "UTF-8") + "&product_name="
                    + URLEncoder.encode("小品" + i, "UTF-8"));
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(1000);
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 1).getView().findViewById(R.id.list_attention);
        // The first scroll to the end asks for page 2; the later scrolls give the feed the chance
        // to ask for a page 3 if it wrongly would.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            AppRunner.idle(1000);
        }
        // Page 1 holds 20 works and page 2 holds the one left, so 20 + 1 = 21 rows.
        assertEquals(21, AppRunner.rowTexts(list, R.id.ftvTitle).size());
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        // (?s) lets .* cross log lines, [^}]* keeps the match inside one logged request, and \b
        // keeps page=30 from counting as page=3.
        assertFalse(log.matches("(?s).*new_index_v3 \\{[^}]*\\bpage=3\\b.*"));
    }
}

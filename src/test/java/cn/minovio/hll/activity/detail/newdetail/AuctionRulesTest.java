/*
 * Checks how the auction detail reflects rules the server enforces: proxy bids, the order of the
 * bid list, and the end of an auction. The shared bid helper opens the bid dialog on an already
 * open detail, types an amount relative to the suggested one and presses either the plain or the
 * proxy button. Each test logs in and reopens details through WorkDetailActivityTest.open, so
 * later steps see what earlier bids left on the server. One test creates its own short auction and
 * drives the main looper's clock past its end.
 */
package cn.minovio.hll.activity.detail.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the auction detail shows of the server's rules: proxy bids, the bid order, an ended auction. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

    /** Taps 出价, types amount and taps the dialog's button (out_price or agent_price); returns the suggested amount. */
    static int bid(WorkDetailActivity detail, int button, int more) throws Exception {
        detail.findViewById(R.id.tvWorkOperat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The suggested amount is the least acceptable bid; non-digits are dropped so a grouped
        // label parses.
        int suggested = Integer.parseInt(((TextView) dialog.findViewById(R.id.out_price_now_price)).getText().toString().replaceAll("\\D", ""));
        ((EditText) dialog.findViewById(R.id.out_price_money)).setText("" + (suggested + more));
        // button picks the kind of bid: R.id.out_price for a plain bid, R.id.agent_price for a
        // proxy maximum.
        dialog.findViewById(button).performClick();
        AppRunner.idle(2000);
        // Returns the suggested amount, not the typed one, so callers can predict the next step
        // from it.
        return suggested;
    }

    @Test
    public void proxyBidOutbidsUpToItsMaximumOnly() throws Exception {
        // 榕树下: increment 50; 苏青 leaves a proxy maximum of 125 above the least bid
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000002", "123456"), 2, "20006");
        // The proxy maximum is first + 125; with an increment of 50 the proxy can answer at first
        // + 100 but not at first + 150.
        int first = bid(detail, R.id.agent_price, 125);
        assertEquals("代理出价成功", ShadowToast.getTextOfLatestToast());

        detail = WorkDetailActivityTest.open(AppRunner.login("13800000003", "123456"), 2, "20006");
        assertTrue(AppRunner.screenText(detail).contains(String.format("¥ %,d 当前", first)));
        // The other bidder's least bid is first + 50; the proxy answers at once with first + 100.
        assertEquals(first + 50, bid(detail, R.id.out_price, 0));
        assertTrue(AppRunner.screenText(detail).contains(String.format("¥ %,d 当前", first + 100)));

        // The next least bid is first + 150, above the proxy maximum of first + 125, so this time
        // the proxy cannot answer and this bid leads.
        assertEquals(first + 150, bid(detail, R.id.out_price, 0));
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains(String.format("¥ %,d 当前", first + 150)));
        // newest first: 陈远 leads, the proxy stopped below its maximum
        int a = text.indexOf("陈远\n¥" + (first + 150));
        int b = text.indexOf("苏青\n¥" + (first + 100));
        int c = text.indexOf("陈远\n¥" + (first + 50));
        int d = text.indexOf("苏青\n¥" + first);
        // Newest first: a is the latest bid and d the proxy's opening bid; 0 <= a rules out a
        // missing newest entry.
        assertTrue(text, 0 <= a && a < b && b < c && c < d);
        // A bid of first + 200 would mean the proxy went past its maximum.
        assertFalse(text, text.contains("¥" + (first + 200)));
    }

    @Test
    public void endedAuctionShowsItsDealAndTakesNoBid() throws Exception {
        // Work 20007 is an auction that has already ended, with a deal at 900.
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000002", "123456"), 2, "20007");
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("¥ 900 成交"));
        assertTrue(text, text.contains("陈远\n¥900\n竞得"));
        TextView operate = (TextView) detail.findViewById(R.id.tvWorkOperat);
        // The operate label keeps a prefix and ends with " 结束"; only the ending is checked.
        assertTrue(operate.getText().toString(), operate.getText().toString().endsWith(" 结束"));
        assertFalse(operate.isClickable());
    }

    @Test
    public void runningAuctionEndsWhenItsCountReachesZero() throws Exception {
        // 苏青 puts up a lot that ends in 20 seconds; 陈远 watches its count run out
        AppRunner.login("13800000002", "123456");
        // Start and end times are sent in whole seconds.
        long now = System.currentTimeMillis() / 1000;
        // Creates a lot that started 60 seconds ago and ends 20 seconds from now, at a price of
        // 100 with steps of 10.
        String answer = AppRunner.post("auction/add", "auth_token=" + User.getUser().auth_token + "&product_name=" + java.net.URLEncoder.encode("晚钟", "UTF-8") + "&price=100&increase_range=10"
                + "&pic_url=https://www.app.example/uploads/seed-face-suqing.png&start_time=" + (now - 60) + "&end_time=" + (now + 20));
        // Pulls the digits of product_id out of the JSON answer; if the pattern does not match,
        // replaceAll returns the whole answer and the open below fails.
        String id = answer.replaceAll("(?s).*\"product_id\":\"(\\d+)\".*", "$1");
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000003", "123456"), 2, id);
        TextView operate = (TextView) detail.findViewById(R.id.tvWorkOperat);
        assertEquals("出价", operate.getText().toString());
        // Advances the main looper's clock by 25 seconds, past the 20-second end, so the detail's
        // countdown runs out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("0", ((TextView) detail.findViewById(R.id.mill_time)).getText().toString());
        assertTrue(operate.getText().toString(), operate.getText().toString().endsWith(" 结束"));
        assertFalse(operate.isClickable());
    }
}

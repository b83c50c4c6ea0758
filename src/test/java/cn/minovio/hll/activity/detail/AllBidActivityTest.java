/*
 * Drives AllBidActivity for auction 20003. addOneStep signs in, builds the screen, taps the add
 * button and confirms the dialog, waiting for the server between steps. One test has two users bid
 * in turn and checks the order and marks in the screen text. The other starts as a guest: the add
 * button sends it to the login screen, and after signing in the same button opens the add dialog.
 */
package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The full bid history of an auction, opened as the trade helper does: newest first, the leader marked. */
@RunWith(RobolectricTestRunner.class)
public class AllBidActivityTest {

    /** Signs in as phone, opens 老城骑楼's bid history and adds one step. */
    static AllBidActivity addOneStep(String phone) throws Exception {
        AppRunner.login(phone, "123456");
        // The id extra picks the auction; both tests use 20003.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllBidActivity.class).putExtra("id", "20003");
        AllBidActivity bids = Robolectric.buildActivity(AllBidActivity.class, intent).setup().get();
        // The wait lets the bids loaded on setup arrive before the add button is tapped.
        AppRunner.idle(1500);
        bids.findViewById(R.id.auction_detail_add_money).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1500);
        return bids;
    }

    @Test
    public void newestBidFirstAndLeaderMarked() throws Exception {
        // 13800000003 bids first and 13800000002 second, so 苏青 (the second bidder) should lead and
        // 陈远 be outbid.
        addOneStep("13800000003");
        AllBidActivity bids = addOneStep("13800000002");
        String text = AppRunner.screenText(bids);
        // Each name is searched with its trailing newline, so only a whole name line matches. If
        // the outbid name is missing (-1), leader < outbid fails too.
        int leader = text.indexOf("苏青\n");
        int outbid = text.indexOf("陈远\n");
        assertTrue(text, 0 <= leader && leader < outbid);
        // 领先 must fall between the two names, that is in the leader's row, and 出局 must come after
        // the outbid name.
        assertTrue(text, text.indexOf("领先") > leader && text.indexOf("领先") < outbid);
        assertTrue(text, text.indexOf("出局") > outbid);
    }

    @Test
    public void guestLogsInFromAddAndThenAdds() throws Exception {
        // Only the server is started and nobody signs in, so the screen is opened as a guest.
        AppRunner.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllBidActivity.class).putExtra("id", "20003");
        AllBidActivity bids = Robolectric.buildActivity(AllBidActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        bids.findViewById(R.id.auction_detail_add_money).performClick();
        // The add tap starts the login screen, which follow waits up to 3000 for.
        Activity login = AppRunner.follow(bids, 3000);
        ((EditText) login.findViewById(R.id.phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        AppRunner.clickAndWait(login, R.id.login);
        // A successful login finishes the login activity.
        assertTrue(login.isFinishing());

        // Now signed in, the same tap shows the add dialog instead of the login screen.
        bids.findViewById(R.id.auction_detail_add_money).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(AppRunner.withText(ask.getWindow().getDecorView(), "加价") != null);
    }
}

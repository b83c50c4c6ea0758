package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.util.DispatchUriOpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older auction detail, opened from a show_auction link: its bids, "+1 step" and reading aloud. */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailActivityTest {

    static AuctionDetailActivity open(Activity from, String id) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(from).getNextStartedActivity() != null) {
            // drops what the screen before started
        }
        DispatchUriOpen.getInstance().dispatchUriOpenType(Uri.parse("http://www.market.example/app/show_auction?act=show_auction&id=" + id), from);
        AuctionDetailActivity detail = (AuctionDetailActivity) AppRunner.follow(from, 3000);
        AppRunner.idle(1500);
        // a first visit shows the share guide over the screen; the user taps it away
        detail.guideView.performClick();
        return detail;
    }

    /** Taps 加一手 and confirms the amount the dialog names; returns that amount. */
    static int addOneStep(AuctionDetailActivity detail) throws Exception {
        detail.findViewById(R.id.auction_detail_add_money).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(2000);
        return Integer.parseInt(message.replaceAll("\\D", ""));
    }

    @Test
    public void bidsOneStepAndReadsAloud() throws Exception {
        // 榕树下, increment 50: 苏青 and then 陈远 each add one step
        int first = addOneStep(open(AppRunner.login("13800000002", "123456"), "20006"));
        AuctionDetailActivity detail = open(AppRunner.login("13800000003", "123456"), "20006");
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("榕树下") && text.contains("苏青\n") && text.contains("¥" + first + "\n领先"));
        assertEquals(first + 50, addOneStep(detail));
        text = AppRunner.screenText(detail);
        assertTrue(text, text.indexOf("陈远\n") < text.indexOf("苏青\n") && text.contains("¥" + (first + 50) + "\n领先"));

        // the voice button reads the auction aloud; the speech stand-in ends at once
        detail.findViewById(R.id.auction_detail_voice).performClick();
        AppRunner.idle(500);
        assertFalse(detail.findViewById(R.id.auction_detail_voice).isSelected());
    }
}

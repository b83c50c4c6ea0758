/*
 * Checks bidding on the running auction of work 20003. One account opens the work through
 * WorkDetailActivityTest.open and reads the suggested amount from the bid dialog. It sends one
 * yuan less and expects a refusal, then sends the suggested amount and expects success. A second
 * account then uses the one-step button. Server state carries from step to step: the second
 * account sees the first account's bid, so the steps must run in this order.
 */
package cn.minovio.hll.activity.detail.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bidding on a running auction from its detail: a bid below the suggested amount, a bid, then "+1 step". */
@RunWith(RobolectricTestRunner.class)
public class AuctionBidTest {

    @Test
    public void bidsThenAddsOneStep() throws Exception {
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000003", "123456"), 2, "20003");
        TextView operate = (TextView) detail.findViewById(R.id.tvWorkOperat);
        assertEquals("出价", operate.getText().toString());

        operate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Strips every non-digit so a grouped label becomes a plain number, for example "¥ 1,200"
        // gives "1200"; a label with no digits would make parseInt throw.
        String suggested = ((TextView) dialog.findViewById(R.id.out_price_now_price)).getText().toString().replaceAll("\\D", "");
        int next = Integer.parseInt(suggested);
        ((EditText) dialog.findViewById(R.id.out_price_money)).setText("" + (next - 1));
        // out_price is the plain bid button, as opposed to the proxy button used in
        // AuctionRulesTest.
        dialog.findViewById(R.id.out_price).performClick();
        // Gives the request and its toast time to finish before the latest toast is read.
        AppRunner.idle(1500);
        assertEquals("出价不能低于 " + next + " 元", ShadowToast.getTextOfLatestToast());

        // The dialog is opened again because the refused bid leaves the test needing a fresh
        // dialog to type the accepted amount.
        operate.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.out_price_money)).setText("" + next);
        dialog.findViewById(R.id.out_price).performClick();
        AppRunner.idle(2000);
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        String text = AppRunner.screenText(detail);
        // %,d groups thousands the way the detail header does, so 1200 is looked for as "¥ 1,200
        // 当前".
        assertTrue(text, text.contains(String.format("¥ %,d 当前", next)));

        // the leader may not outbid himself; another bidder adds one step of 100
        detail = WorkDetailActivityTest.open(AppRunner.login("13800000002", "123456"), 2, "20003");
        // This runs as the second account, because the current leader is not meant to raise their
        // own bid.
        detail.findViewById(R.id.layoutPlusOneHand).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The step here is 100, so a current bid of 1000 gives the message "您的出价将是¥1100".
        assertEquals("您的出价将是¥" + (next + 100), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(2000);
        text = AppRunner.screenText(detail);
        assertTrue(text, text.contains(String.format("¥ %,d 当前", next + 100)));
        // The bid list is newest first, so the second bidder's name must appear before the first
        // bidder's.
        assertTrue(text, text.indexOf("苏青") < text.indexOf("陈远"));
    }
}

/*
 * Checks the private-offer flow on work 20005, which is sold by private negotiation. The submit
 * helper opens the detail, moves to the price form, appends a price and submits it, then returns
 * the form dialog. The offer helper then expects a confirmation dialog that echoes the price and
 * confirms it. The test first submits an empty price, then a real one.
 */
package cn.minovio.hll.activity.detail.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 私洽购买 on goods sold by private negotiation: the agreed price goes to the seller as an offer. */
@RunWith(RobolectricTestRunner.class)
public class PrivateOfferTest {

    /** Opens 雨后的荔湾 as 陈远, taps 私洽购买 then 购买, types price after the "¥ " and taps 提交. */
    static Dialog submit(String price) throws Exception {
        // Type 1 is used here, while the auction tests open their works with type 2.
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000003", "123456"), 1, "20005");
        TextView operate = (TextView) detail.findViewById(R.id.tvWorkOperat);
        assertEquals("私洽购买", operate.getText().toString());
        operate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvToBuy).performClick();
        ((EditText) dialog.findViewById(R.id.etBuyPrice)).append(price);
        dialog.findViewById(R.id.tvToPay).performClick();
        AppRunner.idle(300);
        // The form dialog is returned so a caller can check it stayed open after a refused submit.
        return dialog;
    }

    /** Submits price and confirms it. */
    public static void offer(String price) throws Exception {
        submit(price);
        // After a valid submit, the newest dialog is the confirmation, not the form.
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirmation echoes the price exactly as typed, so "2600" shows as "您的议价: ¥ 2600 元".
        assertEquals("您的议价: ¥ " + price + " 元", ((TextView) sure.findViewById(R.id.tvSureMsgPrice)).getText().toString());
        sure.findViewById(R.id.tvOK).performClick();
        AppRunner.idle(1500);
    }

    @Test
    public void offersTheAgreedPrice() throws Exception {
        // An empty price is refused with a toast.
        Dialog dialog = submit("");
        assertEquals("请输入洽谈好的价格", ShadowToast.getTextOfLatestToast());
        // Because the price was refused, no confirmation dialog may open: the latest dialog must
        // still be the same form.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        offer("2600");
        assertEquals("议价成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers cancelling an unpaid order from both sides. The buyer files the request from the order
 * page, and the seller then agrees from their own view of the same order. On the buyer's side a
 * reason must be picked before submitting. On the seller's side another seeded account logs in and
 * reopens order 30004 with buy_type 1, so both halves share the server's state for that order.
 */
package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The buyer asks to cancel an unpaid order; the seller agrees. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelActivityTest {

    @Test
    public void cancelNeedsAReasonAndTakesEffectWhenTheSellerAgrees() throws Exception {
        AppRunner.login("13800000006", "123456");
        // seeded: 青花小盏, unpaid
        OrderDetailActivity detail = OrderDetailActivityTest.open("30004", 2);
        assertTrue(AppRunner.clickText(detail.getWindow().getDecorView(), "申请取消"));
        Activity cancel = AppRunner.follow(detail, 3000);
        assertTrue(cancel instanceof OrderCancelActivity);
        // Lets the cancel screen finish loading before submit is tried.
        AppRunner.idle(1500);
        cancel.findViewById(R.id.title_right_text).performClick();
        // Submitting with no reason picked is refused with this toast.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        cancel.findViewById(R.id.type_view).performClick();
        // Picks the first reason in the dialog's list; the free text typed next is added alongside
        // it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) cancel.findViewById(R.id.content)).setText("买重了");
        cancel.findViewById(R.id.title_right_text).performClick();
        AppRunner.idle(1500);
        assertTrue(cancel.isFinishing());

        // Cleared so that the toast checked after the seller agrees cannot be one left from the
        // buyer's side.
        ShadowToast.reset();
        AppRunner.login("13800000002", "123456");
        detail = OrderDetailActivityTest.open("30004", 1);
        assertTrue(AppRunner.screenText(detail).contains("买家申请取消"));
        assertTrue(AppRunner.clickText(detail.getWindow().getDecorView(), "同意取消"));
        // Agreeing also needs the confirmation dialog's 同意; answerDialog clicks it and waits.
        OrderDetailActivityTest.answerDialog("同意");
        assertEquals("已同意取消", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.screenText(OrderDetailActivityTest.open("30004", 1)).contains("交易已取消"));
    }
}

/*
 * Tests an order's page from the buyer's side. The buyer confirms receipt of a shipped order and
 * deletes it once it is finished, and asks a refund for a paid order. open builds the page with
 * the order id and buy_type extras and waits for it to load. answerDialog clicks a button in the
 * latest dialog. The other order tests share both helpers, and after each action they reopen the
 * page to read the state the server now reports.
 */
package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An order's page and its actions (confirm receipt, then delete; ask a refund). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /** Opens an order as a row of the order list does. */
    static OrderDetailActivity open(String orderId, int buyType) throws Exception {
        // The callers pass buy_type 1 to open the page from the seller's side and 2 from the
        // buyer's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("buy_type", buyType);
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order's data arrives after setup, so callers read the page only after this wait.
        AppRunner.idle(1500);
        return screen;
    }

    static void answerDialog(String button) throws Exception {
        // The button is found by its exact text among the dialog's views; the assertion fails if
        // no view with that text was clicked.
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
        // Gives the request started by the button time to finish before the caller checks its
        // toast.
        AppRunner.idle(1500);
    }

    @Test
    public void buyerConfirmsReceiptThenDeletesTheFinishedOrder() throws Exception {
        AppRunner.login("13800000006", "123456");
        // seeded: 珠江夜色 shipped by 中通 ZT2002
        OrderDetailActivity screen = open("30003", 2);
        String shown = AppRunner.screenText(screen);
        assertTrue(shown, shown.contains("已发货") && shown.contains("林墨") && shown.contains("卖家已发货，中通快递 ZT2002"));
        // button3 is the confirm-receipt action on this shipped order; it asks for confirmation
        // before anything is sent.
        screen.findViewById(R.id.button3).performClick();
        answerDialog("确认");
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());

        // Reopened instead of reusing the old page, so the new status comes from the server.
        screen = open("30003", 2);
        shown = AppRunner.screenText(screen);
        assertTrue(shown, shown.contains("交易成功") && shown.contains("完成时间"));
        assertTrue(AppRunner.clickText(screen.getWindow().getDecorView(), "删除订单"));
        answerDialog("确定");
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Deleting the order also closes its page.
        assertTrue(screen.isFinishing());
    }

    /** A paid order's page offers 退款, which asks the seller for the refund. */
    @Test
    public void buyerAsksARefundFromThePaidOrder() throws Exception {
        AppRunner.login("13800000006", "123456");
        // seeded: 珠江夜色, paid, not shipped
        OrderDetailActivity screen = open("30001", 2);
        // The test relies on a paid order's page offering 退款.
        assertTrue(AppRunner.clickText(screen.getWindow().getDecorView(), "退款"));
        Activity refund = AppRunner.follow(screen, 3000);
        AppRunner.idle(1500);
        refund.findViewById(R.id.type_view).performClick();
        // Picks the first reason in the list before the request is sent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) refund.findViewById(R.id.content)).setText("不想要了");
        refund.findViewById(R.id.title_right_text).performClick();
        AppRunner.idle(1500);
        assertEquals("已申请退款，等待卖家同意", ShadowToast.getTextOfLatestToast());
        // The reopened order shows that the refund request is waiting for the seller.
        assertTrue(AppRunner.screenText(open("30001", 2)).contains("买家申请退款"));
    }
}

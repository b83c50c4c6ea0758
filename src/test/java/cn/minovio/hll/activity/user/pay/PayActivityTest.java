/*
 * Tests checkout for the seeded buyer 13800000006. The cases are paying from the balance with
 * coins applied, the seller and total shown for another product, an Alipay attempt that stays
 * unpaid until it is paid from the balance later, and a refused pay password. checkout logs in and
 * opens PayActivity with a product id, and typePayPassword types into the latest dialog's password
 * view. The tests then follow the result screen and, where money moved, open the order, wallet and
 * coin history to check the amounts.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.activity.user.gourdmoney.BalancePaymentsDetailActivity;
import cn.minovio.hll.activity.user.order.OrderDetailActivity;
import cn.minovio.hll.activity.user.order.OrderListActivity;
import cn.minovio.hll.util.PriceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a work at checkout with the balance and the pay password (the coins spent show in the coin history). */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** Opens checkout for 何川 as the detail page's 立即购买 does (20002: 青花小盏, 680 each, coin rate 10%). */
    public static PayActivity checkout(String productId) throws Exception {
        // Every checkout here runs as the buyer 13800000006, whose correct pay password the tests
        // type as 135790.
        AppRunner.login("13800000006", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("product_id", productId);
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        return screen;
    }

    static void typePayPassword(String password) throws Exception {
        // The pay password dialog is the latest one shown, and the first child of its password
        // view is the field typed into.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.pswView)).getChildAt(0)).setText(password);
        // No submit click follows in the callers, so typing the full password is what sends it;
        // the wait lets the answer arrive.
        AppRunner.idle(1500);
    }

    @Test
    public void balancePaymentWithCoinsMakesAPaidOrder() throws Exception {
        PayActivity screen = checkout("20002");
        // The balance before paying, read from the stored user, so the wallet check below does not
        // depend on the seeded amount.
        double cash = cn.minovio.hll.entity.User.getUser().getCash();
        String shown = AppRunner.screenText(screen);
        assertTrue(shown, shown.contains("杭州市西湖区南山路 8 号") && shown.contains("青花小盏"));
        // Raises the quantity to 2.
        screen.findViewById(R.id.plus).performClick();
        // Turns on paying part of the price with coins.
        screen.findViewById(R.id.tbIsEnable).performClick();
        // 2 x 680 = 1360, less 10% paid with 13600 coins
        assertEquals("1224.00", ((TextView) screen.findViewById(R.id.discount)).getText().toString());
        screen.findViewById(R.id.pay).performClick();
        typePayPassword("135790");
        Activity result = AppRunner.follow(screen, 3000);
        assertTrue(result instanceof PayResultActivity);
        result.findViewById(R.id.btn1).performClick();
        // btn1 on the result screen leads to the new order's page.
        Activity detail = AppRunner.follow(result, 3000);
        AppRunner.idle(1500);
        assertTrue(detail instanceof OrderDetailActivity);
        shown = AppRunner.screenText(detail);
        // The order is now paid and waiting for shipment, with quantity 2, the 1224 total and the
        // balance as its payment method.
        assertTrue(shown, shown.contains("待发货") && shown.contains("x2") && shown.contains("1224.0元") && shown.contains("余额支付"));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        AppRunner.idle(1500);
        // The balance drops by the 1224 paid in cash, while the coins cover the remaining 136 of
        // the 1360.
        assertEquals(PriceUtil.getFormatFromDouble(cash - 1224), ((TextView) wallet.findViewById(R.id.yue)).getText().toString());
        // the coin history: the coins spent and those earned before, each with one sign
        Activity coins = Robolectric.buildActivity(BalancePaymentsDetailActivity.class).setup().get();
        AppRunner.idle(1500);
        shown = AppRunner.screenText(coins);
        // Each amount sits on a line of its own, so matching with the surrounding newlines checks
        // the exact value and its sign.
        assertTrue(shown, shown.contains("\n-13600\n") && shown.contains("\n+20000\n"));
    }

    /** 珠江夜色 (3800, freight paid by the seller): checkout shows its seller, price and total. */
    @Test
    public void checkoutShowsSellerPriceAndTotal() throws Exception {
        PayActivity screen = checkout("20001");
        // Checkout for 20001 shows its seller's name.
        assertEquals("林墨", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // With quantity 1 and no freight charged, the total equals the 3800 price, shown with two
        // decimals.
        assertEquals("3800.00", ((TextView) screen.findViewById(R.id.discount)).getText().toString());
    }

    @Test
    public void unpaidAlipayOrderStaysUnpaidUntilPaidFromTheBalance() throws Exception {
        PayActivity screen = checkout("20002");
        // With Alipay chosen the order is still created, but the payment comes back cancelled.
        screen.findViewById(R.id.alipay).performClick();
        screen.findViewById(R.id.pay).performClick();
        AppRunner.idle(2000);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // A cancelled payment still opens the result screen, which reports failure.
        assertTrue(AppRunner.screenText(AppRunner.follow(screen, 3000)).contains("支付失败!"));

        // the new order waits in 待付款, newest first; its 付款 opens checkout for the order
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("buy_type", 2)).setup().get();
        AppRunner.idle(2000);
        ListView rows = list.findViewById(R.id.listview);
        // The list is newest first, so the top row is the order just created.
        assertEquals("待付款", ((TextView) rows.getChildAt(0).findViewById(R.id.status)).getText().toString());
        // The row's own 付款 button reopens checkout for that existing order rather than for a
        // product.
        rows.getChildAt(0).findViewById(R.id.pay).performClick();
        Activity pay = AppRunner.follow(list, 3000);
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(pay).contains("确认购买"));
        // With the minovio option selected, paying asks for the pay password typed below.
        pay.findViewById(R.id.minovio).performClick();
        pay.findViewById(R.id.pay).performClick();
        typePayPassword("135790");
        Activity result = AppRunner.follow(pay, 3000);
        assertTrue(AppRunner.screenText(result).contains("支付成功!"));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        PayActivity screen = checkout("20002");
        screen.findViewById(R.id.pay).performClick();
        // The wrong password is refused with a toast, and the result screen that follows reports
        // failure.
        typePayPassword("000000");
        assertEquals("支付密码不正确", ShadowToast.getTextOfLatestToast());
        Activity result = AppRunner.follow(screen, 3000);
        assertTrue(AppRunner.screenText(result).contains("支付失败!"));
    }
}

/*
 * Checks whose orders the order list shows. The buyer's list, reached from the Mine tab, opens on
 * the unpaid orders. The seller's list, after a tab switch, shows that seller's own sale but not
 * the other order. open logs in, builds the list with a buy_type extra and waits for the rows to
 * load.
 */
package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My purchases and my sales, by status. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** Opens the list as the Mine tab's 已买到的宝贝 (buy_type 2) / 已卖出的宝贝 (1) rows do. */
    static OrderListActivity open(String phone, int buyType) throws Exception {
        // Cleared first so that a toast from an earlier step cannot be mistaken for one from this
        // list.
        ShadowToast.reset();
        // Each account passed to this helper must have the password 123456.
        AppRunner.login(phone, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("buy_type", buyType);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        AppRunner.idle(2000);
        return screen;
    }

    @Test
    public void buyerSeesTheUnpaidOrderAndTheSellerOnlyTheirOwnSales() throws Exception {
        OrderListActivity buyer = (OrderListActivity) AppRunner.fromMine("13800000006", "123456", R.id.layoutMyBuys);
        AppRunner.idle(1000);
        String shown = AppRunner.screenText(buyer);
        // the unpaid tab opens first, with the 青花小盏 order and its pay / cancel buttons
        assertTrue(shown, shown.contains("我买的") && shown.contains("青花小盏") && shown.contains("待付款") && shown.contains("付款"));

        OrderListActivity seller = open("13800000001", 1);
        // Switches to the tab where, per the assertions below, 珠江夜色 is listed with its 发货 action.
        seller.findViewById(R.id.layoutTitle1).performClick();
        AppRunner.idle(1000);
        shown = AppRunner.screenText(seller);
        assertTrue(shown, shown.contains("我卖的") && shown.contains("珠江夜色") && shown.contains("发货"));
        // The 青花小盏 order that the buyer sees must not appear in this seller's list.
        assertFalse(shown, shown.contains("青花小盏"));
    }
}

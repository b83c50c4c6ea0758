package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** O1: my purchases and my sales, by status. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** Opens Home's Mine tab and taps 已买到的宝贝 (buy_type 2) or 已卖出的宝贝 (1). */
    public static OrderListActivity open(String phone, int buyType) throws Exception {
        OrderListActivity screen = (OrderListActivity) AppRunner.fromMine(phone, "123456", buyType == 2 ? R.id.layoutMyBuys : R.id.layoutMySells);
        AppRunner.idle(1000);
        return screen;
    }

    @Test
    public void buyerSeesTheUnpaidOrderAndTheSellerOnlyTheirOwnSales() throws Exception {
        OrderListActivity buyer = open("13800000003", 2);
        String shown = AppRunner.screenText(buyer);
        // the unpaid tab opens first, with the 青花小盏 order and its pay / cancel buttons
        assertTrue(shown, shown.contains("我买的") && shown.contains("青花小盏") && shown.contains("待付款") && shown.contains("付款"));

        OrderListActivity seller = open("13800000001", 1);
        seller.findViewById(R.id.layoutTitle1).performClick();
        AppRunner.idle(1000);
        shown = AppRunner.screenText(seller);
        assertTrue(shown, shown.contains("我卖的") && shown.contains("珠江夜色") && shown.contains("发货"));
        assertFalse(shown, shown.contains("青花小盏"));
    }
}

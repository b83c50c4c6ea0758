/*
 * Follows a seller shipping a paid order. The path runs from the order page's 发货 (ship) action to
 * the shipping screen, through the courier picker, and back to the order page to read the new
 * status. The courier list loads asynchronously, and the chosen row is handed back to the shipping
 * screen through AppRunner.returnResult. Only after that is submitting checked, first without and
 * then with a tracking number.
 */
package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seller ships a paid order with a courier and a tracking number. */
@RunWith(RobolectricTestRunner.class)
public class ExpressActivityTest {

    @Test
    public void shippingNeedsATrackingNumberAndMakesTheOrderShipped() throws Exception {
        // Logs in as the seller 13800000001; the order is then opened with buy_type 1, the
        // seller's view.
        AppRunner.login("13800000001", "123456");
        // seeded: 珠江夜色, paid, not shipped
        OrderDetailActivity detail = OrderDetailActivityTest.open("30001", 1);
        assertTrue(AppRunner.clickText(detail.getWindow().getDecorView(), "发货"));
        Activity express = AppRunner.follow(detail, 3000);
        // The buyer's address must already appear on the shipping screen before any courier is
        // chosen.
        assertTrue(AppRunner.screenText(express).contains("杭州市西湖区南山路 8 号"));

        express.findViewById(R.id.tvLogisticsCpmpany).performClick();
        Activity companies = AppRunner.follow(express, 3000);
        ListView list = companies.findViewById(R.id.lvLogisticsCompany);
        // Rows load asynchronously; more than one child means at least the first courier has
        // appeared after the header.
        AppRunner.await(() -> list.getChildCount() > 1, 10000);
        // row 0 is the header of common couriers; row 1 the first of the full list, 顺丰速运
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(companies.isFinishing());
        // The picker finishing does not by itself update the shipping screen; its result has to be
        // delivered to it.
        AppRunner.returnResult(express, companies);
        express.findViewById(R.id.tvLogisticsSubmit).performClick();
        // Without a tracking number the submit is refused with this toast and the screen stays
        // open.
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) express.findViewById(R.id.tvLogisticsNo)).setText("SF88001");
        express.findViewById(R.id.tvLogisticsSubmit).performClick();
        AppRunner.idle(1500);
        assertTrue(express.isFinishing());

        // Reopening the order shows the shipped status and the shipping entry built from the
        // courier name and the number.
        String shown = AppRunner.screenText(OrderDetailActivityTest.open("30001", 1));
        assertTrue(shown, shown.contains("已发货") && shown.contains("卖家已发货，顺丰速运 SF88001"));
    }
}

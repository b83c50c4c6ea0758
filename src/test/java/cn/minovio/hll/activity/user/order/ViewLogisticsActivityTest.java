/*
 * Opens the buyer's view of a shipped order, taps its courier row, and checks that the tracking
 * screen shows the stored status, courier, number, shipping entry and a dated time.
 */
package cn.minovio.hll.activity.user.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tracking a shipment from the order's courier row. */
@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {

    @Test
    public void courierRowShowsTheStoredTrackingEntries() throws Exception {
        AppRunner.login("13800000006", "123456");
        // seeded: 珠江夜色 shipped by 顺丰 SF1001
        OrderDetailActivity detail = OrderDetailActivityTest.open("30002", 2);
        detail.findViewById(R.id.kuaidi_layout).performClick();
        Activity tracking = AppRunner.follow(detail, 3000);
        // Tracking entries load after the screen opens, so the text is read after this wait.
        AppRunner.idle(1000);
        String shown = AppRunner.screenText(tracking);
        // The shipping entry reads like the one ExpressActivityTest produces on shipment: the
        // courier name followed by the number.
        assertTrue(shown, shown.contains("运输中") && shown.contains("顺丰速运") && shown.contains("SF1001")
                && shown.contains("卖家已发货，顺丰速运 SF1001"));
        // each entry's time as a date
        assertTrue(shown, java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}").matcher(shown).find());
    }
}

/*
 * Follows the content management screen to the ended-auctions list and relists its one unsold lot
 * through the publish screen. The list's title carries its count. A freshly built
 * AuctionBeatActivity must therefore show the count dropping from one to zero after the relist.
 */
package cn.minovio.hll.activity.user.managerproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ended auctions from Mine → 内容管理 → 结拍: an unsold lot is put up for auction again from its menu. */
@RunWith(RobolectricTestRunner.class)
public class AuctionBeatActivityTest {

    @Test
    public void relistsUnsoldLot() throws Exception {
        AppRunner.login("13800000003", "123456");
        ContentManagementActivity content = Robolectric.buildActivity(ContentManagementActivity.class).setup().get();
        content.findViewById(R.id.layoutAuction).performClick();
        Activity ended = AppRunner.follow(content, 2000);
        AppRunner.idle(1500);
        assertEquals("结拍 1", ((TextView) ended.findViewById(R.id.title_center)).getText().toString());
        String shown = AppRunner.screenText(ended);
        assertTrue(shown, shown.contains("竹石图") && shown.contains("流拍"));

        // The row's menu opens in a separate window, so the next tap searches the topmost window
        // rather than the activity.
        AppRunner.tap(ended.getWindow().getDecorView(), "···");
        AppRunner.tap(AppRunner.topWindow(), "重新拍卖");
        Activity relist = AppRunner.follow(ended, 2000);
        assertTrue(relist instanceof PublishWorksActivity);
        AppRunner.idle(1500);
        // Publishing here updates the existing lot, so the toast reports a change rather than a
        // new work.
        relist.findViewById(R.id.layoutPublish).performClick();
        AppRunner.idle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new instance loads the list again from the server, so its title reflects the state
        // after the relist.
        Activity again = Robolectric.buildActivity(AuctionBeatActivity.class).setup().get();
        AppRunner.idle(1500);
        assertEquals("结拍 0", ((TextView) again.findViewById(R.id.title_center)).getText().toString());
    }
}

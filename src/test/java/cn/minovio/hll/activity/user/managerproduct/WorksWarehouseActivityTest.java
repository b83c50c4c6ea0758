/*
 * Follows content management to the warehouse screen and checks its title count and the off-shelf
 * work it lists. The work is then put back on the shelf from its row menu. Success shows as a
 * toast and as the work leaving the list on the same screen.
 */
package cn.minovio.hll.activity.user.managerproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The works warehouse from Mine → 内容管理: an off-shelf work, put back on the shelf from its menu. */
@RunWith(RobolectricTestRunner.class)
public class WorksWarehouseActivityTest {

    @Test
    public void putsOffShelfWorkBackOnShelf() throws Exception {
        AppRunner.login("13800000003", "123456");
        ContentManagementActivity content = Robolectric.buildActivity(ContentManagementActivity.class).setup().get();
        content.findViewById(R.id.layoutWorksWarehouse).performClick();
        Activity warehouse = AppRunner.follow(content, 2000);
        AppRunner.idle(1500);
        TextView title = (TextView) warehouse.findViewById(R.id.title_center);
        assertEquals("仓库 1", title.getText().toString());
        assertTrue(AppRunner.screenText(warehouse).contains("荷塘旧稿"));

        AppRunner.tap(warehouse.getWindow().getDecorView(), "···");
        // The menu opens in its own window, so the tap searches the topmost window.
        AppRunner.tap(AppRunner.topWindow(), "上架");
        AppRunner.idle(1500);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        // The screen is not reopened, so the row must be removed in place.
        assertFalse(AppRunner.screenText(warehouse).contains("荷塘旧稿"));
    }
}

/*
 * Signs in a seeded account, opens the works warehouse and collects its work through the "···"
 * menu, whose popup is found as the top window. The collect list must then show the work, and the
 * same menu must offer to uncollect it. Both steps are checked by their toasts after a short idle.
 */
package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Collecting and uncollecting an item from its menu (here the works warehouse's). */
@RunWith(RobolectricTestRunner.class)
public class CollectItemTest {

    /** Collecting from the item's menu saves it (Mine → 收藏 lists it); the menu then offers to uncollect. */
    @Test
    public void collectsWorkFromItsMenu() throws Exception {
        AppRunner.login("13800000004", "123456");
        Activity warehouse = Robolectric.buildActivity(WorksWarehouseActivity.class).setup().get();
        AppRunner.tap(warehouse.getWindow().getDecorView(), "···");
        AppRunner.tap(AppRunner.topWindow(), "收藏");
        AppRunner.idle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The collect screen is given an empty extras Bundle and is idled so its list has loaded
        // before its text is read.
        Activity saved = Robolectric.buildActivity(MyCollectActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(saved).contains("溪山小景"));

        // Once the work is collected, the same menu offers "取消收藏" in place of "收藏".
        AppRunner.tap(warehouse.getWindow().getDecorView(), "···");
        AppRunner.tap(AppRunner.topWindow(), "取消收藏");
        AppRunner.idle(1000);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Signs in a seeded account whose collect list holds a work, swipes its first row left and taps
 * the revealed "删除". The row must leave the screen at once. A second screen, built from the same
 * intent, reloads the list to show that the delete was kept.
 */
package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved items from Mine → 收藏: the saved work is listed; swiping it away removes it for good. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void listsSavedWorkAndRemovesItBySwipe() throws Exception {
        AppRunner.login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtras(new Bundle());
        MyCollectActivity saved = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(saved).contains("珠江夜色"));

        // Swiping row 0 left reveals its delete button in the decor view.
        AppRunner.swipeLeft((ListView) saved.findViewById(R.id.listView), 0);
        AppRunner.tap(saved.getWindow().getDecorView(), "删除");
        AppRunner.idle(1000);
        assertFalse(AppRunner.screenText(saved).contains("珠江夜色"));

        // A fresh activity loads the list again, so the work must be absent from the reloaded
        // data, not just from the old screen.
        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        assertFalse(AppRunner.screenText(again).contains("珠江夜色"));
    }
}

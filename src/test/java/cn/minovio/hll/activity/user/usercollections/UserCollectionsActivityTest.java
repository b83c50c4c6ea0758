/*
 * Tests a user's work sets against seeded data. It creates a set, moves a work from 未整理 into it,
 * and deletes a set, whose work then counts under 未整理 again. The assertions read the whole screen
 * as text, where each set appears as its name, a newline and its work count; count pulls the 未整理
 * number out of that text.
 */
package cn.minovio.hll.activity.user.usercollections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work sets from the user page's Works tab: create a set, move an unorganized work into it. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionsActivityTest {

    @Test
    public void createsSetAndMovesUnorganizedWorkIntoIt() throws Exception {
        AppRunner.login("13800000001", "123456");
        // The UserId extra selects whose sets are loaded, and it is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCollectionsActivity.class).putExtra("UserId", "10001");
        UserCollectionsActivity sets = Robolectric.buildActivity(UserCollectionsActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        String before = AppRunner.screenText(sets);
        assertTrue(before, before.contains("未整理"));

        sets.findViewById(R.id.layoutCreateCollect).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.etCollectName)).setText("山水");
        create.findViewById(R.id.btnCreate).performClick();
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(sets).contains("山水"));

        AppRunner.tap(sets.getWindow().getDecorView(), "未整理");
        Activity unorganized = AppRunner.follow(sets, 3000);
        AppRunner.idle(1000);
        // The right title button is tapped before a work is picked, so that tapping 珠江夜色 selects
        // it for the move.
        unorganized.findViewById(R.id.ll_rightLayout).performClick();
        AppRunner.idle(300);
        AppRunner.tap(unorganized.getWindow().getDecorView(), "珠江夜色");
        unorganized.findViewById(R.id.layoutMove).performClick();
        Activity select = AppRunner.follow(unorganized, 3000);
        AppRunner.idle(1000);
        // Choosing the target set opens a confirmation dialog, which must be confirmed before the
        // move happens.
        AppRunner.tap(select.getWindow().getDecorView(), "山水");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.idle(1500);
        assertEquals("移动作品成功", ShadowToast.getTextOfLatestToast());

        // A second idle gives the sets screen, still open underneath, time to refresh before its
        // text is read, where the new set shows 1件作品.
        AppRunner.idle(1500);
        String after = AppRunner.screenText(sets);
        assertTrue(after, after.contains("山水\n1件作品"));
    }

    /** Deleting a set keeps its works: they go back to 未整理. */
    @Test
    public void deletingSetMovesItsWorksToUnorganized() throws Exception {
        AppRunner.login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCollectionsActivity.class).putExtra("UserId", "10002");
        UserCollectionsActivity sets = Robolectric.buildActivity(UserCollectionsActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        String before = AppRunner.screenText(sets);
        assertTrue(before, before.contains("瓷器\n1件作品"));
        int unorganized = count(before);

        // After the right title button is tapped, the 删除 that gets tapped is expected to belong to
        // 瓷器, as the checks after the reload confirm.
        sets.findViewById(R.id.ll_rightLayout).performClick();
        AppRunner.tap(sets.getWindow().getDecorView(), "删除");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.idle(1500);
        String after = AppRunner.screenText(sets);
        assertFalse(after, after.contains("瓷器"));
        // Worked: if 未整理 showed 3 before, it must show 4 after, since 瓷器 held exactly one work.
        assertEquals(unorganized + 1, count(after));
    }

    /** The number of works that the screen shows under 未整理. */
    private static int count(String screen) {
        // The pattern spans the whole text, so replaceAll keeps only the digits after 未整理 and a
        // newline: 未整理\n3件作品 gives 3. If the pattern is absent, the text comes back unchanged and
        // parseInt throws.
        return Integer.parseInt(screen.replaceAll("(?s).*未整理\n(\\d+)件作品.*", "$1"));
    }
}

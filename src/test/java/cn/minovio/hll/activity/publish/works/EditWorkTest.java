/*
 * Drives an existing work through its edit screen: sign in, open content management, enter the
 * works warehouse, tap the work by its title and land on the edit form. The test checks that the
 * form arrives filled from stored data and changes the sell price from 800 to 1500. It then
 * publishes and opens a fresh edit screen from the same intent, proving the new price was saved
 * and not merely left in the old view.
 */
package cn.minovio.hll.activity.publish.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.managerproduct.ContentManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing a work from the works warehouse: the form comes filled in, the changed price is stored. */
@RunWith(RobolectricTestRunner.class)
public class EditWorkTest {

    @Test
    public void editsPriceOfWarehouseWork() throws Exception {
        AppRunner.login("13800000004", "123456");
        ContentManagementActivity content = Robolectric.buildActivity(ContentManagementActivity.class).setup().get();
        content.findViewById(R.id.layoutWorksWarehouse).performClick();
        Activity warehouse = AppRunner.follow(content, 2000);
        AppRunner.tap(warehouse.getWindow().getDecorView(), "溪山小景");
        Activity edit = AppRunner.follow(warehouse, 2000);
        // The form fills after its data loads, so the screen text is read only after this wait.
        AppRunner.idle(1500);
        String form = AppRunner.screenText(edit);
        assertTrue(form, form.contains("编辑作品") && form.contains("书画(含古籍)") && form.contains("35x35"));
        EditText price = (EditText) edit.findViewById(R.id.etWorksSellPrice);
        assertEquals("800", price.getText().toString());

        price.setText("1500");
        edit.findViewById(R.id.layoutPublish).performClick();
        AppRunner.idle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new activity built from the same intent has its own fresh views, so a 1500 read here
        // must come from the stored work and not from the EditText changed above.
        Activity again = Robolectric.buildActivity(edit.getClass(), edit.getIntent()).setup().get();
        AppRunner.idle(1500);
        assertEquals("1500", ((EditText) again.findViewById(R.id.etWorksSellPrice)).getText().toString());
        assertTrue(AppRunner.screenText(again).contains("溪山小景"));
    }
}

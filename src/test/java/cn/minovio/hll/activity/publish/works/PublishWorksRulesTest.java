/*
 * Checks the publish form's refusals in the order its checks run, each step fixing the previous
 * problem so the next message can surface. Publishing first fails for the missing picture, then
 * for the missing name. A zero height is refused on the size screen itself, and a sale without a
 * price is refused. Finally, switching the type to auction and choosing yesterday as the start day
 * is refused.
 */
package cn.minovio.hll.activity.publish.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;


/** What the publish form refuses: no picture, no name, a sale without a price, an auction starting before today. */
@RunWith(RobolectricTestRunner.class)
public class PublishWorksRulesTest {

    @Test
    public void refusesMissingPictureNameAndPriceAndPastAuctionStart() throws Exception {
        AppRunner.login("13800000002", "123456");
        AppRunner.addGalleryImage("vase.png", Color.RED);
        // The form is opened directly with an empty extras bundle, not reached from Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishWorksActivity.class).putExtras(new Bundle());
        PublishWorksActivity publish = Robolectric.buildActivity(PublishWorksActivity.class, intent).setup().get();
        // The form opens the picker as soon as it starts; the picker is held here and used only
        // after the no-picture check.
        Activity picker = AppRunner.follow(publish, 2000);

        publish.findViewById(R.id.layoutPublish).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        PublishForm.pickPicture(publish, picker);
        publish.findViewById(R.id.layoutPublish).performClick();
        assertEquals("请输入作品名", ShadowToast.getTextOfLatestToast());

        // a size of 0 is refused on the size screen
        Activity size = PublishForm.openSize(publish);
        ((EditText) size.findViewById(R.id.etWorksHeight)).setText("0");
        ((EditText) size.findViewById(R.id.etWorksWidth)).setText("20");
        size.findViewById(R.id.ll_rightLayout).performClick();
        assertEquals("请输入正确的作品高度（大于0）", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the size screen open instead of returning to the form.
        assertFalse(size.isFinishing());

        PublishForm.fill(publish, "青瓷瓶", "苏青", "30", "20");
        // With every field but the price filled, the button reports itself unclickable, yet
        // performClick still runs its listener and yields the price message.
        assertFalse(publish.findViewById(R.id.layoutPublish).isClickable());
        publish.findViewById(R.id.layoutPublish).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etWorksSellPrice)).setText("900");
        assertTrue(publish.findViewById(R.id.layoutPublish).isClickable());

        // auction: the start day can't be before today
        publish.findViewById(R.id.layoutCheckWorkType).performClick();
        // Moving the type wheel to item 1 picks auction, which reveals the auction fields checked
        // next.
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        ((cn.minovio.hll.widget.wheel.WheelView) types.findViewById(R.id.WheelView)).setCurrentItem(1);
        types.findViewById(R.id.btnConfirm).performClick();
        assertTrue(publish.findViewById(R.id.layoutAuctions).isShown());
        publish.findViewById(R.id.layoutAuctionStartDay).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on the 1st of March yesterday becomes the
        // last day of February; MONTH is zero-based, as updateDate expects.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        day.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        assertEquals("不能少于今天", ShadowToast.getTextOfLatestToast());
    }
}

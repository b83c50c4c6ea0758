package cn.minovio.hll.activity.publish.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing works from Home's publish button: a picture from the gallery, the form, the server. */
@RunWith(RobolectricTestRunner.class)
public class PublishWorksActivityTest {

    @Test
    public void publishesWorkForSaleAndShowsItInFollowingFeed() throws Exception {
        AppRunner.login("13800000002", "123456");
        AppRunner.addGalleryImage("river.png", Color.BLUE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(500);
        home.findViewById(R.id.layoutPublish).performClick();
        PublishWorksActivity publish = (PublishWorksActivity) AppRunner.follow(home, 2000);

        // the picker opens at once; pick the gallery's picture (cell 0 is the camera)
        Activity picker = AppRunner.follow(publish, 2000);
        shadowOf((GridView) picker.findViewById(R.id.grid)).performItemClick(1);
        picker.findViewById(R.id.commit).performClick();
        AppRunner.returnResult(publish, picker);

        ((EditText) publish.findViewById(R.id.etWorksName)).setText("秋山图");
        publish.findViewById(R.id.layoutWorksCategory).performClick();
        confirmWheel();
        ((EditText) publish.findViewById(R.id.etWorkAuthor)).setText("苏青");

        publish.findViewById(R.id.layoutWorksSize).performClick();
        Activity size = AppRunner.follow(publish, 2000);
        ((EditText) size.findViewById(R.id.etWorksHeight)).setText("0");
        ((EditText) size.findViewById(R.id.etWorksWidth)).setText("40");
        size.findViewById(R.id.ll_rightLayout).performClick();
        assertEquals("请输入正确的作品高度（大于0）", ShadowToast.getTextOfLatestToast());
        ((EditText) size.findViewById(R.id.etWorksHeight)).setText("50");
        size.findViewById(R.id.ll_rightLayout).performClick();
        AppRunner.returnResult(publish, size);

        publish.findViewById(R.id.layoutWorksDecade).performClick();
        confirmWheel();
        publish.findViewById(R.id.layoutCheckWorkType).performClick();
        confirmWheel();
        ((EditText) publish.findViewById(R.id.etWorksSellPrice)).setText("2600");
        publish.findViewById(R.id.layoutPublish).performClick();
        AppRunner.idle(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Activity after = AppRunner.follow(publish, 2000);
        assertTrue(after instanceof HomeActivity);
        AppRunner.idle(2000);
        String text = AppRunner.screenText(after);
        assertTrue(text, text.contains("秋山图"));
    }

    /** Taps 确定 on the wheel dialog that is open now. */
    private static void confirmWheel() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        AppRunner.idle(100);
    }
}

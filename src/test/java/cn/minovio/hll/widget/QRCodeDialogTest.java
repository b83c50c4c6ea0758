package cn.minovio.hll.widget;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F3: 添加 → 我的二维码 shows the server's QR image of the user's link, which can then be saved. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {

    @Test
    public void myCodeLoadsFromServerThenSaves() throws Exception {
        AppRunner.login("13800000001", "123456");
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtras(extras)).setup().get();
        contacts.findViewById(R.id.tianjia).performClick();
        AppRunner.idle(500);
        contacts.findViewById(R.id.my_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof QRCodeDialog);

        // save does something only once the code image has arrived
        ShadowToast.reset();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            card.findViewById(R.id.save).performClick();
            AppRunner.idle(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
    }
}

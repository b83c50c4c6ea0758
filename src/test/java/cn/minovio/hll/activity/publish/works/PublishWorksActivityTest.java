/*
 * Walks the full publish path from Home: sign in, add a gallery picture, tap Home's publish
 * button, and pick the picture in the picker the form opens. It then fills the shared form fields,
 * sets a sell price and publishes. After the success toast the app goes back to Home, whose feed
 * must then show the new work's title.
 */
package cn.minovio.hll.activity.publish.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing works from Home's publish button: a picture from the gallery, the form, the server. */
@RunWith(RobolectricTestRunner.class)
public class PublishWorksActivityTest {

    @Test
    public void publishesWorkForSaleAndShowsItInFollowingFeed() throws Exception {
        AppRunner.login("13800000002", "123456");
        // Gives the picker a newest picture, which pickPicture takes from grid cell 1.
        AppRunner.addGalleryImage("river.png", Color.BLUE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(500);
        home.findViewById(R.id.layoutPublish).performClick();
        PublishWorksActivity publish = (PublishWorksActivity) AppRunner.follow(home, 2000);

        // the picker opens at once
        PublishForm.pickPicture(publish, AppRunner.follow(publish, 2000));
        PublishForm.fill(publish, "秋山图", "苏青", "50", "40");
        ((EditText) publish.findViewById(R.id.etWorksSellPrice)).setText("2600");
        publish.findViewById(R.id.layoutPublish).performClick();
        // Publishing waits on the server, so the toast is checked only after this long idle.
        AppRunner.idle(3000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Activity after = AppRunner.follow(publish, 2000);
        assertTrue(after instanceof HomeActivity);
        AppRunner.idle(2000);
        String text = AppRunner.screenText(after);
        assertTrue(text, text.contains("秋山图"));
    }
}

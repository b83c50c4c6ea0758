package cn.minovio.hll.activity.detail.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A work's images full screen (its cover) and at real size on a wall (挂起来看看). */
@RunWith(RobolectricTestRunner.class)
public class HangsWorkImgActivityTest {

    @Test
    public void coverOpensAllImagesAndHangingShowsRealSize() throws Exception {
        // 榕树下: two images, 30 x 40 cm
        WorkDetailActivity detail = WorkDetailActivityTest.open(AppRunner.login("13800000003", "123456"), 2, "20006");
        detail.findViewById(R.id.ivCoverImg).performClick();
        Activity images = AppRunner.follow(detail, 2000);
        assertTrue(images instanceof ImageViewActivity);
        assertTrue(AppRunner.screenText(images), AppRunner.screenText(images).contains("1/2"));

        detail.findViewById(R.id.layoutPending).performClick();
        Activity wall = AppRunner.follow(detail, 2000);
        assertTrue(wall instanceof HangsWorkImgActivity);
        // the screen is taken to be 480 cm wide: a work 30 cm high is 30/480 of the screen width
        int expected = DeviceUtils.screenWidth(wall) * 30 / 480;
        View work = wall.findViewById(R.id.layoutImg);
        assertTrue(work.getLayoutParams().height + " vs " + expected, Math.abs(work.getLayoutParams().height - 5 - expected) <= 1);
        assertEquals(work.getLayoutParams().height - 5, (work.getLayoutParams().width - 5) * 800 / 600, 2);

        // 珠江夜色 hangs as well
        WorkDetailActivity night = WorkDetailActivityTest.open(wall, 1, "20001");
        night.findViewById(R.id.layoutPending).performClick();
        assertTrue(AppRunner.follow(night, 2000) instanceof HangsWorkImgActivity);
    }
}

/*
 * Drives the report flow from the home screen to the server. It logs in, opens the second card of
 * the attention list, and picks the report entry in that card's popup menu. The report screen is
 * then built from the intent that the entry started. The submit button is pressed twice, first
 * with no reason and then with a reason. The request is confirmed by reading the server's log file
 * from target/server.
 */
package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's card is reported from its "more" menu; an empty reason is refused, a reason reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportContentActivityTest {

    @Test
    public void reportAWork() throws Exception {
        AppRunner.login("13800000003", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(1000);
        RecyclerView list = (RecyclerView) AppRunner.homePage(home, 1).getView().findViewById(R.id.list_attention);
        // Position 1 must hold the card whose author and title are asserted below.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and this
        // line would then throw.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutMoreMenu).performClick();
        assertTrue(AppRunner.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报"));
        // Robolectric records the started intent instead of opening the screen, so the report
        // activity is built by hand from that intent and receives the card's extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReportContentActivity report = Robolectric.buildActivity(ReportContentActivity.class, next).setup().get();
        assertTrue(AppRunner.screenText(report).contains("林墨\n珠江夜色"));

        // With the reason box empty, pressing submit only shows a toast and the screen stays open.
        report.findViewById(R.id.title_right_text).performClick();
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // The nanoTime suffix makes the reason unique to this run, so the log check cannot match a
        // line written by an earlier run.
        String reason = "盗用他人作品图片 " + System.nanoTime();
        ((EditText) report.findViewById(R.id.commit_content)).setText(reason);
        report.findViewById(R.id.title_right_text).performClick();
        AppRunner.idle(1000);
        assertTrue(report.isFinishing());
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        // The expected line ties the report to the logged-in user, the reported work and type 1,
        // followed by the exact reason.
        assertTrue(log.contains("report {user_id=10003, ps_id=20001, type=1, content=" + reason));
    }
}

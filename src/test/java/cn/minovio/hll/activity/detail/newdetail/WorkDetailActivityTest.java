package cn.minovio.hll.activity.detail.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.util.DispatchUriOpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The work detail: what the stored work shows, and a comment written, seen and deleted by its author. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    /** Opens the detail of a seed work from the screen from, the way the feeds do (DispatchUriOpen.dispathOpenToDetail). */
    public static WorkDetailActivity open(Activity from, int type, String id) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(from).getNextStartedActivity() != null) {
            // drops what the screen before started
        }
        DispatchUriOpen.getInstance().dispathOpenToDetail(from, type, id);
        WorkDetailActivity detail = (WorkDetailActivity) AppRunner.follow(from, 3000);
        AppRunner.idle(1500);
        return detail;
    }

    /** Scrolls the detail list down to its comments, as the user would. */
    static void scrollToComments(WorkDetailActivity detail) throws Exception {
        ListView list = (ListView) detail.findViewById(R.id.detailViewList);
        list.setSelection(list.getCount() - 1);
        AppRunner.idle(300);
    }

    @Test
    public void showsWorkAndCommentsOnIt() throws Exception {
        Activity login = AppRunner.login("13800000003", "123456");
        WorkDetailActivity detail = open(login, 1, "20001");
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("珠江夜色"));
        assertTrue(text, text.contains("林墨"));
        assertTrue(text, text.contains("夜里的江面和桥上的灯。"));
        // "1人赞" opens who likes it
        detail.findViewById(R.id.layoutAttentionIcon).performClick();
        Activity likers = AppRunner.follow(detail, 2000);
        assertTrue(AppRunner.screenText(likers), AppRunner.screenText(likers).contains("陈远"));

        detail.findViewById(R.id.tvInputComment).performClick();
        AppRunner.idle(600);
        Dialog box = ShadowDialog.getLatestDialog();
        String mine = "灯光画得真好 " + System.nanoTime();
        ((EditText) box.findViewById(R.id.comment_content)).setText(mine);
        box.findViewById(R.id.comment_send).performClick();
        AppRunner.idle(1500);
        scrollToComments(detail);
        text = AppRunner.screenText(detail);
        assertEquals(text, 1, text.split(mine, -1).length - 1);

        // a tap on one's own comment offers to delete it
        detail.findViewById(R.id.ll_commentContent).performClick();
        AppRunner.idle(300);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(1500);
        scrollToComments(detail);
        text = AppRunner.screenText(detail);
        assertFalse(text, text.contains(mine));
    }
}

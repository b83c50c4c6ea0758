/*
 * Covers the work detail: the fields and state a stored work shows, the liked-by list, and the
 * comment cycle of sending, replying and deleting. The open helper is shared with the other detail
 * tests. It drops any activity starts left over, dispatches to the detail the way the feeds do,
 * follows the started activity and waits for it to load. Comments use System.nanoTime in their
 * text so each run finds only its own comment among those the server keeps. The reply test needs
 * the comment that its first half sends before it logs in as another account.
 */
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
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.util.DispatchUriOpen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The work detail: what the stored work shows, and a comment written, seen and deleted by its author. */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivityTest {

    /** Opens the detail of a seed work from the screen from, the way the feeds do (DispatchUriOpen.dispathOpenToDetail). */
    public static WorkDetailActivity open(Activity from, int type, String id) throws Exception {
        // Drains every started intent still queued on the application and on from, so the follow
        // below picks up the detail and not an earlier start; the empty body is intended.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(from).getNextStartedActivity() != null) {
            // drops what the screen before started
        }
        DispatchUriOpen.getInstance().dispathOpenToDetail(from, type, id);
        // Waits up to 3000 ms for the started screen; the cast fails if the dispatch opened
        // anything other than a detail.
        WorkDetailActivity detail = (WorkDetailActivity) AppRunner.follow(from, 3000);
        AppRunner.idle(1500);
        return detail;
    }

    /** Scrolls the detail list down to its comments, as the user would. */
    static void scrollToComments(WorkDetailActivity detail) throws Exception {
        ListView list = (ListView) detail.findViewById(R.id.detailViewList);
        // Selecting the last item makes the list lay out its trailing rows, where the comments
        // are.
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
        AppRunner.idle(1000);
        assertTrue(AppRunner.screenText(likers), AppRunner.screenText(likers).contains("陈远"));

        detail.findViewById(R.id.tvInputComment).performClick();
        AppRunner.idle(600);
        Dialog box = ShadowDialog.getLatestDialog();
        // nanoTime makes the text unique, so earlier runs' comments on the same work cannot be
        // counted.
        String mine = "灯光画得真好 " + System.nanoTime();
        ((EditText) box.findViewById(R.id.comment_content)).setText(mine);
        box.findViewById(R.id.comment_send).performClick();
        AppRunner.idle(1500);
        scrollToComments(detail);
        text = AppRunner.screenText(detail);
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts occurrences: "a X b" split on X gives 2 pieces, that is 1 occurrence.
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

    @Test
    public void goneWorkOffersOthers() throws Exception {
        // No stored work has id 29999, so the detail reports it is gone.
        WorkDetailActivity detail = open(AppRunner.login("13800000003", "123456"), 1, "29999");
        assertEquals("该作品已不存在", ShadowToast.getTextOfLatestToast());
        // Waits for the recommendations that replace the missing work.
        AppRunner.idle(1500);
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("你可能喜欢") && text.contains("珠江夜色"));
    }

    /** Writes text in the comment box that is open now and sends it. */
    static void send(WorkDetailActivity detail, String text) throws Exception {
        // Reads the activity's commentDialog field directly, which this same-package test can
        // reach.
        Dialog box = detail.commentDialog;
        // The caller must have opened the box already, by tapping the input bar or a comment.
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.comment_content)).setText(text);
        box.findViewById(R.id.comment_send).performClick();
        AppRunner.idle(1500);
        scrollToComments(detail);
    }

    @Test
    public void replyNamesWhomItAnswersAndOthersCannotDelete() throws Exception {
        String question = "这幅画多大？" + System.nanoTime();
        WorkDetailActivity detail = open(AppRunner.login("13800000003", "123456"), 1, "20002");
        detail.findViewById(R.id.tvInputComment).performClick();
        AppRunner.idle(600);
        send(detail, question);

        // 苏青 taps 陈远's comment: no delete, a reply box addressed to him
        ShadowToast.reset();
        detail = open(AppRunner.login("13800000002", "123456"), 1, "20002");
        scrollToComments(detail);
        // As a user who is not the author, tapping the comment opens a reply box instead of a
        // delete prompt.
        detail.findViewById(R.id.ll_commentContent).performClick();
        AppRunner.idle(300);
        EditText box = (EditText) detail.commentDialog.findViewById(R.id.comment_content);
        assertEquals("回复 陈远", box.getHint().toString());
        send(detail, "8 x 5 厘米");
        String text = AppRunner.screenText(detail);
        // The reply is shown right under the question as "replier 回复 author : text".
        assertTrue(text, text.contains(question + "\n苏青 回复 陈远 : 8 x 5 厘米"));
    }

    @Test
    public void detailShowsTheStoredState() throws Exception {
        Activity login = AppRunner.login("13800000003", "123456");
        // Work 20004 is not for sale, so its operate label cannot be tapped.
        TextView operate = (TextView) open(login, 1, "20004").findViewById(R.id.tvWorkOperat);
        assertEquals("非卖品", operate.getText().toString());
        assertFalse(operate.isClickable());
        operate = (TextView) open(login, 1, "20001").findViewById(R.id.tvWorkOperat);
        assertEquals("立即购买", operate.getText().toString());
        assertTrue(operate.isClickable());
    }
}

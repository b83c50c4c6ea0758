package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post opened from a feed (DispatchUriOpen.dispathOpenToDetail, type 3): its text, and reading it aloud. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void showsPostAndReadsAloud() throws Exception {
        Activity from = AppRunner.login("13800000003", "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(from).getNextStartedActivity() != null) {
            // drops what the login screen started
        }
        // a comment stored for the post counts on its detail
        AppRunner.post("comment/add", "user_id=" + User.getUser().user_id + "&auth_token=" + User.getUser().auth_token
                + "&ps_id=50002&comment_type=3&content=" + java.net.URLEncoder.encode("好看", "UTF-8"));
        // 油画的底色, the seed's published post of 林墨
        DispatchUriOpen.getInstance().dispathOpenToDetail(from, 3, "50002");
        TopicDetailActivity post = (TopicDetailActivity) AppRunner.follow(from, 3000);
        AppRunner.idle(1500);
        post.guideView.performClick();
        String text = AppRunner.screenText(post);
        assertTrue(text, text.contains("油画的底色") && text.contains("先铺一层薄薄的赭石，再慢慢加色。") && text.contains("林墨"));
        assertEquals("1", ((TextView) post.findViewById(R.id.topic_detail_comment_number)).getText().toString());

        // the voice button reads the post aloud; the speech stand-in ends at once
        post.findViewById(R.id.topic_detail_voice).performClick();
        AppRunner.idle(500);
        assertFalse(post.findViewById(R.id.topic_detail_voice).isSelected());
    }

    /** Once a post's comments were all shown, a comment of one's own reloads them and paging goes on to the oldest. */
    @Test
    public void commentsPageOnAfterOwnComment() throws Exception {
        Activity from = AppRunner.login("13800000003", "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(from).getNextStartedActivity() != null) {
            // drops what the login screen started
        }
        String answer = AppRunner.post("share/add_json_content", "auth_token=" + User.getUser().auth_token + "&publish_type=1&title="
                + URLEncoder.encode("江边", "UTF-8") + "&content=" + URLEncoder.encode("[{\"text\":\"水色\",\"textStyle\":0,\"textAlign\":0}]", "UTF-8"));
        String id = answer.replaceAll("(?s).*\"share_id\":\"(\\d+)\".*", "$1");
        comment(id, "最早的一条");
        DispatchUriOpen.getInstance().dispathOpenToDetail(from, 3, id);
        TopicDetailActivity post = (TopicDetailActivity) AppRunner.follow(from, 3000);
        AppRunner.idle(1500);
        post.guideView.performClick();
        for (int i = 0; i < 24; i++) {
            comment(id, "第" + i + "条");
        }

        post.findViewById(R.id.topic_detail_comment_number).performClick();
        ((EditText) post.commentDialog.findViewById(R.id.comment_content)).setText("我也来一条");
        post.commentDialog.findViewById(R.id.comment_send).performClick();
        AppRunner.idle(1500);
        View list = post.findViewById(R.id.topic_detail_list);
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, 100000);
            AppRunner.idle(1000);
        }
        String text = AppRunner.screenText(post);
        assertTrue(text, text.contains("最早的一条"));
    }

    /** Stores a comment of the logged-in user on the post. */
    private static void comment(String post, String content) throws Exception {
        AppRunner.post("comment/add", "user_id=" + User.getUser().user_id + "&auth_token=" + User.getUser().auth_token
                + "&ps_id=" + post + "&comment_type=3&content=" + URLEncoder.encode(content, "UTF-8"));
    }
}

/*
 * Two tests of the drafts screen, each logged in as a different account. The first reaches the
 * screen from content management. It checks that only the draft is listed, not the published post,
 * and that the title shows its count. It then deletes the draft by swiping the first row and
 * tapping the revealed delete button. The second test builds the drafts screen directly and opens
 * a draft by tapping its title. The editor must then show the subject, both text blocks and an
 * enabled preview button.
 */
package cn.minovio.hll.activity.user.managerproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Draft posts from Mine → 内容管理: the list with its count in the title, swipe to delete one. */
@RunWith(RobolectricTestRunner.class)
public class DraftPostsActivityTest {

    @Test
    public void listsDraftsAndDeletesOneBySwipe() throws Exception {
        AppRunner.login("13800000001", "123456");
        ContentManagementActivity content = Robolectric.buildActivity(ContentManagementActivity.class).setup().get();
        content.findViewById(R.id.layoutDraftPosts).performClick();
        Activity drafts = AppRunner.follow(content, 2000);
        AppRunner.idle(1500);
        TextView title = (TextView) drafts.findViewById(R.id.title_center);
        // One draft for this account, so the title reads 草稿 1.
        assertEquals("草稿 1", title.getText().toString());
        String shown = AppRunner.screenText(drafts);
        assertTrue(shown, shown.contains("写生草稿"));
        assertFalse(shown, shown.contains("油画的底色"));

        // Swiping row 0 reveals the delete action, and the tap then searches the whole window for
        // its text.
        AppRunner.swipeLeft((ListView) drafts.findViewById(R.id.listView), 0);
        AppRunner.tap(drafts.getWindow().getDecorView(), "删除");
        AppRunner.idle(1500);
        // The same title view is read again, so the screen must update its count in place after
        // the delete.
        assertEquals("草稿 0", title.getText().toString());
        assertFalse(AppRunner.screenText(drafts).contains("写生草稿"));
    }

    /** Editing: a draft opens in the post editor with its title and blocks, ready for the preview. */
    @Test
    public void opensDraftInPostEditor() throws Exception {
        AppRunner.login("13800000004", "123456");
        Activity drafts = Robolectric.buildActivity(DraftPostsActivity.class).setup().get();
        AppRunner.tap(drafts.getWindow().getDecorView(), "山居笔记");
        Activity editor = AppRunner.follow(drafts, 2000);
        AppRunner.idle(1500);
        assertEquals("山居笔记", ((TextView) editor.findViewById(R.id.subject)).getText().toString());
        String blocks = AppRunner.screenText(editor);
        assertTrue(blocks, blocks.contains("雨后山色最好。") && blocks.contains("记一笔，改日再写。"));
        // The preview button must be enabled once the draft's subject and blocks are loaded into
        // the editor.
        assertTrue(editor.findViewById(R.id.preview).isEnabled());
    }
}

/*
 * Composes a post in the post editor and checks it through preview and publishing. The first test
 * picks a gallery picture and a work card, each through a screen whose result is handed back to
 * the editor. It then previews the post, publishes it from the preview and checks the author's
 * list on the server. The composed post lives in the static PublishPostsActivity.product, which
 * the preview reads. The second test shows that a title and one text block are enough to enable
 * preview.
 */
package cn.minovio.hll.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing a post from the user page's Posts tab: title, text, a gallery picture and a work card. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostsActivityTest {

    @Test
    public void composesPostPreviewsAndPublishesIt() throws Exception {
        // The field is static and outlives a test in the same JVM, so it is cleared before the
        // editor is built.
        PublishPostsActivity.product = null; // a post an earlier test class left open in the same JVM
        AppRunner.login("13800000002", "123456");
        // Puts a green picture named studio.png in the device gallery, so that the picker can
        // offer it.
        AppRunner.addGalleryImage("studio.png", Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishPostsActivity.class).putExtras(new android.os.Bundle());
        PublishPostsActivity posts = Robolectric.buildActivity(PublishPostsActivity.class, intent).setup().get();
        AppRunner.idle(300);

        ((EditText) posts.findViewById(R.id.subject)).setText("画室一日");
        ((EditText) posts.findViewById(R.id.text)).setText("早上画了江边。");

        posts.findViewById(R.id.insert_pic).performClick();
        Activity picker = AppRunner.follow(posts, 2000);
        // Picks grid position 1, which the assertions below expect to be studio.png.
        shadowOf((GridView) picker.findViewById(R.id.grid)).performItemClick(1);
        picker.findViewById(R.id.commit).performClick();
        // Hands the picker's result back to the editor, which then inserts the picture into the
        // post.
        AppRunner.returnResult(posts, picker);

        posts.findViewById(R.id.insert_posts).performClick();
        Activity cards = AppRunner.follow(posts, 2000);
        EditText search = (EditText) cards.findViewById(R.id.edit_search);
        search.setText("珠江");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Taps the found card 珠江夜色; the card list's result is then returned to the editor.
        AppRunner.tap(cards.getWindow().getDecorView(), "珠江夜色");
        AppRunner.returnResult(posts, cards);

        // Preview is enabled only once the post has content to show.
        assertTrue(posts.findViewById(R.id.preview).isEnabled());
        posts.findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(posts).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("POST_IMGS").contains("studio.png"));
        // json_content holds the body blocks in order: the text, the picture by its file name and
        // the work card by its title.
        String content = PublishPostsActivity.product.json_content;
        assertEquals("画室一日", PublishPostsActivity.product.title);
        assertTrue(content, content.contains("早上画了江边。") && content.contains("studio.png") && content.contains("珠江夜色"));

        // the preview shows the title; its 发布 uploads the picture and publishes; the post is then on the author's list
        TopicDetailActivity shown = Robolectric.buildActivity(TopicDetailActivity.class, preview).setup().get();
        assertTrue(AppRunner.screenText(shown), AppRunner.screenText(shown).contains("画室一日"));
        // Publishing from the preview uploads the picture first, then sends the post, and
        // afterwards opens the author's user page.
        AppRunner.clickAndWait(shown, R.id.publish);
        assertEquals(UserPageNewActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        // Asks the server for the user's posts with publish_type=1; a pic_url under the uploads
        // address shows that the picture was uploaded and not sent as a local path.
        String list = AppRunner.post("user/share", "visit_user_id=" + User.getUser().user_id + "&publish_type=1");
        assertTrue(list, list.contains("画室一日") && list.contains("\"pic_url\":\"https://www.mall.example/uploads/"));
    }

    @Test
    public void aTitleAndOneTextBlockCanBePreviewed() throws Exception {
        PublishPostsActivity.product = null;
        AppRunner.login("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishPostsActivity.class).putExtras(new android.os.Bundle());
        PublishPostsActivity posts = Robolectric.buildActivity(PublishPostsActivity.class, intent).setup().get();
        AppRunner.idle(300);

        ((EditText) posts.findViewById(R.id.subject)).setText("随笔");
        ((EditText) posts.findViewById(R.id.text)).setText("今天没有画画。");
        // The idle lets the editor react to the typed text before the preview button is checked.
        AppRunner.idle(300);
        assertTrue(posts.findViewById(R.id.preview).isEnabled());
        posts.findViewById(R.id.preview).performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }
}

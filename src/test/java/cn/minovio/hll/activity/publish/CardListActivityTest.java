/*
 * Drives the card search of the post editor with three keywords and checks the text on screen
 * after each one. A published post must be found, while a draft and a work off the shelf must not
 * appear. The test logs in as the seller who owns all three items before the screen is built.
 */
package cn.minovio.hll.activity.publish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the card search of the post editor offers: published posts and works on show, no drafts, nothing off the shelf. */
@RunWith(RobolectricTestRunner.class)
public class CardListActivityTest {

    @Test
    public void findsPublishedPostsButNoDraftsOrOffShelfWorks() throws Exception {
        AppRunner.login("13800000002", "123456");
        Bundle bundle = new Bundle();
        // The extras "type" and "FromType" are both set to 0 for this screen.
        bundle.putInt("type", 0);
        bundle.putInt("FromType", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardListActivity.class).putExtras(bundle);
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class, intent).setup().get();

        // The first call must find the published post 油画的底色; the other two must not list 写生草稿 or
        // 溪山小景, even though their keywords match.
        assertTrue(search(cards, "油画").contains("油画的底色"));
        assertFalse(search(cards, "写生").contains("写生草稿"));
        assertFalse(search(cards, "溪山").contains("溪山小景"));
    }

    /**
     * Types the keyword, fires the keyboard's search action, waits 1.5 s for the answer and
     * returns every text on screen, so callers test by substring.
     */
    private static String search(CardListActivity cards, String keyword) throws Exception {
        EditText box = (EditText) cards.findViewById(R.id.edit_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle(1500);
        return AppRunner.screenText(cards);
    }
}

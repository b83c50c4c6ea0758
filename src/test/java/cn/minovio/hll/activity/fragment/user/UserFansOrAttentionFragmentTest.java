/*
 * Follows a fan back and checks the following list that results. The test logs in, opens Mine and
 * reaches the fans screen from it, taps follow on 陈远's row, then opens the following screen from
 * the same Home and finds him there. A search for "苏" hides him and an empty search brings him
 * back. Unfollowing through the confirm dialog and searching again removes him. The follow
 * relation lives on the server, so each screen sees what the earlier steps stored.
 */
package cn.minovio.hll.activity.fragment.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.common.UserAttentionActivity;
import cn.minovio.hll.activity.user.common.UserFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Following a fan back puts them in one's following list, which a search narrows. */
@RunWith(RobolectricTestRunner.class)
public class UserFansOrAttentionFragmentTest {

    @Test
    public void followFanBackThenFindAndUnfollow() throws Exception {
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(1000);

        home.findViewById(R.id.layoutFans).performClick();
        // The screen that Home started on the tap, built so that its views can be driven.
        final Activity fans = AppRunner.follow(home, 3000);
        assertTrue(fans instanceof UserFansActivity);
        // The fans list arrives asynchronously, so the test polls until 陈远's row is laid out
        // before tapping it.
        AppRunner.await(() -> followButtonOf(fans, "陈远") != null, 10000);
        followButtonOf(fans, "陈远").performClick();
        AppRunner.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        home.findViewById(R.id.layouAttentions).performClick();
        final Activity following = AppRunner.follow(home, 3000);
        assertTrue(following instanceof UserAttentionActivity);
        // The following list is loaded afresh from the server, so waiting for 陈远 here shows that
        // the follow-back was stored.
        AppRunner.await(() -> followButtonOf(following, "陈远") != null, 10000);
        assertNotNull(followButtonOf(following, "陈远"));

        EditText search = (EditText) following.findViewById(R.id.edit_search);
        search.setText("苏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "苏" does not match 陈远, so the disappearance of his row shows that the filter was
        // applied.
        AppRunner.await(() -> followButtonOf(following, "陈远") == null, 10000);
        assertNull(AppRunner.withText(following.findViewById(R.id.listview), "陈远"));

        // An empty keyword brings back the full following list.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.await(() -> followButtonOf(following, "陈远") != null, 10000);
        followButtonOf(following, "陈远").performClick();
        // Unfollowing asks for confirmation first; the dialog's 确定 button sends the request.
        AppRunner.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppRunner.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Running the search again reloads the list, so the unfollow must be reflected in the
        // server's answer.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.await(() -> followButtonOf(following, "陈远") == null, 10000);
        assertNull(AppRunner.withText(following.findViewById(R.id.listview), "陈远"));
    }

    /** The follow button on the list row that shows this name (null when no row does). */
    private static View followButtonOf(Activity screen, String name) {
        // Only rows that are currently laid out are scanned, so a row scrolled off screen counts
        // as absent.
        ListView list = (ListView) screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i).findViewById(R.id.ivUserAttention);
            }
        }
        return null;
    }
}

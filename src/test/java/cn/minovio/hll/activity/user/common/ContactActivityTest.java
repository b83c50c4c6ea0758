package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F3: find friends lists recommended artists, finds a user by name, and the one followed shows under 关注. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void recommendSearchFollowAndSeeInFollowing() throws Exception {
        AppRunner.login("13800000005", "123456");
        // as Discover's fourth tile opens it
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        final ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtras(extras)).setup().get();
        AppRunner.waitUntil(() -> row(contacts, "苏青") != null, 10000);
        assertNotNull(row(contacts, "林墨"));

        contacts.findViewById(R.id.tianjia).performClick();
        AppRunner.idle(500);
        EditText search = (EditText) shownPage(contacts).findViewById(R.id.edit_search);
        search.setText("苏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.waitUntil(() -> row(contacts, "苏青") != null, 10000);
        assertNull(row(contacts, "林墨"));
        row(contacts, "苏青").findViewById(R.id.follow).performClick();
        AppRunner.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        contacts.findViewById(R.id.guanzhu).performClick();
        final EditText followSearch = (EditText) shownPage(contacts).findViewById(R.id.edit_search);
        followSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.waitUntil(() -> row(contacts, "苏青") != null, 10000);
        assertNotNull(row(contacts, "苏青"));

        // unfollow again (after confirming), which leaves the stored follows as they were
        row(contacts, "苏青").findViewById(R.id.follow).performClick();
        AppRunner.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppRunner.waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The page of the pager that is on screen now. */
    private static View shownPage(ContactActivity contacts) {
        ViewPager pager = (ViewPager) contacts.findViewById(R.id.pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The list row on the shown page that shows this name, or null. */
    private static View row(ContactActivity contacts, String name) {
        ListView list = (ListView) shownPage(contacts).findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

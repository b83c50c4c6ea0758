package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import cn.minovio.hll.widget.QRCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find friends lists recommended artists, finds a user by name, and the one followed shows under 关注. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void recommendSearchFollowAndSeeInFollowing() throws Exception {
        final ContactActivity contacts = open("13800000005");
        AppRunner.await(() -> row(contacts, "苏青") != null, 10000);
        assertNotNull(row(contacts, "林墨"));

        contacts.findViewById(R.id.tianjia).performClick();
        AppRunner.idle(500);
        EditText search = (EditText) shownPage(contacts).findViewById(R.id.edit_search);
        search.setText("苏");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.await(() -> row(contacts, "苏青") != null, 10000);
        assertNull(row(contacts, "林墨"));
        row(contacts, "苏青").findViewById(R.id.follow).performClick();
        AppRunner.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // clearing the box brings back the QR card panel instead of the results
        search.setText("");
        assertTrue(shownPage(contacts).findViewById(R.id.qr_code_view).isShown());
        assertFalse(shownPage(contacts).findViewById(R.id.swiperefreshlayout).isShown());

        contacts.findViewById(R.id.guanzhu).performClick();
        final EditText followSearch = (EditText) shownPage(contacts).findViewById(R.id.edit_search);
        followSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.await(() -> row(contacts, "苏青") != null, 10000);
        assertNotNull(row(contacts, "苏青"));

        // unfollow again (after confirming), which leaves the stored follows as they were
        row(contacts, "苏青").findViewById(R.id.follow).performClick();
        AppRunner.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppRunner.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** 添加 → 我的二维码 shows the server's QR image of the user's link, which can then be saved. */
    @Test
    public void myCodeLoadsFromServerThenSaves() throws Exception {
        ContactActivity contacts = open("13800000001");
        contacts.findViewById(R.id.tianjia).performClick();
        AppRunner.idle(500);
        contacts.findViewById(R.id.my_code).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof QRCodeDialog);

        // save does something only once the code image has arrived
        ShadowToast.reset();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            card.findViewById(R.id.save).performClick();
            AppRunner.idle(100);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
    }

    /** Logs in and opens find-friends as Discover's fourth tile does. */
    private static ContactActivity open(String phone) throws Exception {
        AppRunner.login(phone, "123456");
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        return Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtras(extras)).setup().get();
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

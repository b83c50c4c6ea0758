/*
 * Edits nickname, area and sex from ProfileActivity, each in its own editor started for a result.
 * Robolectric only records those starts, so the test builds each editor from the recorded intent,
 * drives it and hands its result back through returnResult, as the system would. Each edit is then
 * awaited on the stored User, and the user page, opened by user_id, must show the new nickname.
 */
package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.AreaActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.entity.Area;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A new nickname (an empty one is refused), area and sex are saved; the user page shows the name. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void editNicknameAndAreaShowOnUserPage() throws Exception {
        AppRunner.login("13800000005", "123456");
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        AppRunner.idle(500);

        profile.findViewById(R.id.layoutUserName).performClick();
        // The recorded request carries both the intent to build the editor from and the request
        // code that returnResult sends back.
        IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        SetUserNameActivity name = Robolectric.buildActivity(SetUserNameActivity.class, request.intent).setup().get();
        name.findViewById(R.id.ivClear).performClick();
        name.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // An empty name is refused with a toast and the editor stays open.
        assertTrue(!name.isFinishing());
        // a name longer than 16 characters is cut to 16
        EditText field = (EditText) name.findViewById(R.id.etUserName);
        // Eighteen characters are typed but the field keeps 16, so a limit on the field cuts the
        // input.
        field.setText("一二三四五六七八九十一二三四五六七八");
        assertEquals(16, field.length());
        field.setText("周末画画");
        name.findViewById(R.id.tvSave).performClick();
        returnResult(profile, request, name);
        AppRunner.await(() -> "周末画画".equals(User.getUser().getNickname()), 10000);

        profile.findViewById(R.id.layoutUserArea).performClick();
        request = shadowOf(profile).getNextStartedActivityForResult();
        AreaActivity provinces = Robolectric.buildActivity(AreaActivity.class, request.intent).setup().get();
        pick(provinces, "浙江");
        AreaActivity cities = (AreaActivity) AppRunner.follow(provinces, 3000);
        pick(cities, "杭州");
        // The province screen, not the city screen, holds the result, so it must be finishing once
        // a city is picked.
        returnResult(profile, request, provinces);
        AppRunner.await(() -> "杭州".equals(User.getUser().getCity()), 10000);
        TextView area = (TextView) profile.findViewById(R.id.tvUserArea);
        // Province and city are shown joined by two spaces.
        assertEquals("浙江  杭州", area.getText().toString());

        profile.findViewById(R.id.layoutUserSex).performClick();
        request = shadowOf(profile).getNextStartedActivityForResult();
        SetUserSexActivity sex = Robolectric.buildActivity(SetUserSexActivity.class, request.intent).setup().get();
        sex.findViewById(R.id.layoutMan).performClick();
        // The back row closes the sex editor carrying the pick; sex 1 is then shown as "男".
        sex.findViewById(R.id.ll_backLayout).performClick();
        returnResult(profile, request, sex);
        AppRunner.await(() -> User.getUser().getSex() == 1, 10000);
        assertEquals("男", ((TextView) profile.findViewById(R.id.tvUserSex)).getText().toString());

        // the server holds the edits: the user page shows them
        Bundle extras = new Bundle();
        extras.putString("user_id", User.getUser().getUser_id());
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        // The user page loads from the server, so the test waits for the name before reading the
        // action-bar title.
        AppRunner.await(() -> AppRunner.screenText(page).contains("周末画画"), 10000);
        assertEquals("周末画画", ((TextView) page.findViewById(R.id.tv_actionbar_Name)).getText().toString());
    }

    /**
     * Finds the row whose Area name matches and clicks it with no view, using the position as the
     * id too; a missing name throws AssertionError, so a list without it fails the test.
     */
    private static void pick(AreaActivity screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Area) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Hands the finished screen's result to the profile, which then saves the edit. */
    private static void returnResult(ProfileActivity profile, IntentForResult request, Activity done) {
        // callOnActivityResult delivers the editor's result code and data under the original
        // request code, and only a finishing editor has a result to hand on.
        assertTrue(done.isFinishing());
        shadowOf(profile).callOnActivityResult(request.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}

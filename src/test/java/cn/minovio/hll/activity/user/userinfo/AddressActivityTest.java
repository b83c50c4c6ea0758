package cn.minovio.hll.activity.user.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Addresses are added (a bad phone number is refused), made default one at a time, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private AddressActivity list;
    private Intent request;

    @Test
    public void addChooseDefaultAndDelete() throws Exception {
        AppRunner.login("13800000003", "123456");
        // as ProfileActivity opens it
        list = Robolectric.buildActivity(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)).setup().get();
        AppRunner.idle(500);

        AddressAddActivity form = open(null);
        type(form, "陈远", "1380-0000", "北京市东城区东四北大街 1 号");
        form.findViewById(R.id.title_right_text).performClick();
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editPhone)).setText("138 0000 0003");
        save(form, R.id.title_right_text);

        form = open(null);
        type(form, "陈远", "13800000003", "北京市朝阳区工体北路 2 号");
        save(form, R.id.def);
        assertEquals("[默认]北京市朝阳区工体北路 2 号", detail(1));

        // the first address becomes the default, the second no longer is
        save(open(0), R.id.def);
        assertEquals("[默认]北京市东城区东四北大街 1 号", detail(0));
        assertEquals("北京市朝阳区工体北路 2 号", detail(1));

        save(open(1), R.id.del);
        save(open(0), R.id.del);
        assertEquals(0, ((ListView) list.findViewById(R.id.listview)).getCount());
    }

    /** Taps add (row null) or a row's edit button and opens the form as the app starts it. */
    private AddressAddActivity open(Integer row) throws Exception {
        if (row == null) {
            list.add(null);
        } else {
            ((ListView) list.findViewById(R.id.listview)).getChildAt(row).findViewById(R.id.edit).performClick();
        }
        request = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddressAddActivity.class, request).setup().get();
    }

    private static void type(Activity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) form.findViewById(R.id.editDetail)).setText(detail);
    }

    /** Taps the button, waits until the form closes and hands its result to the list, which reloads. */
    private void save(AddressAddActivity form, int button) throws Exception {
        form.findViewById(button).performClick();
        AppRunner.await(form::isFinishing, 10000);
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppRunner.idle(1500);
    }

    private String detail(int row) {
        return ((TextView) ((ListView) list.findViewById(R.id.listview)).getChildAt(row).findViewById(R.id.detail)).getText().toString();
    }
}

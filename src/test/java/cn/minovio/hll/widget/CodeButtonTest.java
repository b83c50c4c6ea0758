package cn.minovio.hll.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The get-code button of the bind-phone screen is locked once tapped and given back when the server refuses to send. */
@RunWith(RobolectricTestRunner.class)
public class CodeButtonTest {

    @Test
    public void getCodeLocksUntilTheServerRefusesTheNumber() throws Exception {
        AppRunner.login("13800000001", "123456");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class);
        Activity screen = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        CodeButton getCode = (CodeButton) screen.findViewById(R.id.get_code);
        String words = getCode.getText().toString();
        ((EditText) screen.findViewById(R.id.phone)).setText("123");
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRunner.idle(100);
        }
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertEquals(words, getCode.getText().toString());
    }
}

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
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A5: the get-code button of the bind-phone screen is locked once tapped and given back when the server refuses to send. */
@RunWith(RobolectricTestRunner.class)
public class CodeButtonTest {

    @Test
    public void getCodeLocksUntilTheServerRefusesTheNumber() throws Exception {
        AppRunner.startServer();
        HttpEntity entity = new HttpEntity();
        entity.params = new HashMap<>();
        entity.params.put("mobile", "13800000001");
        entity.params.put("password", CommonValue.Sha1Md5Password("123456"));
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                User.saveUser(JSON.parseObject(JSON.parseObject(response).getString("user_data"), User.class));
            }

            @Override
            public void onFailure(String responseTip, String response) {
            }
        };
        APIServiceManager.requestAPIService(RuntimeEnvironment.getApplication(), APIServiceManager.POST_METHOD,
                entity, "https://api.shop.example/api/user/login", null);
        for (int i = 0; i < 100 && User.getUser() == null; i++) {
            AppRunner.idle(100);
        }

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

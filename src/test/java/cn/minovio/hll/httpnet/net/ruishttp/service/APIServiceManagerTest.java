/*
 * Sends the same login through APIServiceManager three times: with the right password, with a
 * wrong one, and to an address that cannot answer. Each callback records whether it ran on the
 * main looper. The first answer is returned as a string, and a callback off the main thread shows
 * up as "off main " and fails the exact checks.
 */
package cn.minovio.hll.httpnet.net.ruishttp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request layer: success, a server refusal and a transport failure each reach the right callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class APIServiceManagerTest {

    private static final String LOGIN = "https://api.shop.example/api/user/login";

    @Test
    public void answersReachTheirCallbackOnTheMainThread() throws Exception {
        AppRunner.startServer();
        String user = login(LOGIN, "123456", "user_data");
        assertTrue(user, user.startsWith("ok ") && user.contains("\"mobile\":\"13800000001\""));
        // A server refusal reaches onFailure with the server's tip and an empty JSON body.
        assertEquals("failure 密码错误 {}", login(LOGIN, "654321", null));
        // When the request cannot complete, onFailure gets the network tip and a null body.
        assertEquals("failure 网络异常，请稍后重试 null", login("http://127.0.0.1:9/api/user/login", "123456", null));
    }

    /** Logs the seeded user in and returns what the listener was handed. */
    private String login(String url, String password, String field) throws Exception {
        final List<String> got = new ArrayList<>();
        HttpEntity entity = new HttpEntity();
        entity.who = this;
        entity.params = new HashMap<>();
        entity.params.put("mobile", "13800000001");
        entity.params.put("password", CommonValue.Sha1Md5Password(password));
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                got.add((Looper.myLooper() == Looper.getMainLooper() ? "ok " : "off main ") + response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                got.add((Looper.myLooper() == Looper.getMainLooper() ? "failure " : "off main ")
                        + responseTip + " " + response);
            }
        };
        // The success case passes "user_data" as the last argument and the two failure cases pass
        // null.
        APIServiceManager.requestAPIService(RuntimeEnvironment.getApplication(), APIServiceManager.POST_METHOD, entity, url, field);
        // Polls up to 100 times 100 ms; if no callback comes, "no answer" makes the calling
        // assertion fail.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            AppRunner.idle(100);
        }
        return got.isEmpty() ? "no answer" : got.get(0);
    }
}

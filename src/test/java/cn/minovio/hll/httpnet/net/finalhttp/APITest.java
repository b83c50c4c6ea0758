/*
 * Calls the API layer's login and userInfo through one CallBack. Every callback event is written
 * into got, so each request can be checked as one string of events in order. A refused login must
 * give failure then end, and a good login gives success then end. Once the logged-in user is
 * saved, userInfo must return the same user.
 */
package cn.minovio.hll.httpnet.net.finalhttp;

import static org.junit.Assert.assertEquals;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The afinal API layer: a refused login reaches failure, a login and the user's own info come back as entities. */
@RunWith(RobolectricTestRunner.class)
public class APITest {

    /**
     * Callback events in arrival order; user is the user from the last success.
     */
    private final List<String> got = new ArrayList<>();
    private User user;

    @Test
    public void loginThenUserInfoWithTheSessionThatLoginGave() throws Exception {
        AppRunner.startServer();
        API.login("13800000001", CommonValue.Sha1Md5Password("654321"), callBack());
        // A wrong password comes back as failure with error number 5000 and the server's message,
        // followed by end.
        assertEquals("failure 5000 密码错误, end", await());

        API.login("13800000001", CommonValue.Sha1Md5Password("123456"), callBack());
        assertEquals("success 林墨, end", await());
        // Saving the returned user gives userInfo, which takes no user arguments, a session to
        // use.
        User.saveUser(user);

        API.userInfo(callBack());
        assertEquals("success 林墨, end", await());
        assertEquals("13800000001", user.getMobile());
    }

    private CallBack<ResultUserInfo> callBack() {
        // Clearing here means each await sees only the events of the request that follows.
        got.clear();
        return new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(ResultUserInfo data) {
                user = data.getRESPONSE_INFO().getUser_data();
                got.add("success " + user.getNickname());
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                got.add("failure " + errorNo + " " + strMsg);
            }

            @Override
            public void end() {
                got.add("end");
            }
        };
    }

    private String await() throws Exception {
        // Polls up to 100 times 100 ms for end, then returns whatever arrived, so a request that
        // never ends shows up as a wrong string.
        for (int i = 0; i < 100 && !got.contains("end"); i++) {
            AppRunner.idle(100);
        }
        return String.join(", ", got);
    }
}

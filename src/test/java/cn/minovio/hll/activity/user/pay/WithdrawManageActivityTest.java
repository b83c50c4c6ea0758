/*
 * Walks the withdrawal-account screen reached from the wallet. Alipay starts authorized and WeChat
 * does not. Authorizing WeChat needs a real name and then WeChat's answer, and tapping the
 * authorized WeChat row again removes it after a confirmation. WeChat's answer arrives as a
 * broadcast carrying a UserData object, and the server log shows that its openid reached the
 * server.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.wxapi.WXEntryActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Authorizing a WeChat withdrawal account through WeChat, then removing it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawManageActivityTest {

    @Test
    public void weChatAccountIsAddedWithARealNameAndRemoved() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000001");
        wallet.findViewById(R.id.layoutDetail).performClick();
        Activity manage = AppRunner.follow(wallet, 3000);
        AppRunner.idle(1000);
        Button alipay = manage.findViewById(R.id.radio_alipay);
        Button wechat = manage.findViewById(R.id.radio_wechat);
        assertEquals("已授权", alipay.getText().toString());
        assertEquals("授权", wechat.getText().toString());

        wechat.performClick();
        Activity auth = AppRunner.follow(manage, 3000);
        auth.findViewById(R.id.pay).performClick();
        // Submitting with the name still empty only gives a toast asking for the real name.
        assertEquals("请输入微信帐号的真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.name)).setText("林墨");
        auth.findViewById(R.id.pay).performClick();
        // the tap asks WeChat to authorize; WeChat answers with the account's openid, which the server gets
        WXEntryActivity.UserData weChat = new WXEntryActivity.UserData();
        // nanoTime makes the openid unique per run, so the log search below cannot match a line
        // left by an earlier test.
        weChat.openid = "wx-openid-" + System.nanoTime();
        // The screen reacts to the WECHAT_SUCCESS action, so sending it with the user data has the
        // same effect as WeChat answering.
        auth.sendBroadcast(new Intent(CommonValue.WECHAT_SUCCESS).putExtra(IntentParam.USERDATA, weChat));
        AppRunner.idle(1500);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("openid=" + weChat.openid));
        assertTrue(auth.isFinishing());
        // The finished auth screen's result is handed back to the manage screen by hand; only then
        // does the manage screen reload and show 已授权 for WeChat.
        AppRunner.returnResult(manage, auth);
        AppRunner.idle(1500);
        assertEquals("已授权", wechat.getText().toString());

        wechat.performClick();
        // Removal goes through a confirmation dialog; asserting the result of clickText makes a
        // missing 确定 button fail the test.
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppRunner.idle(1500);
        assertEquals("授权", wechat.getText().toString());
    }
}

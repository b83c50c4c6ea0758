/*
 * Withdraws from the wallet to the Alipay account. A wrong pay password is refused and the screen
 * stays open. A right one submits the request, takes the amount from the cached user's cash and
 * closes the screen. The daily limit then blocks any further withdrawal. The screen has to be
 * reopened through openWithdraw after each success, because a successful withdrawal finishes it.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing to the authorized Alipay account, with the pay password and the daily limit (2000). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    static Activity openWithdraw(WalletActivity wallet) throws Exception {
        wallet.findViewById(R.id.layoutWithdraw).performClick();
        Activity withdraw = AppRunner.follow(wallet, 3000);
        AppRunner.idle(1000);
        // Alipay is chosen as the target right after the screen opens, before any amount is typed.
        withdraw.findViewById(R.id.alipay).performClick();
        return withdraw;
    }

    static void withdraw(Activity screen, String amount, String payPassword) throws Exception {
        ((EditText) screen.findViewById(R.id.price)).setText(amount);
        screen.findViewById(R.id.pay).performClick();
        // The password is typed with the payment tests' helper, after the amount is set and pay is
        // tapped.
        PayActivityTest.typePayPassword(payPassword);
    }

    @Test
    public void withdrawalNeedsThePayPasswordAndStopsAtTheDailyLimit() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000001");
        Activity screen = openWithdraw(wallet);
        double cash = User.getUser().getCash();
        withdraw(screen, "500", "111111");
        assertEquals("支付密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        withdraw(screen, "500", "246810");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(cash - 500, User.getUser().getCash(), 0.001);

        // Worked limit: 2000 a day minus the 500 just taken leaves 1500.00, which the reopened
        // screen shows; withdrawing exactly 1500 still succeeds, so reaching the limit exactly is
        // allowed.
        screen = openWithdraw(wallet);
        assertTrue(AppRunner.screenText(screen).contains("今日还可提 1500.00 元"));
        withdraw(screen, "1500", "246810");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        screen = openWithdraw(wallet);
        // With 2000 already withdrawn today, even 10 is refused and the screen stays open.
        withdraw(screen, "10", "246810");
        assertEquals("今日提现已达上限", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void typingADecimalPointFirstIsKept() throws Exception {
        Activity screen = openWithdraw(WalletActivityTest.open("13800000001"));
        EditText price = (EditText) screen.findViewById(R.id.price);
        // Appending to the Editable goes through the field's input filters as typing would, so
        // this checks that a leading point is not dropped.
        price.getText().append(".");
        price.getText().append("5");
        assertEquals(".5", price.getText().toString());
        assertFalse(screen.isFinishing());
    }
}

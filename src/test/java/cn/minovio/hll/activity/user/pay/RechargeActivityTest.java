/*
 * Tests the top-up screen reached from the wallet. An amount above the limit is refused before
 * paying. A payment that comes back cancelled leaves the stored balance unchanged. A lone decimal
 * point is refused as a malformed amount and cleared from the field.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Topping up; the Alipay stand-in pays nothing, so the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void topUpOverTheMaximumIsRefusedAndAnUnpaidOneLeavesTheBalance() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000006");
        // The balance before topping up, compared at the end with a tolerance of 0.001.
        double cash = User.getUser().getCash();
        wallet.findViewById(R.id.layoutRecharge).performClick();
        Activity recharge = AppRunner.follow(wallet, 3000);
        EditText price = recharge.findViewById(R.id.price);
        price.setText("2000000");
        recharge.findViewById(R.id.alipay).performClick();
        recharge.findViewById(R.id.pay).performClick();
        // 2000000 is over the 1000000 cap, so the request stops here and the toast states the cap.
        assertEquals("单次充值金额最高1000000元", ShadowToast.getTextOfLatestToast());

        // 100 is within the cap; the Alipay choice from the first try is still selected.
        price.setText("100");
        recharge.findViewById(R.id.pay).performClick();
        AppRunner.idle(2000);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        // The stored balance is checked as well as the screen, since a cancelled payment must not
        // add the 100.
        assertEquals(cash, User.getUser().getCash(), 0.001);
    }

    @Test
    public void aLoneDecimalPointGetsTheFormatMessage() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000006");
        wallet.findViewById(R.id.layoutRecharge).performClick();
        Activity recharge = AppRunner.follow(wallet, 3000);
        EditText price = recharge.findViewById(R.id.price);
        // The field now holds only '.', which cannot be read as an amount.
        price.getText().append(".");
        recharge.findViewById(R.id.alipay).performClick();
        recharge.findViewById(R.id.pay).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // The refusal also empties the field.
        assertEquals("", price.getText().toString());
        assertFalse(recharge.isFinishing());
    }
}

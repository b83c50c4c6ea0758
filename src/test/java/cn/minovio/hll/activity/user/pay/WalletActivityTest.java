/*
 * Drives the wallet screen: it logs in a seeded account, checks that the balance view shows the
 * user's cash formatted by PriceUtil, then opens the fund history and looks for a recharge of
 * +5000.00. The static open helper is reused by the withdrawal tests, which need a wallet already
 * on screen.
 */
package cn.minovio.hll.activity.user.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.PriceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet with its balance and the fund history. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** Opens the wallet as the Mine tab's 我的钱包 row does (the test below takes that row itself). */
    public static WalletActivity open(String phone) throws Exception {
        AppRunner.login(phone, "123456");
        // setup() takes the activity through its lifecycle up to resume, so its views exist; the
        // idle that follows gives the screen time to load before callers read it.
        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        AppRunner.idle(1500);
        return screen;
    }

    @Test
    public void walletShowsTheBalanceAndTheFundHistory() throws Exception {
        WalletActivity wallet = (WalletActivity) AppRunner.fromMine("13800000006", "123456", R.id.layoutMyWallet);
        assertEquals(PriceUtil.getFormatFromDouble(User.getUser().getCash()), ((TextView) wallet.findViewById(R.id.yue)).getText().toString());
        assertTrue(AppRunner.screenText(wallet).contains("修改支付密码"));
        wallet.findViewById(R.id.layoutAccount).performClick();
        Activity history = AppRunner.follow(wallet, 3000);
        AppRunner.idle(1500);
        String shown = AppRunner.screenText(history);
        assertTrue(shown, shown.contains("资金明细") && shown.contains("充值") && shown.contains("+5000.00"));
    }
}

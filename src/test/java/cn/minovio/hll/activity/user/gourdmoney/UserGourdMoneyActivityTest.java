/*
 * Walks the coin screens, starting from a logged-in wallet that WalletActivityTest.open provides.
 * The wallet's coin row leads to the coin activity. Each later step either clicks inside that
 * activity or follows it to a new screen. The checks compare the shown balance with the session
 * user's coin_num and look for a known item in the spending tab. They also look for fixed labels
 * and an amount on the history screen and on the invitation screen.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.pay.WalletActivity;
import cn.minovio.hll.activity.user.pay.WalletActivityTest;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gourd coins: the count, where to spend them, the history and the invitations. */
@RunWith(RobolectricTestRunner.class)
public class UserGourdMoneyActivityTest {

    @Test
    public void coinPageShowsCountSpendingHistoryAndInvitations() throws Exception {
        WalletActivity wallet = WalletActivityTest.open("13800000001");
        wallet.findViewById(R.id.layoutHulu).performClick();
        Activity coins = AppRunner.follow(wallet, 3000);
        AppRunner.idle(1500);
        // The balance must equal the string held by the session's User, so a count that differs
        // from the session's copy fails here.
        assertEquals(User.getUser().coin_num, ((TextView) coins.findViewById(R.id.tvUserAvailableCredit)).getText().toString());
        coins.findViewById(R.id.tv_userGourdConsumption).performClick();
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(coins).contains("青花小盏"));

        coins.findViewById(R.id.ll_rightLayout).performClick();
        Activity history = AppRunner.follow(coins, 3000);
        AppRunner.idle(1500);
        String shown = AppRunner.screenText(history);
        // Passing the screen text as the assertion message shows what was actually on screen when
        // a label or the amount is missing.
        assertTrue(shown, shown.contains("收支明细") && shown.contains("发布作品奖励") && shown.contains("500"));

        // The click goes to the coin activity, not to the history screen. Its obtain tab shows the
        // invite button that is tapped next.
        coins.findViewById(R.id.tv_userGourdObtain).performClick();
        AppRunner.idle(500);
        assertTrue(AppRunner.clickText(coins.getWindow().getDecorView(), "去邀请"));
        Activity invite = AppRunner.follow(coins, 3000);
        AppRunner.idle(1500);
        shown = AppRunner.screenText(invite);
        assertTrue(shown, shown.contains("已邀请：1人") && shown.contains("被邀请的用户"));
    }
}

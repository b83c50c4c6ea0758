package cn.minovio.hll.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.newdetail.PrivateOfferTest;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.pay.PayActivity;
import cn.minovio.hll.entity.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The trade helper under the Messages tab: the seller accepts an offer, the buyer then goes to pay its order. */
@RunWith(RobolectricTestRunner.class)
public class TradeHelperActivityTest {

    /** Home → 消息 → 交易助手, signed in as phone; page 2 switches to 我买入的. */
    static Activity tradeHelper(String phone, int page) throws Exception {
        AppRunner.login(phone, "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(2).performClick();
        AppRunner.idle(500);
        home.findViewById(R.id.tvTradeHelper).performClick();
        Activity helper = AppRunner.follow(home, 3000);
        if (page == 2) {
            helper.findViewById(R.id.tvTradeBuy).performClick();
        }
        AppRunner.idle(1500);
        // the newest item is at the top of the list
        ((ListView) helper.findViewById(R.id.listview)).setSelection(0);
        AppRunner.idle(300);
        return helper;
    }

    /** The shown TextView under root whose text starts with prefix, or null. */
    static TextView find(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button labelled label in the row whose message starts with msg. */
    static void tap(Activity helper, String msg, String label) {
        TextView title = find(helper.getWindow().getDecorView(), msg);
        assertNotNull(AppRunner.screenText(helper), title);
        TextView button = find((View) title.getParent(), label);
        assertNotNull(AppRunner.screenText(helper), button);
        button.performClick();
    }

    @Test
    public void sellerAcceptsAndBuyerPays() throws Exception {
        String price = "" + (3000 + System.nanoTime() % 1000);
        PrivateOfferTest.offer(price);

        Activity seller = tradeHelper("13800000001", 1);
        tap(seller, "陈远 出价 ¥" + price, "接受");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        AppRunner.idle(1500);
        assertEquals("已接受，订单已生成", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(seller.getWindow().getDecorView(), "已接受 ¥" + price + "，订单已生成"));

        Activity buyer = tradeHelper("13800000003", 2);
        tap(buyer, "议价 ¥" + price + " 已接受", "去支付");
        Activity pay = AppRunner.follow(buyer, 3000);
        AppRunner.idle(1000);
        assertEquals(PayActivity.class, pay.getClass());
        // the order of the accepted offer loads: the work and the agreed price, nothing paid yet
        assertEquals("雨后的荔湾", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertTrue(AppRunner.screenText(pay), ((TextView) pay.findViewById(R.id.price)).getText().toString().contains(price));
    }

    @Test
    public void sellerCanCounterAnOffer() throws Exception {
        String price = "" + (3000 + System.nanoTime() % 1000);
        PrivateOfferTest.offer(price);

        Activity seller = tradeHelper("13800000001", 1);
        tap(seller, "陈远 出价 ¥" + price, "回价");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定回价？"));
    }

    /** 我卖出的: an unsold lot's 重新拍卖 → 下一步 → a new start price → 预览 → 发布. */
    @Test
    public void sellerReauctionsUnsoldLot() throws Exception {
        Activity seller = tradeHelper("13800000003", 1);
        tap(seller, "拍品流拍", "重新拍卖");
        Activity lot = AppRunner.follow(seller, 3000);
        AppRunner.idle(1500);
        lot.findViewById(R.id.submit).performClick();
        Activity info = AppRunner.follow(lot, 3000);
        AppRunner.idle(1500);
        ((EditText) info.findViewById(R.id.auction_price)).setText("800");
        info.findViewById(R.id.publish).performClick();
        Activity preview = AppRunner.follow(info, 3000);
        String shown = AppRunner.screenText(preview);
        assertTrue(shown, shown.contains("竹石图") && shown.contains("¥800"));
        // published, the lot is on show and on auction again (a_status 0) at the new start price
        ShadowToast.reset();
        preview.findViewById(R.id.publish).performClick();
        AppRunner.clickInDialog("确定");
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Product product = preview.getIntent().getParcelableExtra("product");
        String details = AppRunner.post("auction/details", "product_id=" + product.getProduct_id());
        assertTrue(details, details.contains("\"price\":800,") && details.contains("\"a_status\":0") && details.contains("\"display\":1"));
    }
}

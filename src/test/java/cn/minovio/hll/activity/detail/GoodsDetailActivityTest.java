/*
 * Opens GoodsDetailActivity directly with an id extra. It clears the guide and the dialog shown on
 * start, then opens the bargain dialog and sends an offer. The first test checks the goods text of
 * 20002 and a typed offer of 600. The second test first has the seller turn 20005 into a ranged
 * price (0, range 50 to 500) through the server. It then checks that the buyer's digit grid takes
 * both a two-digit and a three-digit offer and sends 500. Both expect the 议价成功 toast.
 */
package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cc.cybevel.lib.widget.gridpasswordview.GridPasswordView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older goods detail, opened as AttentionAdapter's comment link does: the goods, then a bargain (议价). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void showsGoodsAndBargains() throws Exception {
        AppRunner.login("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", "20002").putExtra("showComment", true);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        // Taps the share guide away, as in the other detail tests.
        detail.guideView.performClick();
        // The screen opens a dialog on start. It is closed before the text is read and bargain is
        // tapped.
        ShadowDialog.getLatestDialog().dismiss();
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("青花小盏") && text.contains("手绘青花，一套四只。"));

        // 20002 has a fixed price, so its bargain dialog has a plain bargain_money field and a
        // bargain_sure button.
        detail.findViewById(R.id.goods_detail_bargain).performClick();
        Dialog bargain = ShadowDialog.getLatestDialog();
        ((EditText) bargain.findViewById(R.id.bargain_money)).setText("600");
        bargain.findViewById(R.id.bargain_sure).performClick();
        AppRunner.idle(1500);
        assertEquals("议价成功", ShadowToast.getTextOfLatestToast());
    }

    /** Goods without a fixed price take a bargain of as many digits as the upper bound of their range. */
    @Test
    public void bargainsUpToTheRangesUpperBound() throws Exception {
        AppRunner.login("13800000001", "123456");
        // The post runs as the seller signed in on the line above and uses that user's auth_token,
        // so the login must come first. price=0 with price_min and price_max makes the price a
        // range.
        AppRunner.post("product/edit", "product_id=20005&price=0&price_min=50&price_max=500&auth_token=" + User.getUser().auth_token);
        // Switches to the buyer before the screen is built, so the detail loads as seen by
        // 13800000003.
        AppRunner.login("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "20005");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        detail.guideView.performClick();
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.goods_detail_bargain).performClick();
        Dialog bargain = ShadowDialog.getLatestDialog();
        // For a ranged price the dialog shows a GridPasswordView instead of a text field.
        GridPasswordView grid = (GridPasswordView) bargain.findViewById(R.id.money_num);
        // a two-digit price within the range may be sent as well as a three-digit one
        grid.setPassword("80");
        assertTrue(bargain.findViewById(R.id.bargain_unsure_sure).isEnabled());
        grid.setPassword("500");
        // Reading 500 back checks that the grid kept all three digits.
        assertEquals("500", grid.getPassWord());
        // bargain_unsure_sure is the confirm of this ranged form, not the bargain_sure of the
        // fixed-price dialog.
        bargain.findViewById(R.id.bargain_unsure_sure).performClick();
        AppRunner.idle(1500);
        assertEquals("议价成功", ShadowToast.getTextOfLatestToast());
    }
}

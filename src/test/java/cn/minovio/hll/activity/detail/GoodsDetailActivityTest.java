package cn.minovio.hll.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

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
        detail.guideView.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        String text = AppRunner.screenText(detail);
        assertTrue(text, text.contains("青花小盏") && text.contains("手绘青花，一套四只。"));

        detail.findViewById(R.id.goods_detail_bargain).performClick();
        Dialog bargain = ShadowDialog.getLatestDialog();
        ((EditText) bargain.findViewById(R.id.bargain_money)).setText("600");
        bargain.findViewById(R.id.bargain_sure).performClick();
        AppRunner.idle(1500);
        assertEquals("议价成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers the goods publishing flow and the goods manager. The first test fills pictures, name and
 * text on the first screen, then the price on the second. The preview it opens must hold the
 * uploaded picture; there the goods are saved as a draft and published, and the manager must list
 * them on show. The other two tests rebuild the manager through recreate() and destroy it before
 * its list arrives. Each test logs in first, because the screens act for that user.
 */
package cn.minovio.hll.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.GoodsDetailActivity;
import cn.minovio.hll.activity.user.ProductManageActivity;
import cn.minovio.hll.entity.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older goods flow (link act=add_sale): pictures, name and text, then price, then the goods preview, which publishes them. */
@RunWith(RobolectricTestRunner.class)
public class PublishProductActivityTest {

    @Test
    public void fillsGoodsInTwoStepsAndOpensPreviewWithUploadedPicture() throws Exception {
        AppRunner.login("13800000002", "123456");
        AppRunner.addGalleryImage("cup.png", Color.YELLOW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishProductActivity.class).putExtras(new Bundle());
        PublishProductActivity goods = Robolectric.buildActivity(PublishProductActivity.class, intent).setup().get();
        // No tap comes before this: the goods screen starts the picture picker as soon as it is
        // created.
        Activity picker = AppRunner.follow(goods, 2000);
        shadowOf((GridView) picker.findViewById(R.id.grid)).performItemClick(1);
        picker.findViewById(R.id.commit).performClick();
        AppRunner.returnResult(goods, picker);

        ((EditText) goods.findViewById(R.id.subject)).setText("青釉茶盏");
        ((EditText) goods.findViewById(R.id.content)).setText("手拉坯，釉色温润。");
        // Submit is enabled only once a picture, a name and a text are all present.
        assertTrue(goods.findViewById(R.id.submit).isEnabled());
        goods.findViewById(R.id.submit).performClick();
        Activity info = AppRunner.follow(goods, 2000);

        // Publishing without a price stops with a toast and starts nothing.
        info.findViewById(R.id.publish).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.price)).setText("680");
        info.findViewById(R.id.publish).performClick();
        // The wait lets the picture upload finish; the preview is started only after it.
        AppRunner.idle(1500);

        Intent preview = shadowOf(info).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The goods reach the preview as a Parcelable extra named "product".
        Product product = preview.getParcelableExtra("product");
        assertEquals("青釉茶盏", product.getProduct_name());
        assertEquals(680, product.getPrice());
        // An https address shows that the picture was uploaded, not passed on as its local path.
        assertTrue(product.getImage_urls().get(0).getPic_url().startsWith("https://"));

        // the preview shows the name, price and text, saves a draft, then publishes them; the goods manager lists them among those on show
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, preview).setup().get();
        String shown = AppRunner.screenText(detail);
        assertTrue(shown, shown.contains("青釉茶盏") && shown.contains("¥680") && shown.contains("手拉坯，釉色温润。"));
        // Saving waits for the server and must end in the draft-saved toast before publishing.
        AppRunner.clickAndWait(detail, R.id.save);
        assertEquals("保存商品成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.publish).performClick();
        AppRunner.idle(1500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // isAuction false opens the manager for fixed-price goods rather than auctions.
        Intent manager = new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class).putExtra("isAuction", false);
        ProductManageActivity goodsManager = Robolectric.buildActivity(ProductManageActivity.class, manager).setup().get();
        AppRunner.idle(1500);
        // The manager opens on the tab of goods on show, and the new goods must be listed there.
        assertTrue(goodsManager.show.isChecked());
        assertTrue(AppRunner.screenText(goodsManager).contains("青釉茶盏"));
    }

    /**
     * Loads the manager once, lets the system recreate it, then checks that the list is shown
     * again and that edit mode still reveals the delete bar.
     */
    @Test
    public void goodsManagerRecreatedBySystemStillListsAndEditsGoods() throws Exception {
        AppRunner.login("13800000001", "123456");
        Intent manager = new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class).putExtra("isAuction", false);
        ActivityController<ProductManageActivity> controller = Robolectric.buildActivity(ProductManageActivity.class, manager).setup();
        AppRunner.idle(1500);
        ProductManageActivity goodsManager = controller.recreate().get();
        AppRunner.idle(1500);
        assertTrue(AppRunner.screenText(goodsManager).contains("珠江夜色"));
        goodsManager.findViewById(R.id.manage_edit).performClick();
        // Tapping edit switches the list into edit mode, which shows the delete bar.
        assertEquals(View.VISIBLE, goodsManager.findViewById(R.id.manage_delete).getVisibility());
    }

    /**
     * Tears the manager down right after setup, before its list request is answered.
     */
    @Test
    public void leavingGoodsManagerBeforeItsListArrives() throws Exception {
        AppRunner.login("13800000001", "123456");
        Intent manager = new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class).putExtra("isAuction", false);
        ActivityController<ProductManageActivity> controller = Robolectric.buildActivity(ProductManageActivity.class, manager).setup();
        SwipeRefreshLayout list = (SwipeRefreshLayout) controller.get().findViewById(R.id.swiperefreshlayout);
        // The reply must still be handled after destroy: the refresh spinner has to stop and
        // nothing may fail.
        controller.pause().stop().destroy();
        // await returns whether the condition came true within 10 s, so a spinner still turning
        // makes the test fail.
        assertTrue(AppRunner.await(() -> !list.isRefreshing(), 10000));
    }
}

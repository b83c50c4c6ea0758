package cn.minovio.hll.util.dataresolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home feed's answer, fetched as PopularHomeFragment does, parsed into products with their images and owner. */
@RunWith(RobolectricTestRunner.class)
public class ReceJsonTest {

    @Test
    public void popularFeedBecomesProductsWithImagesAndOwner() throws Exception {
        AppRunner.startServer();
        final List<String> got = new ArrayList<>();
        HttpEntity entity = new HttpEntity();
        entity.params = new HashMap<>();
        entity.params.put("page", "1");
        entity.params.put("pagesize", "100");
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                got.add(response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                got.add("failure " + responseTip);
            }
        };
        APIServiceManager.requestAPIService(RuntimeEnvironment.getApplication(), APIServiceManager.POST_METHOD,
                entity, "https://www.artmarket.example/api/discover/new_index_v3", null);
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            AppRunner.idle(100);
        }
        String psList = new JSONObject(got.get(0)).getJSONObject("discover_list").getString("ps_list");
        Product work = null;
        for (Product p : ReceJson.getInstance().receProductLists(psList)) {
            if ("珠江夜色".equals(p.getProduct_name())) {
                work = p;
            }
        }
        assertEquals(3800, work.getPrice());
        assertEquals("林墨", work.getUser().getNickname());
        assertNotNull(work.getImage_urls());
    }
}

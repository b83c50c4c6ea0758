package cn.minovio.hll.activity.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.titletype.FoundTitleDispatchActivity;
import cn.minovio.hll.activity.home.FoundFragment;
import cn.minovio.hll.activity.home.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Discover's tiles: "读" lists a column's articles to like; "买" opens the market of works for sale, filtered by category, sort order and price range. */
@RunWith(RobolectricTestRunner.class)
public class FoundTitleDispatchTest {

    @Test
    public void readAndLike() throws Exception {
        AppRunner.login("13800000003", "123456");
        FoundTitleDispatchActivity read = tile(0);
        assertEquals("读", ((android.widget.TextView) read.findViewById(R.id.title_center)).getText().toString());
        RecyclerView list = (RecyclerView) read.findViewById(R.id.wrvRead);
        assertEquals(Arrays.asList("珠江夜色", "青花小盏", "雨后的荔湾"), AppRunner.rowTexts(list, R.id.tvReadTitle));

        AppRunner.row(list, 1).findViewById(R.id.tvLikeNum).performClick();
        AppRunner.idle(1000);
        assertEquals("1", ((android.widget.TextView) AppRunner.row(list, 1).findViewById(R.id.tvLikeNum)).getText().toString());
        // the like is stored: a fresh list shows it
        read = tile(0);
        assertEquals("1", ((android.widget.TextView) AppRunner.row((RecyclerView) read.findViewById(R.id.wrvRead), 1).findViewById(R.id.tvLikeNum)).getText().toString());
    }

    @Test
    public void filterTheMarket() throws Exception {
        FoundTitleDispatchActivity buy = tile(1);
        assertEquals("买", ((android.widget.TextView) buy.findViewById(R.id.title_center)).getText().toString());
        // the first visit shows a guide over the page; a tap closes it
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // fixed-price works in stock, newest first
        assertEquals(Arrays.asList("珠江夜色", "青花小盏"), titles(buy));

        // price from low to high
        buy.findViewById(R.id.LayoutSequence).performClick();
        pick(1);
        assertEquals(Arrays.asList("青花小盏", "珠江夜色"), titles(buy));

        // category 油画 (after 全部类别 and 书画)
        buy.findViewById(R.id.LayoutCateType).performClick();
        pick(2);
        assertEquals(Arrays.asList("珠江夜色"), titles(buy));

        // a range the wrong way round is refused; 100 - 1000 leaves no 油画 to show
        buy.findViewById(R.id.LayoutPriceRange).performClick();
        View range = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) range.findViewById(R.id.etPriceMin)).setText("1000");
        ((EditText) range.findViewById(R.id.etPriceMax)).setText("100");
        range.findViewById(R.id.btnMakeSurePrice).performClick();
        assertEquals("最高价应该大于最低价", ShadowToast.getTextOfLatestToast());
        ((EditText) range.findViewById(R.id.etPriceMin)).setText("100");
        ((EditText) range.findViewById(R.id.etPriceMax)).setText("1000");
        range.findViewById(R.id.btnMakeSurePrice).performClick();
        AppRunner.idle(1000);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.rl_noContent).getVisibility());

        // back to all categories: 青花小盏 (680) is the one in range
        buy.findViewById(R.id.LayoutCateType).performClick();
        pick(0);
        assertEquals(Arrays.asList("青花小盏"), titles(buy));
    }

    /** Opens Discover and taps its channel tile number index. */
    private static FoundTitleDispatchActivity tile(int index) throws Exception {
        AppRunner.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1).performClick();
        AppRunner.idle(1500);
        View found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                found = f.getView();
            }
        }
        ((ViewGroup) found.findViewById(R.id.title)).getChildAt(index).findViewById(R.id.title_image).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        FoundTitleDispatchActivity screen = Robolectric.buildActivity(FoundTitleDispatchActivity.class, next).setup().get();
        AppRunner.idle(1000);
        return screen;
    }

    /** Taps row position of the drop-down list that is open. */
    private static void pick(int position) throws Exception {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewData);
        list.performItemClick(null, position, position);
        AppRunner.idle(1000);
    }

    private static List<String> titles(FoundTitleDispatchActivity buy) throws Exception {
        return AppRunner.rowTexts((RecyclerView) buy.findViewById(R.id.wrvBuy), R.id.tvBuyTitle);
    }
}

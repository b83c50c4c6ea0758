package cn.minovio.hll.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.home.PopularHomeFragment;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** On Popular cards the owner likes, collects, takes down and deletes her works; a user votes on a contest entry once; each shows at once and stays on the server. */
@RunWith(RobolectricTestRunner.class)
public class PopularHomeAdapterTest {

    @Test
    public void likeCollectTakeDownAndDeleteOwnWorks() throws Exception {
        PopularHomeFragment page = popular("13800000001");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_attention);

        // 珠江夜色 has one like (陈远's); her like makes two, a second tap takes it back
        assertEquals("1", likes(list));
        card(list).findViewById(R.id.layoutLike).performClick();
        AppRunner.idle(1000);
        assertEquals("2", likes(list));
        card(list).findViewById(R.id.layoutLike).performClick();
        AppRunner.idle(1000);
        assertEquals("1", likes(list));

        // the "more" menu: collect, then take the work down
        card(list).findViewById(R.id.layoutMoreMenu).performClick();
        assertTrue(AppRunner.clickText(menu(), "收藏"));
        AppRunner.idle(1000);
        assertEquals(View.VISIBLE, card(list).findViewById(R.id.ivCollect).getVisibility());
        card(list).findViewById(R.id.layoutMoreMenu).performClick();
        assertFalse(AppRunner.clickText(menu(), "举报"));
        assertTrue(AppRunner.clickText(menu(), "下架"));
        AppRunner.idle(1000);
        assertEquals(WorksWarehouseActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppRunner.rowTexts(list, R.id.ftvTitle).contains("珠江夜色"));

        page.onRefresh();
        AppRunner.idle(1000);
        assertEquals("青花小盏", ((TextView) card(list).findViewById(R.id.ftvTitle)).getText().toString());
        // a refreshed list carries the users to follow (who publish and whom she doesn't follow) on its fourth card
        View recommend = AppRunner.row(list, 4).findViewById(R.id.LayoutRecommend);
        assertTrue(recommend.isShown() && AppRunner.withText(recommend, "苏青") != null);

        // delete another of her works after confirming; a fresh list no longer has it
        int row = AppRunner.rowTexts(list, R.id.ftvTitle).indexOf("雨后的荔湾") + 1;
        AppRunner.row(list, row).findViewById(R.id.layoutMoreMenu).performClick();
        assertTrue(AppRunner.clickText(menu(), "删除"));
        AppRunner.clickInDialog("确定");
        AppRunner.idle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        page.onRefresh();
        AppRunner.idle(1000);
        assertFalse(AppRunner.rowTexts(list, R.id.ftvTitle).contains("雨后的荔湾"));
    }

    @Test
    public void followsAnotherUsersWorkOwnerFromTheMenu() throws Exception {
        PopularHomeFragment page = popular("13800000004");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_attention);

        // 林墨's card: the menu offers share, chat and follow; following turns the row into unfollow
        card(list).findViewById(R.id.layoutMoreMenu).performClick();
        assertTrue(AppRunner.withText(menu(), "分享") != null && AppRunner.withText(menu(), "私信") != null);
        assertTrue(AppRunner.clickText(menu(), "关注"));
        AppRunner.idle(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        card(list).findViewById(R.id.layoutMoreMenu).performClick();
        assertTrue(AppRunner.withText(menu(), "取消关注") != null);
    }

    @Test
    public void votesOnAContestEntryOnce() throws Exception {
        PopularHomeFragment page = popular("13800000003");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.list_attention);

        // the contest entry's card shows a vote button in place of the like button
        assertEquals("投票", votes(list).getText().toString());
        votes(list).performClick();
        AppRunner.idle(1000);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已投票", votes(list).getText().toString());

        // a fresh list shows the stored vote; a second vote is refused
        page.onRefresh();
        AppRunner.idle(1000);
        assertEquals("已投票", votes(list).getText().toString());
        votes(list).performClick();
        AppRunner.idle(1000);
        assertEquals("您已投过票", ShadowToast.getTextOfLatestToast());
    }

    private static TextView votes(RecyclerView list) throws Exception {
        View card = AppRunner.row(list, AppRunner.rowTexts(list, R.id.ftvTitle).indexOf("工笔《牡丹》") + 1);
        assertEquals(View.GONE, card.findViewById(R.id.layoutLike).getVisibility());
        return (TextView) card.findViewById(R.id.tvVotes);
    }

    /** The Popular tab of a Home opened by the signed-in user. */
    private static PopularHomeFragment popular(String mobile) throws Exception {
        AppRunner.login(mobile, "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRunner.idle(1000);
        return (PopularHomeFragment) AppRunner.homePage(home, 1);
    }

    /** The first card, under the banner header. */
    private static View card(RecyclerView list) throws Exception {
        return AppRunner.row(list, 1);
    }

    private static String likes(RecyclerView list) throws Exception {
        return ((TextView) card(list).findViewById(R.id.tvLikeNum)).getText().toString();
    }

    private static View menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}

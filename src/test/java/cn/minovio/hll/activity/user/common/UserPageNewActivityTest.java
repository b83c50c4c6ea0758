package cn.minovio.hll.activity.user.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine's header opens one's own page with its profile, counts and works. */
@RunWith(RobolectricTestRunner.class)
public class UserPageNewActivityTest {

    @Test
    public void mineHeaderOpensOwnPageWithWorks() throws Exception {
        AppRunner.login("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(1000);
        home.findViewById(R.id.layoutUserPage).performClick();
        final Activity page = AppRunner.follow(home, 3000);
        AppRunner.await(() -> AppRunner.screenText(page).contains("珠江夜色"), 10000);
        String text = AppRunner.screenText(page);
        assertTrue(page instanceof UserPageNewActivity);
        assertTrue(text.contains("林墨"));
        assertTrue(text.contains("珠江夜色"));

        // sharing the page to WeChat reaches the WeChat stand-in (no WeChat here)
        page.findViewById(R.id.ibtn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_wechat).performClick();
        AppRunner.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("请先安装微信客户端.", ShadowToast.getTextOfLatestToast());
    }

    /** From the app's start a guest opens a user page by its link, sees its lists and taps its background. */
    @Test
    public void guestOpensAUserPageByItsLink() throws Exception {
        Activity home = AppRunner.launch();
        // as HomeActivity.openUri hands on the link the app was opened with
        DispatchUriOpen.getInstance().dispatchHotSearchUri(new URL("http://www.market.example/app/my_share.html?vid=10001"), home, User.getUser());
        final Activity page = AppRunner.follow(home, 3000);
        AppRunner.await(() -> AppRunner.screenText(page).contains("珠江夜色"), 10000);
        page.findViewById(R.id.tv_auctionNum).performClick();
        AppRunner.await(() -> AppRunner.screenText(page).contains("老城骑楼"), 10000);
        page.findViewById(R.id.tv_tieziNum).performClick();
        AppRunner.await(() -> AppRunner.screenText(page).contains("油画的底色"), 10000);
        page.findViewById(R.id.bg).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The counts are those of the lists below them: a work taken off the shelf and a draft post are not counted. */
    @Test
    public void countsAreThoseTheTabsList() throws Exception {
        AppRunner.login("13800000001", "123456");
        // 林墨 takes 雨后的荔湾 off the shelf; her post 写生草稿 is a draft, 油画的底色 is published
        AppRunner.post("product/move", "product_id=20005&publish_type=0&auth_token=" + User.getUser().auth_token);
        Bundle extras = new Bundle();
        extras.putString("user_id", "10001");
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        AppRunner.await(() -> AppRunner.screenText(page).contains("珠江夜色"), 10000);
        assertFalse(AppRunner.screenText(page).contains("雨后的荔湾"));
        // the works tab lists 珠江夜色; the auctions 老城骑楼, 榕树下, 江边小景; the posts 油画的底色
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_productNum)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_auctionNum)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_tieziNum)).getText().toString());
    }

    /** A member votes for a contest entry on its author's works tab; the card keeps the raised count. */
    @Test
    public void voteOnWorksTabShowsTheNewCount() throws Exception {
        AppRunner.login("13800000001", "123456");
        Bundle extras = new Bundle();
        extras.putString("user_id", "10002");
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        final RecyclerView works = (RecyclerView) page.findViewById(R.id.zuopin_recycle);
        AppRunner.await(() -> AppRunner.screenText(page).contains("青花小盏"), 10000);
        // the entry 工笔《牡丹》 is the oldest work, the last card
        int last = works.getAdapter().getItemCount() - 1;
        TextView vote = (TextView) AppRunner.row(works, last).findViewById(R.id.tv_vote);
        assertEquals("投票 0", vote.getText().toString());
        vote.performClick();
        AppRunner.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppRunner.idle(500);
        assertEquals("已投票 1", ((TextView) AppRunner.row(works, last).findViewById(R.id.tv_vote)).getText().toString());
    }

    /** An auction that has not started yet shows as coming, also in a row that showed a running one. */
    @Test
    public void notStartedAuctionShowsAsComing() throws Exception {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "123456");
        AppRunner.login(phone, "123456");
        String seller = User.getUser().getUser_id();
        String token = User.getUser().auth_token;
        long now = System.currentTimeMillis() / 1000;
        AppRunner.post("auction/add", "product_name=夏山图&price=300&increase_range=50&start_time=" + (now - 60) + "&end_time=" + (now + 86400)
                + "&pic_url=https://www.app.example/uploads/seed-bamboo.png&auth_token=" + token);
        AppRunner.login("13800000002", "123456");
        Bundle extras = new Bundle();
        extras.putString("user_id", seller);
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        page.findViewById(R.id.tv_auctionNum).performClick();
        AppRunner.await(() -> AppRunner.screenText(page).contains("竞拍中"), 10000);

        // the seller puts up an auction that starts in an hour; newest first, it takes the first row
        AppRunner.post("auction/add", "product_name=秋山图&price=300&increase_range=50&start_time=" + (now + 3600) + "&end_time=" + (now + 86400)
                + "&pic_url=https://www.app.example/uploads/seed-bamboo.png&auth_token=" + token);
        View auctions = null;
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.minovio.hll.activity.fragment.user.UserSaleFragment) {
                auctions = f.getView();
            }
        }
        auctions.findViewById(R.id.btn_newest).performClick();
        AppRunner.await(() -> AppRunner.screenText(page).contains("秋山图"), 10000);
        View first = AppRunner.row((RecyclerView) auctions.findViewById(R.id.aution_recycle), 0);
        assertEquals("秋山图", ((TextView) first.findViewById(R.id.tv_productName)).getText().toString());
        assertEquals("即将开拍", ((TextView) first.findViewById(R.id.tv_will_satrt)).getText().toString());
    }

    /** On another user's page a member follows, sets a remark name, then unfollows after confirming. */
    @Test
    public void followRemarkAndUnfollow() throws Exception {
        AppRunner.login("13800000002", "123456");
        Bundle extras = new Bundle();
        extras.putString("user_id", "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras);
        UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class, intent).setup().get();
        final TextView follow = (TextView) page.findViewById(R.id.follow);
        AppRunner.await(() -> follow.isShown(), 10000);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        AppRunner.await(() -> follow.getText().toString().equals("已关注"), 10000);
        assertEquals("已关注", follow.getText().toString());

        // the avatar opens the user's card, whose remark entry asks for a name
        page.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_name).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        AppRunner.find(ask.getWindow().getDecorView(), EditText.class).setText("墨哥");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView name = (TextView) page.findViewById(R.id.tv_chouti_username);
        AppRunner.await(() -> name.getText().toString().equals("墨哥"), 10000);
        assertEquals("墨哥", name.getText().toString());

        follow.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRunner.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        AppRunner.await(() -> follow.getText().toString().equals("关注"), 10000);
        assertEquals("关注", follow.getText().toString());
    }

    /** On the page of a user without works a visitor sorts the (empty) works list by newest. */
    @Test
    public void sortingAnEmptyWorksListByNewest() throws Exception {
        AppRunner.login("13800000001", "123456");
        Bundle extras = new Bundle();
        extras.putString("user_id", "10005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras);
        UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class, intent).setup().get();
        AppRunner.idle(1500);
        View works = null;
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.minovio.hll.activity.fragment.user.UserZuopinFragment) {
                works = f.getView();
            }
        }
        assertTrue(works.findViewById(R.id.btn_newest).isShown());
        works.findViewById(R.id.btn_newest).performClick();
        AppRunner.idle(1500);
        assertTrue(works.findViewById(R.id.ll_noZuopin).isShown());
    }

    /** One's own page takes a new background from the image picker and crop, which the server stores. */
    @Test
    public void ownBackgroundFromPickerAndCrop() throws Exception {
        AppRunner.login("13800000005", "123456");
        final String before = String.valueOf(User.getUser().getLongbackground());
        Bundle extras = new Bundle();
        extras.putString("user_id", User.getUser().getUser_id());
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        AppRunner.await(() -> !page.findViewById(R.id.viewLoading).isShown(), 10000);

        page.findViewById(R.id.bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change).performClick();
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picked = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png"));
        shadowOf(page).callOnActivityResult(picker.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picked.getPath()))));

        // the system crop writes its output where the page asked
        IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        png(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(page).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        AppRunner.await(() -> !before.equals(String.valueOf(User.getUser().getLongbackground())), 10000);
        assertTrue(User.getUser().getLongbackground().contains("/uploads/"));
    }

    /** A member whose avatar address has no file extension long-presses it on the own card and saves it. */
    @Test
    public void savingAnAvatarWithoutExtensionKeepsTheCard() throws Exception {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, "123456");
        AppRunner.login(phone, "123456");
        AppRunner.post("user/editInfo", "auth_token=" + User.getUser().auth_token + "&face=https://www.app.example/uploads/17");
        Bundle extras = new Bundle();
        extras.putString("user_id", User.getUser().getUser_id());
        final UserPageNewActivity page = Robolectric.buildActivity(UserPageNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPageNewActivity.class).putExtras(extras)).setup().get();
        AppRunner.await(() -> !page.findViewById(R.id.viewLoading).isShown(), 10000);

        page.findViewById(R.id.iv_head).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        AppRunner.idle(300);
        ViewPager pager = AppRunner.find(card.getWindow().getDecorView(), ViewPager.class);
        pager.getChildAt(0).performLongClick();
        AppRunner.clickInDialog("保存图片");
        assertTrue(card.isShowing());
    }

    /** Writes a small real PNG (as a gallery or crop app would) and returns the file. */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(54, 96, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}

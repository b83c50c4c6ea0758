package cn.minovio.hll.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.newdetail.WorkDetailActivityTest;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.activity.user.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * About → 分享给朋友: copy the link, send it by SMS, save its QR code, try WeChat; each share is counted by the server.
 * The copied link of a post or a column opens a page that the server makes from its data.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void sharesTheAppLink() throws Exception {
        AppRunner.login("13800000003", "123456");
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        int counted = forwards();

        tap(about, R.id.share_dialog_link);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.share-app.example/minovio/download.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        tap(about, R.id.share_dialog_sms);
        Intent sms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("我在用葫芦里，一起来看看吧https://www.share-app.example/minovio/download.html", sms.getStringExtra("sms_body"));

        // the QR code is drawn by the server and saved to the gallery folder
        File saved = new File(Environment.getExternalStorageDirectory(), "minovio/minovio_appInfo.jpg");
        saved.delete();
        tap(about, R.id.share_dialog_qrcode);
        for (int i = 0; i < 50 && !"已保存".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.idle(100);
        }
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // without a WeChat app the share stops with a hint
        tap(about, R.id.share_dialog_wechat);
        for (int i = 0; i < 30 && !"请先安装微信客户端.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.idle(100);
        }
        assertEquals("请先安装微信客户端.", ShadowToast.getTextOfLatestToast());
        AppRunner.idle(500);
        assertEquals(counted + 4, forwards());
    }

    /** 短信 on the share panel of a work, a post and a user page: the SMS holds its name and link. */
    @Test
    public void smsHoldsNameAndLink() throws Exception {
        Activity login = AppRunner.login("13800000003", "123456");
        Activity work = WorkDetailActivityTest.open(login, 1, "20001");
        assertEquals("林墨的作品《珠江夜色》正在出售，来看看吧 https://www.share-app.example/minovio/show_sale.html?sid=20001",
                sms(work, R.id.ll_rightLayout));
        DispatchUriOpen.getInstance().dispathOpenToDetail(login, 3, "50002");
        Activity post = AppRunner.follow(login, 3000);
        AppRunner.idle(1500);
        assertEquals("林墨的帖子《油画的底色》，来看看吧 https://www.share-app.example/minovio/show_article.html?sid=50002",
                sms(post, R.id.detail_share));
        DispatchUriOpen.getInstance().dispatchUserPage(login, "10001");
        Activity user = AppRunner.follow(login, 3000);
        AppRunner.idle(1500);
        assertEquals("来看看林墨的主页 https://www.share-app.example/minovio/my_share.html?vid=10001", sms(user, R.id.ibtn_share));
    }

    /** Taps the screen's share button, then 短信 on the panel; the text of the SMS that opens. */
    private static String sms(Activity screen, int share) throws Exception {
        screen.findViewById(share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_sms).performClick();
        AppRunner.idle(300);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        return sms.getStringExtra("sms_body");
    }

    @Test
    public void copiedLinksOfAPostAndAColumnAreServed() throws Exception {
        AppRunner.login("13800000003", "123456");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // 油画的底色, the seed's published post of 林墨, opened as DispatchUriOpen.dispathOpenToDetail does
        Activity post = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("id", "50002")).setup().get();
        AppRunner.idle(1500);
        copyLink(post, R.id.detail_share);
        String page = AppRunner.page(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(page, page.contains("油画的底色") && page.contains("先铺一层薄薄的赭石，再慢慢加色。"));

        // the column 南方的油画, opened as Discover's carousel does
        Activity column = Robolectric.buildActivity(SpecialColumnDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialColumnDetailActivity.class).putExtra("aid", "37")).setup().get();
        AppRunner.idle(1500);
        copyLink(column, R.id.layout_share);
        page = AppRunner.page(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(page, page.contains("南方的油画") && page.contains("珠江夜色"));
    }

    /** Taps the screen's share button and the panel's 复制链接. */
    private static void copyLink(Activity screen, int share) throws Exception {
        screen.findViewById(share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_link).performClick();
        AppRunner.idle(300);
    }

    /** Opens the share panel from About's row and taps one of its items. */
    private static void tap(AboutActivity about, int item) throws Exception {
        about.findViewById(R.id.share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        panel.findViewById(item).performClick();
        AppRunner.idle(300);
    }

    /** The shares the server has counted for this user. */
    private static int forwards() throws Exception {
        int n = 0;
        for (String line : Files.readAllLines(Paths.get("target/server/server.log"), StandardCharsets.UTF_8)) {
            if (line.contains("/api/user/content_forward") && line.contains("user_id=10003") && line.endsWith("-> 100 转发成功")) {
                n++;
            }
        }
        return n;
    }
}

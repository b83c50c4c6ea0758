/*
 * Checks MyLoadWebActivity, the page screen opened by an act=webview deep link given to Home. The
 * test reads the bridge object registered as "AndroidWebView" and makes the page's calls through
 * js, on a thread of their own. The calls cover the user callback, image preview, chat, share and
 * going back. It also checks that the certification and help rows open pages whose served text
 * holds the expected words.
 */
package cn.minovio.hll.activity.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.user.ProductManageActivity;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.userinfo.ProfileActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.widget.ShareDialog;

import com.hyphenate.easeui.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page opened by an act=webview link loads its URL and the page's JS calls reach the app; the
 * certification and help pages that the app's rows open are served.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoadWebActivityTest {

    @Test
    public void pageCallsTheAppThroughItsBridge() throws Exception {
        AppRunner.login("13800000001", "123456");
        // The deep link names the page URL in its url parameter; Home starts the page screen,
        // which must load exactly that URL.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().setData(
                Uri.parse("marketapp://market/?act=webview&url=http://www.apptest.example/test/apptest.html"))).setup().get();
        MyLoadWebActivity page = (MyLoadWebActivity) AppRunner.follow(home, 1000);
        WebView view = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://www.apptest.example/test/apptest.html", shadowOf(view).getLastLoadedUrl());
        AppMutualWebJS bridge = (AppMutualWebJS) shadowOf(view).getJavascriptInterface("AndroidWebView");

        // the signed-in user goes back to the page's callback
        js(bridge, "getLoginSilence", "", "app.onUser");
        // The app answers a page call by loading a javascript: URL that calls the named callback
        // with the action name and the user as JSON.
        String call = shadowOf(view).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:app.onUser('getLoginSilence','{") && call.contains("\"user_id\":\"10001\""));

        js(bridge, "previewImage", "{\"current\":\"https://img.example/b.jpg\",\"urls\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"]}", "");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), preview.getComponent().getClassName());
        // previewImage hands the urls list on as "imgs" and the index of current within it as
        // "position": b.jpg is second in the list, so 1.
        assertArrayEquals(new String[]{"https://img.example/a.jpg", "https://img.example/b.jpg"}, preview.getStringArrayExtra("imgs"));
        assertEquals(1, preview.getIntExtra("position", -1));

        js(bridge, "talkTo", "im13800000003", "");
        // The chat user is resolved before ChatActivity starts, so the test idles before reading
        // the started intent.
        AppRunner.idle(1500);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("陈远", ((User) chat.getParcelableExtra("user")).getNickname());

        js(bridge, "pageShare", "{\"share_title\":\"秋季征稿\",\"desc_content\":\"投稿截止十月底\"}", "");
        // pageShare shows the share dialog at once with the page's title and description.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        js(bridge, "goBack", "", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void certificationAndHelpPagesAreServed() throws Exception {
        AppRunner.login("13800000001", "123456");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        AppRunner.idle(500);
        profile.findViewById(R.id.layoutUserAuth).performClick();
        MyLoadWebActivity page = (MyLoadWebActivity) AppRunner.follow(profile, 1000);
        WebView view = (WebView) page.findViewById(R.id.webView);
        assertTrue(AppRunner.page(shadowOf(view).getLastLoadedUrl()).contains("申请认证"));
        // the forms it leads to, with the support line's 帮助 in the right menu
        for (String form : new String[]{"personal", "organization"}) {
            // Calling the client's shouldOverrideUrlLoading stands for the page following a link
            // to each form; the screen must then show "帮助" in its right menu and load the form.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.profile-app.example/pages/apply_certification_" + form + ".html");
            assertEquals("帮助", ((TextView) page.findViewById(R.id.tvRightMenu)).getText().toString());
            // AppRunner.page gives back the text served for the loaded URL, which is checked for
            // the expected words.
            assertTrue(AppRunner.page(shadowOf(view).getLastLoadedUrl()).contains("认证"));
        }

        // 商品管理 → 使用帮助
        ProductManageActivity goods = Robolectric.buildActivity(ProductManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class).putExtra("isAuction", false)).setup().get();
        AppRunner.idle(1000);
        goods.findViewById(R.id.manage_qa).performClick();
        view = (WebView) AppRunner.follow(goods, 1000).findViewById(R.id.webView);
        assertTrue(AppRunner.page(shadowOf(view).getLastLoadedUrl()).contains("交易流程"));
    }

    /** A call of the page's script: the web view makes it on a thread of its own. */
    private static void js(final AppMutualWebJS bridge, final String action, final String params, final String callback) throws Exception {
        // The bridge is called off the main thread, as a web view calls it; join waits for the
        // call, and the idle that follows runs any work it posted to the main looper.
        Thread page = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.jsCallAppHandler(action, params, callback, "");
            }
        });
        page.start();
        page.join();
        AppRunner.idle(200);
    }
}

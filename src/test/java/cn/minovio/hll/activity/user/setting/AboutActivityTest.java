/*
 * Opens Settings for a logged-in user, then the about screen, and checks three things. The version
 * label must read 版本 3.2. The service agreement must load inside the app, in a WebView with its
 * title set. Replaying the welcome pages from here must close them again without starting any
 * other screen.
 */
package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.launch.NewSplashActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings → 关于 shows the version, opens the service agreement in the app and replays the welcome pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAgreementAndWelcome() throws Exception {
        AppRunner.login("13800000001", "123456");
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // Settings is built straight from an explicit intent rather than through the Home tabs;
        // the login before it puts a user in place.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = (AboutActivity) AppRunner.follow(settings, 1000);
        assertEquals("版本 3.2", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.service_agreement).performClick();
        MyLoadWebActivity page = (MyLoadWebActivity) AppRunner.follow(about, 1000);
        assertEquals("葫芦里服务协议", ((TextView) page.findViewById(R.id.title_center)).getText().toString());
        // getLastLoadedUrl on the WebView's shadow reports the URL the page asked to load, since
        // Robolectric does not render web content.
        assertEquals("http://www.site.example/pages/article_service_agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // replayed from here, the welcome pages just close again
        about.findViewById(R.id.welcome).performClick();
        Activity welcome = AppRunner.follow(about, 1000);
        assertTrue(welcome instanceof NewSplashActivity);
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.tvGo).performClick();
        assertTrue(welcome.isFinishing());
        // A null next activity shows that tapping tvGo here only finishes the splash and opens
        // nothing after it.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}

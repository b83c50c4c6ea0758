/*
 * Tests the settings screen reached from Mine. Logging out clears the cached user and returns to a
 * fresh Home. The cache row adds up the cache and image folders and can clear both. The support
 * row dials the hotline once CALL_PHONE is granted. openSettings registers and logs in a new
 * account and then taps through Home → Mine → 设置; the account-security tests reuse it. fill
 * creates files of an exact size, so the cache size the screen shows can be predicted.
 */
package cn.minovio.hll.activity.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.entity.User;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging out from Mine → Settings. */
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Mine → 设置 shows the cache size and clears it; the support row calls the hotline once the user allows calls. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutDeletesTheUserAndOpensAFreshHome() throws Exception {
        SettingActivity settings = openSettings("logout01");
        settings.findViewById(R.id.login_out).performClick();
        // The toast is reset after tapping logout but before confirming, so the assertion sees
        // only the toast from the logout itself.
        ShadowToast.reset();
        AppRunner.clickInDialog("确定");
        // await polls for up to 10 seconds until the cached user is gone, and only then are the
        // toast and the screen checked.
        AppRunner.await(() -> User.getUser() == null, 10000);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertTrue(AppRunner.follow(settings, 3000) instanceof HomeActivity);
    }

    /** A new account logged in, then Home → Mine → 设置, as the user taps them. */
    static SettingActivity openSettings(String password) throws Exception {
        String phone = AppRunner.newPhone();
        AppRunner.register(phone, password);
        AppRunner.login(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(1000);
        home.findViewById(R.id.layoutSetting).performClick();
        return (SettingActivity) AppRunner.follow(home, 3000);
    }

    @Test
    public void clearsTheCacheAndCallsSupport() throws Exception {
        AppRunner.login("13800000001", "123456");
        // Worked size: 1024 * 1024 bytes in the cache folder plus 512 * 1024 in the images folder
        // make 1.5 MiB, shown as 1.5MB, so the total has to include both folders and files in
        // subfolders.
        fill(new File(AppConfig.CACHE_FOLDER, "a/list.json"), 1024 * 1024);
        fill(new File(AppConfig.IMAGES_FOLDER, "work.jpg"), 512 * 1024);
        // Home → 我的 → 设置
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        AppRunner.idle(500);
        home.findViewById(R.id.layoutSetting).performClick();
        SettingActivity screen = (SettingActivity) AppRunner.follow(home, 1000);
        TextView size = (TextView) screen.findViewById(R.id.cache_size);
        assertEquals("1.5MB", size.getText().toString());

        screen.findViewById(R.id.clean).performClick();
        AppRunner.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Polls in 100 ms steps, at most 50 times, so for about 5 seconds, until a toast appears
        // after the clear.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRunner.idle(100);
        }
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0MB", size.getText().toString());
        // Both folders must be left fully empty, including the subfolder a that held list.json.
        assertEquals(0, new File(AppConfig.CACHE_FOLDER).list().length);
        assertEquals(0, new File(AppConfig.IMAGES_FOLDER).list().length);

        String number = ((TextView) screen.findViewById(R.id.phone)).getText().toString();
        screen.findViewById(R.id.call).performClick();
        AppRunner.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫").performClick();
        // Tapping 呼叫 requests CALL_PHONE. The test grants it on the application shadow and then
        // delivers the result to the screen by hand, because Robolectric does not answer
        // permission requests itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        // Skips any intents started earlier until it reaches the ACTION_CALL one, whose number
        // must match the one shown on the screen.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("tel:" + number, call.getDataString());
    }

    private static void fill(File file, int bytes) throws Exception {
        // mkdirs first creates any missing parent folders, then setLength gives the file exactly
        // the requested size without writing any data.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }
}

/*
 * Runs the launch of SplashActivity against the server, with the installed version name set lower
 * than the server's. The answer helper plays the system's part in each permission prompt, in the
 * order the activity asks. The contacts prompt is refused, and the update dialog then appears.
 * Accepting the update must end in a view intent for an Android package archive whose file is not
 * empty.
 */
package cn.minovio.hll.activity.user.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import cn.minovio.hll.AppRunner;
import cn.minovio.hll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The splash asks for storage, then contacts; the update check then offers the server's newer version and installs its download. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void olderAppIsOfferedTheUpdateAndInstallsIt() throws Exception {
        AppRunner.startServer();
        // this install is one version behind the server's 3.2
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.1";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // storage is asked first and allowed, then contacts, which the user refuses
        answer(splash, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Refusing contacts gives a failure toast, but the flow goes on to the update check
        // instead of stopping.
        answer(splash, Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_DENIED);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // Waits up to 10 seconds for any dialog; the update offer is expected to be the latest
        // one.
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null, 10000);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 3.2", ((TextView) offer.findViewById(R.id.textTitle)).getText().toString());
        // The second dialog button is the one that leads to the download and the install intent.
        offer.findViewById(R.id.btn_dialog2).performClick();

        Intent install = null;
        // Polls up to 50 times, idling 200 ms each time, which is about 10 seconds in all. Started
        // intents that are not ACTION_VIEW are skipped. If none arrives, install stays null and
        // the next line throws.
        for (int i = 0; i < 50 && install == null; i++) {
            AppRunner.idle(200);
            Intent next = shadowOf(splash).getNextStartedActivity();
            install = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's path must name a downloaded file that has content.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /**
     * Checks that the latest request asks first for the expected permission. It grants that
     * permission in the shadow application only when the answer is granted, then calls
     * onRequestPermissionsResult with that single result.
     */
    private static void answer(SplashActivity splash, String permission, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // the system's answer ends the pending request, then reaches the activity
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }
}

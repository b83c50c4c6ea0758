package cn.minovio.hll;

import android.app.Activity;
import android.content.Intent;

import cn.minovio.hll.activity.user.launch.NewSplashActivity;
import cn.minovio.hll.activity.user.launch.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app from its launcher with the server stand-in
 * running, follows it (past the welcome pages of a first start) to the first screen that waits for
 * the user, prints what that screen shows and saves a screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (Activity next = AppRunner.follow(screen, 10000); next != null; next = AppRunner.follow(screen, 3000)) {
            screen = next;
            if (screen instanceof NewSplashActivity) {
                // a first start shows the welcome pages: go on as the user would
                screen.findViewById(R.id.tvGo).performClick();
            }
        }
        AppRunner.idle(3000);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(AppRunner.screenText(screen));
        System.out.println("screenshot: " + AppRunner.screenshot(screen, "start").getAbsolutePath());
    }
}

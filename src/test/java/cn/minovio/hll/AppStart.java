package cn.minovio.hll;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app from its launcher with the server stand-in
 * running, follows it (past the welcome pages of a first start) to the first screen that waits for
 * the user, prints what that screen shows and saves a screenshot as target/start.png, then stops
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        try {
            Activity screen = AppRunner.launch();
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            System.out.print(AppRunner.screenText(screen));
            System.out.println("screenshot: " + AppRunner.screenshot(screen, "start").getAbsolutePath());
        } finally {
            new ProcessBuilder("bash", "stubs/server/run.sh", "stop").inheritIO().start().waitFor();
        }
    }
}

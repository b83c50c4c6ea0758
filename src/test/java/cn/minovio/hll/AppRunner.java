package cn.minovio.hll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.activity.user.launch.NewSplashActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.user.launch.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app under Robolectric as Android would: the server stand-in in its own process, the
 * launcher activity from the manifest, and each activity that the app starts after it.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** Starts stubs/server (once; run.sh returns at once when it already runs). */
    public static void startServer() throws Exception {
        Process p = new ProcessBuilder("bash", "stubs/server/run.sh").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("stubs/server/run.sh failed");
        }
    }

    /** Lets the main looper, its delayed messages and the network threads run for ms of app time. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until some activity has been asked to start one, as the system would, and creates it. */
    public static Activity follow(Activity from, long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(from).getNextStartedActivity();
            }
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(type, next).setup().get();
                idle(200);
                return started;
            }
            idle(100);
        }
        return null;
    }

    /**
     * Launches the manifest's launcher activity and follows the app (past the welcome pages of a
     * first start, as the user would) to the first screen that waits for the user.
     */
    public static Activity launch() throws Exception {
        startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (Activity next = follow(screen, 10000); next != null; next = follow(screen, 3000)) {
            screen = next;
            if (screen instanceof NewSplashActivity) {
                screen.findViewById(R.id.tvGo).performClick();
            }
        }
        idle(3000);
        return screen;
    }

    /**
     * Opens the login screen as DispatchUriOpen.dispatchToLogin does, types the phone and the
     * password, taps login and waits until the screen closes or shows a toast.
     */
    public static NewLoginActivity login(String phone, String password) throws Exception {
        startServer();
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), NewLoginActivity.class);
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(100);
        }
        return screen;
    }

    /** The texts that a user sees on the activity's screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Logs in, opens Home's Mine tab as the user would, taps the row rowId there and returns the screen it opens. */
    public static Activity fromMine(String phone, String password, int rowId) throws Exception {
        login(phone, password);
        Activity home = Robolectric.buildActivity(cn.minovio.hll.activity.home.HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(3).performClick();
        idle(1000);
        home.findViewById(rowId).performClick();
        Activity screen = follow(home, 3000);
        idle(1500);
        return screen;
    }

    /** Taps the shown view under root whose text is text (a dialog's button, a list row); false when none. */
    public static boolean tapText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the activity's window into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

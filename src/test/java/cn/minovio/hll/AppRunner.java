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
import android.widget.GridView;
import android.widget.TextView;

import cn.minovio.hll.activity.user.launch.NewSplashActivity;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.user.launch.SplashActivity;
import cn.minovio.hll.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The last SMS code that the server stand-in sent to the phone number (from its log). */
    public static String smsCode(String mobile) throws Exception {
        String code = null;
        Pattern line = Pattern.compile("SMS code (\\d+) for \\S+ " + Pattern.quote(mobile) + " ");
        for (String text : Files.readAllLines(Paths.get("target/server/server.log"), StandardCharsets.UTF_8)) {
            Matcher m = line.matcher(text);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Lets the app run (see idle) until the condition holds, for up to ms of app time. */
    public static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Clicks the view and waits until the app shows a toast or the activity closes. */
    public static void clickAndWait(Activity activity, int id) throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null || activity.isFinishing(), 10000);
    }

    /** A phone number that no account has yet (the server stand-in keeps its data between runs). */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Types the code on NewSmsCodeActivity's own keypad (cells 1-9, then 0 at position 10); toasts start afresh. */
    public static void typeSmsCode(Activity sms, String code) throws Exception {
        ShadowToast.reset();
        GridView keys = (GridView) sms.findViewById(R.id.gv_keybord);
        for (char c : code.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        idle(1000);
    }

    /** Answers for the WeChat app (the stand-in never does): WXEntryActivity's broadcast with this code. */
    public static void answerWechat(String code) {
        WXEntryActivity.UserData data = new WXEntryActivity.UserData();
        data.code = code;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(CommonValue.WECHAT_SUCCESS).putExtra(IntentParam.USERDATA, data));
    }

    /** Taps the button with this text in the dialog on screen. */
    public static void clickInDialog(String text) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000);
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        button.performClick();
        idle(300);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes an account on the server stand-in as the app's register screens do (SMS key, code,
     * register with the password's SHA1(MD5) hash), for tests that need an account of their own.
     */
    public static void register(String mobile, String password) throws Exception {
        startServer();
        String key = post("user/get_send_sms_key", "").replaceAll("(?s).*\"key\":\"(\\w+)\".*", "$1");
        post("user/sendsms", "mobile=" + mobile + "&action=register&key=" + hex("MD5", key + "_SMS_KEY_SALT"));
        String answer = post("user/register", "mobile=" + mobile + "&verify=" + smsCode(mobile)
                + "&password=" + hex("SHA-1", hex("MD5", password)));
        if (!answer.contains("\"RESPONSE_STATUS\":100")) {
            throw new IllegalStateException(answer);
        }
    }

    /** Posts the form to the server stand-in's route and returns its answer. */
    public static String post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.app.example/api/" + route).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text's digest (MD5, SHA-1) in lower-case hex, as the app hashes passwords and SMS keys. */
    public static String hex(String algorithm, String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}

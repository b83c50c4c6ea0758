package cn.minovio.hll;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as Android would: the server stand-in in its own process, the
 * launcher activity from the manifest, and each activity that the app starts after it.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** The test class that the running server stand-in started for. */
    private static String serverFor;

    /**
     * Starts stubs/server (run.sh returns at once when it already runs), afresh from its seed for
     * each test class, so that no test sees what another one changed.
     */
    public static void startServer() throws Exception {
        // the outermost test class on the stack is the one running (a test may call another's helper)
        String test = null;
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().endsWith("Test")) {
                test = frame.getClassName();
            }
        }
        boolean restart = test != null && !test.equals(serverFor);
        if (restart) {
            serverFor = test;
            new ProcessBuilder("bash", "stubs/server/run.sh", "stop").inheritIO().start().waitFor();
        }
        Process p = new ProcessBuilder("bash", "stubs/server/run.sh").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("stubs/server/run.sh failed");
        }
        if (restart) {
            // answers to the previous class's requests (cut off by the stop) reach its screens now,
            // not in this class's steps; what they show or throw there is no part of this class
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException leftOver) {
                // a gone screen of the previous class
            }
            ShadowToast.reset();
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

    /**
     * Waits (for ms of app time and of real time alike, as await) until some activity has been
     * asked to start one, as the system would, and creates it.
     */
    public static Activity follow(Activity from, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; t < ms || System.currentTimeMillis() < end; t += 100) {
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
        // the user has allowed what the splash asks for (storage, then contacts)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS);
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
        await(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10000);
        return screen;
    }

    /** The page of Home's ViewPager (0 artists, 1 popular, 2 following) that HomeFragment shows there. */
    public static android.support.v4.app.Fragment homePage(Activity home, int index) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof cn.minovio.hll.activity.home.HomeFragment) {
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpHomePage + ":" + index);
            }
        }
        return null;
    }

    /**
     * Clicks the first shown view under root whose text is text, or the row around it that takes
     * the click (a dialog's or a menu's button); false when none.
     */
    public static boolean clickText(View root, String text) {
        View target = withText(root, text);
        if (target == null) {
            return false;
        }
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target.performClick();
    }

    /** The view of the list's row at position, scrolled into sight. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text of the view with id textId in each row of the list, top to bottom (rows without it
     * are left out), once the list shows any (waiting up to 5 s for its data).
     */
    public static java.util.List<String> rowTexts(android.support.v7.widget.RecyclerView list, int textId) throws InterruptedException {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int waited = 0; out.isEmpty() && waited <= 5000; waited += 250) {
            if (waited > 0) {
                idle(250);
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder row;
                list.scrollToPosition(i);
                idle(50);
                row = list.findViewHolderForAdapterPosition(i);
                View text = row == null ? null : row.itemView.findViewById(textId);
                if (text instanceof TextView && text.isShown()) {
                    out.add(((TextView) text).getText().toString());
                }
            }
        }
        return out;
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

    /** The first shown view under root whose text is text (depth first), or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /**
     * Lets the app run (see idle) until the condition holds, for up to ms of app time and of real
     * time alike (a loaded machine answers slower than the app's clock runs).
     */
    public static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; (t < ms || System.currentTimeMillis() < end) && !condition.getAsBoolean(); t += 100) {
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
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000);
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        button.performClick();
        idle(300);
    }

    /**
     * Puts a picture into the device's gallery as a camera would: a PNG file on external storage,
     * listed by the media store (MediaStore.Images) that image pickers query.
     */
    public static File addGalleryImage(String name, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.images.add(0, file);
        return file;
    }

    /** The device's media store as far as pickers read it: the images, newest first. */
    public static final class Gallery extends ContentProvider {
        static final List<File> images = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : images) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? f.getAbsolutePath() : f.lastModified() / 1000;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Hands the result that the finished activity set back to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(200);
    }

    /**
     * Taps what a user sees as TEXT inside root: the shown text view with that text, or the nearest
     * view around it that reacts to a tap (a list row, a button with a label inside); waits up to
     * 3 s for it to show.
     */
    public static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        for (int i = 0; i < 30 && view == null; i++) {
            idle(100);
            view = withText(root, text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(200);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle(200);
    }

    /** The first view of that type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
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

    /** The page at url as the server stand-in serves it (a page it doesn't serve fails the read). */
    public static String page(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openConnection().getInputStream()) {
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

    /** Swipes the list's row at the given position (among those shown) from right to left with a finger. */
    public static void swipeLeft(ListView list, int row) throws InterruptedException {
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        float y = child.getTop() + child.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - list.getWidth() * 0.07f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - list.getWidth() * 0.7f, y, 0));
        idle(500);
    }

    /** The window that opened last on top of the others (a popup menu, a dialog). */
    public static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }
}

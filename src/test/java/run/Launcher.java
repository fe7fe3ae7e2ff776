package run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness behind ./run (not part of the default test run). It plays the device's part:
 * starts the activity named by -Dstart with the extras given as -Dextra.NAME=VALUE (an int for
 * -Dextra.NAME:int=VALUE; a value /PATH is on the server), starts the
 * services and activities that the app asks for, finishes what the app finishes, sends the steps of
 * -Dsteps to the top window (key names such as DPAD_RIGHT, ENTER, BACK, a number of seconds to
 * wait, hold:KEY:SECONDS, key:NAME, HOME, call:CLASS.METHOD), then prints the visible text and saves
 * target/screen.png. -Dserver=CLASS first runs that server's main with -Dserver.port; an extra
 * of "true" or "false" is put as a boolean. A server that the app must know before its Application
 * starts is given as -Dapp.server (see ServerRunner).
 * Job tests use the same class to run a screen as the device would.
 */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = {TvResources.class, TvSettings.class, Launcher.InputDispatch.class})
public class Launcher {

    /** The device's input dispatch: a key that the app injects (Instrumentation) reaches the top window. */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
    public static class InputDispatch {
        @Implementation
        protected boolean injectInputEvent(final InputEvent event, int mode) {
            new Handler(Looper.getMainLooper()).post(() -> deliver((KeyEvent) event));
            return true;
        }
    }

    /** The activities on the screen, bottom first. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app asked other apps to open (intents without a component of its own). */
    public final List<Intent> elsewhere = new ArrayList<>();
    /** The page each WebView was asked for, and when (main looper clock); null once it has arrived. */
    private final Map<WebView, String> pages = new HashMap<>();
    private final Map<WebView, Long> asked = new HashMap<>();

    public Launcher() {
        // The device plays the app's sounds (raw resources, e.g. through MediaPlayer.create): a
        // second each. Clips of the platform VideoView: see PlatformVideoView.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // View animations run frame by frame on the clock, as on a device (Robolectric's own
        // runner plays them through at once, moving the clock on by their whole length).
        ShadowView.setUseRealViewAnimations(true);
        System.clearProperty("launcher.exit");
    }

    @Test
    public void launch() throws Exception {
        run();
    }

    /**
     * The TV library's example and the IPTV player (it has no Application of its own) run without
     * the education app's Application.
     */
    @Test
    @Config(application = Application.class)
    public void library() throws Exception {
        run();
    }

    private void run() throws Exception {
        catchExit();
        String server = System.getProperty("server");
        if (server != null) {
            Class.forName(server).getMethod("main", String[].class).invoke(null, (Object) new String[]{System.getProperty("server.port")});
        }
        String start = System.getProperty("start");
        Class<?> type = Class.forName(start);
        if (Activity.class.isAssignableFrom(type)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("extra.") && name.endsWith(":int")) {
                    intent.putExtra(name.substring(6, name.length() - 4), Integer.getInteger(name));
                } else if (name.startsWith("extra.")) {
                    String value = onServer(System.getProperty(name));
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(name.substring(6), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(name.substring(6), value);
                    }
                }
            }
            open(intent);
        } else {
            ((Runnable) type.getDeclaredConstructor().newInstance()).run();
        }
        try {
            idle(Integer.getInteger("seconds", 4));
        } catch (RuntimeException e) {
            if (exit(e) == null) throw e;
            System.out.println("=== the app ended its process (System.exit(" + exit(e).status + "))");
            return;
        }
        for (String step : System.getProperty("steps", "").split("\\s+")) {
            if (step.isEmpty()) continue;
            try {
                step(step);
            } catch (RuntimeException e) {
                Exit exit = exit(e);
                if (exit == null) throw e;
                System.out.println("=== after " + step + ": the app ended its process (System.exit(" + exit.status + "))");
                return;
            }
            System.out.println("=== after " + step);
            String toast = toast();
            if (toast != null) System.out.println("=== toast: " + toast);
            System.out.println(text());
        }
        System.out.println("=== screen");
        System.out.println(text());
        if (windows().isEmpty()) {
            System.out.println("(no window: the app has closed)");
            return;
        }
        File png = new File("target/screen.png");
        save(png);
        System.out.println("=== saved " + png.getAbsolutePath());
    }

    /** A path such as /files/b5.mp4 is taken on the server the app knows (-Dapp.server). */
    private static String onServer(String value) {
        String setting = System.getProperty("app.server.setting");
        String root = setting == null ? "" : System.getProperty(setting, "");
        if (!value.startsWith("/") || root.isEmpty()) return value;
        return root.replaceFirst("^(\\w+://[^/]+).*", "$1") + value;
    }

    /** Starts an activity on top of the stack, as the system would for startActivity, out of touch mode. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch mode
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) top().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) top().stop();
        stack.add(controller);
        return controller.get();
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the app run for the given seconds of the main looper's clock, doing the system's part. */
    public void idle(double seconds) throws Exception {
        for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 100) {
            Thread.sleep(Math.min(ms, 100));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
            system();
            // The app ended its process (even where its own code caught the Exit): nothing runs on.
            if (System.getProperty("launcher.exit") != null) throw new Exit(Integer.getInteger("launcher.exit"));
        }
    }

    /** Lets the app run until the condition holds (at most the given seconds). */
    public void until(java.util.function.BooleanSupplier condition, double seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) idle(0.1);
        if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s; screen:\n" + text());
    }

    private void system() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent service;
        while ((service = app.getNextStartedService()) != null) {
            if (service.getComponent() == null) continue;
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("=== not opened here: " + next);
                elsewhere.add(next);
                continue;
            }
            open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                stack.remove(i);
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
                // As the system does for a destroyed activity, its dialogs left open go too.
                ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "closeAll",
                        ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, ReflectionHelpers.getField(controller.get(), "mToken")),
                        ReflectionHelpers.ClassParameter.from(String.class, null), ReflectionHelpers.ClassParameter.from(String.class, null));
                if (i == stack.size() && !stack.isEmpty()) top().restart().start().resume();
            }
        }
        for (View window : windows()) load(window);
    }

    /** The WebView's part: a page the app loads arrives a second later (its chrome client hears 100 %). */
    private void load(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put(web, url))) asked.put(web, SystemClock.uptimeMillis());
            Long since = asked.get(web);
            if (since != null && SystemClock.uptimeMillis() - since >= 1000 && shadowOf(web).getWebChromeClient() != null) {
                asked.remove(web);
                shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) load(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * One step of -Dsteps: a number of seconds to wait, hold:KEY:SECONDS, call:CLASS.METHOD (a
     * static method that plays an outside sender's part), or a key name (key:NAME for any key,
     * such as the digit key:5).
     */
    public void step(String step) throws Exception {
        if (step.matches("[0-9.]+")) {
            idle(Double.parseDouble(step));
        } else if (step.startsWith("call:")) {
            String name = step.substring(5);
            int dot = name.lastIndexOf('.');
            Class.forName(name.substring(0, dot)).getMethod(name.substring(dot + 1)).invoke(null);
            idle(0.6);
        } else if (step.startsWith("hold:")) {
            String[] part = step.split(":");
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + part[1]);
            long down = SystemClock.uptimeMillis();
            int repeats = (int) (Double.parseDouble(part[2]) * 20);
            for (int r = 0; r <= repeats; r++) {
                window().dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, r));
                idle(0.05);
            }
            window().dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
            idle(0.5);
        } else if (step.equals("HOME")) {
            // The system answers the Home key with this broadcast, then sends the app to the back.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            idle(0.6);
            background();
        } else {
            key(KeyEvent.keyCodeFromString("KEYCODE_" + step.replaceFirst("^key:", "")));
            idle(0.6);
        }
    }

    /** The app goes to the back, as when another app comes to the front: its process leaves the foreground and its top activity stops. */
    public void background() throws Exception {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        shadowOf(manager).setProcesses(Collections.singletonList(info));
        if (!stack.isEmpty()) top().pause().stop();
        idle(0.6);
    }

    /** What System.exit throws while catchExit is in force: the process would end here. */
    public static class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** The Exit that caused this exception, or null. */
    public static Exit exit(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof Exit) return (Exit) t;
        }
        return null;
    }

    /** Turns the app's System.exit into an Exit thrown at the call, so the run can report it. */
    @SuppressWarnings("removal")
    public static void catchExit() {
        if (System.getSecurityManager() != null) return;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement element : new Throwable().getStackTrace()) {
                    if (element.getClassName().startsWith("org.apache.maven")) return;
                }
                System.setProperty("launcher.exit", String.valueOf(status));
                throw new Exit(status);
            }
        });
    }

    /** Presses and releases a key on the top window, as a remote control does. */
    public void key(int code) {
        deliver(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        deliver(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Gives the key to the top window; an arrow that no view takes moves the focus, as the system does. */
    public static void deliver(KeyEvent event) {
        if (window().dispatchKeyEvent(event) || event.getAction() != KeyEvent.ACTION_DOWN) return;
        int code = event.getKeyCode();
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = window().findFocus();
        View next = direction == 0 || focused == null ? null : focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    /** The windows on the screen, bottom first: activities, then dialogs above them. */
    public static List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        List<View> shown = new ArrayList<>();
        // An activity's dialogs lie above its own window, even those shown before it was.
        for (int i = 0; i < views.size(); i++) {
            if (params.get(i).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            for (int j = -1; j < views.size(); j++) {
                int k = j < 0 ? i : j;
                if ((j < 0 || (j != i && params.get(j).token == params.get(i).token)) && views.get(k).isShown()) shown.add(views.get(k));
            }
        }
        for (View view : views) {
            if (view.isShown() && !shown.contains(view)) shown.add(view);
        }
        return shown;
    }

    public static View window() {
        List<View> views = windows();
        return views.get(views.size() - 1);
    }

    private int toasts;

    /** The text of the latest toast if one was shown since the last call, or null. */
    public String toast() {
        if (ShadowToast.shownToastCount() == toasts) return null;
        toasts = ShadowToast.shownToastCount();
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() instanceof TextView) return ((TextView) toast.getView()).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible text of every window, one line each. */
    public static String text() {
        StringBuilder out = new StringBuilder();
        for (View view : windows()) collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws every window, dialogs centred above the activity, into one PNG. */
    public static void save(File file) throws Exception {
        List<View> views = windows();
        View base = views.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View view : views) {
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            try { // rendered as a device does, each view on a canvas of its own size
                Bitmap layer = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
                ReflectionHelpers.callStaticMethod(Class.forName("org.robolectric.shadows.HardwareRenderingScreenshot"), "takeScreenshot",
                        ReflectionHelpers.ClassParameter.from(View.class, view), ReflectionHelpers.ClassParameter.from(Bitmap.class, layer));
                canvas.drawBitmap(layer, 0, 0, null);
            } catch (Throwable e) {
                view.draw(canvas);
            }
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness behind ./run (not part of the default test run). It plays the device's part:
 * starts the activity named by -Dstart with the extras given as -Dextra.NAME=VALUE, starts the
 * services and activities that the app asks for, finishes what the app finishes, sends the steps of
 * -Dsteps to the top window (key names such as DPAD_RIGHT, ENTER, BACK, a number of seconds to
 * wait, hold:KEY:SECONDS, HOME, WXSCAN and PAYSCAN for a phone scanning the sign-in or pay code),
 * then prints the visible text and saves target/screen.png. The
 * server named by -Dserver is started first (see ServerRunner).
 * Job tests use the same class to run a screen as the device would.
 */
@RunWith(ServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = {TvResources.class, TvSettings.class})
public class Launcher {

    /** The activities on the screen, bottom first. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        run();
    }

    /** The TV library's example runs as a host without the education app's Application. */
    @Test
    @Config(application = Application.class)
    public void library() throws Exception {
        run();
    }

    private void run() throws Exception {
        catchExit();
        String start = System.getProperty("start");
        Class<?> type = Class.forName(start);
        if (Activity.class.isAssignableFrom(type)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("extra.")) {
                    intent.putExtra(name.substring(6), System.getProperty(name));
                }
            }
            open(intent);
        } else {
            ((Runnable) type.getDeclaredConstructor().newInstance()).run();
        }
        idle(Integer.getInteger("seconds", 4));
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

    /** Starts an activity on top of the stack, as the system would for startActivity. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A TV has no touch screen: its windows are never in touch mode, so views take focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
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
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            system();
        }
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
    }

    /** One step of -Dsteps: a number of seconds to wait, hold:KEY:SECONDS, or a key name. */
    public void step(String step) throws Exception {
        if (step.matches("[0-9.]+")) {
            idle(Double.parseDouble(step));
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
        } else if (step.equals("WXSCAN")) {
            // A phone scans the WeChat sign-in code and confirms (the sign-in stand-in's hook).
            System.out.println("=== WXSCAN: " + com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory.simulateScan("run-" + SystemClock.uptimeMillis()));
            idle(1);
        } else if (step.equals("PAYSCAN")) {
            // A phone scans the newest order's pay code (the server's hook); it stays unpaid.
            System.out.println("=== PAYSCAN: " + server.education.EduServer.markScanned(server.education.EduServer.lastOrder()));
            idle(0.6);
        } else if (step.equals("HOME")) {
            // The system answers the Home key with this broadcast, then sends the app to the back.
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            idle(0.6);
            background();
        } else {
            key(KeyEvent.keyCodeFromString("KEYCODE_" + step));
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
                throw new Exit(status);
            }
        });
    }

    /** Presses and releases a key on the top window, as a remote control does. */
    public void key(int code) {
        View root = window();
        if (!root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) navigate(root, code);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The window's part of an arrow key that no view took: focus moves to the next view that way. */
    private static void navigate(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) next.requestFocus(direction);
    }

    /** The windows on the screen, bottom first: activities, then dialogs above them. */
    public static List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        // An activity's dialogs lie above its own window even when shown before it (from onCreate).
        List<View> order = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            if (params.get(i).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            order.add(views.get(i));
            for (int j = 0; j < views.size(); j++) {
                if (params.get(j).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        && params.get(j).token != null && params.get(j).token == params.get(i).token) order.add(views.get(j));
            }
        }
        for (View view : views) {
            if (!order.contains(view)) order.add(view);
        }
        List<View> shown = new ArrayList<>();
        for (View view : order) {
            if (view.isShown()) shown.add(view);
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
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.talvavel.education.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.ui.activity.DetailActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

import run.Launcher;

/**
 * The app's screens as the device runs them (run.Launcher), for the job tests: a fresh process
 * state, a device that has read its news, and what the tests read and press.
 */
class Screens {
    final Launcher device = new Launcher();

    private final String deviceBefore = MyApplication.DEVICE_ID;

    /** A fresh start of the app's process on a device with this id, its news already read. */
    Screens(String deviceId) throws Exception {
        fresh();
        MyApplication.DEVICE_ID = deviceId;
        SharedPreferenceInstance.getInstance().saveProtocol();
        signIn("");
    }

    /** The app's process-wide data as at a start (the sandbox keeps it from test to test). */
    private static void fresh() {
        MyApplication.currentVideo = null;
        MyApplication.detailVideo = null;
        MyApplication.BREAK_POINT1 = 0;
        MyApplication.BREAK_POINT2 = 0;
        BaseActivity.typeList = new java.util.ArrayList<>();
        BaseActivity.topMapCache = new HashMap<>();
        BaseActivity.videosTopMap = new HashMap<>();
        BaseActivity.bookUrl = null;
        BaseActivity.typeId = 25;
        DetailActivity.BooksRightMapCache.clear();
        LoginActivity.typeLogin = null;
        ReflectionHelpers.setStaticField(SharedPreferenceInstance.class, "mInstance", null);
    }

    /** The user (id, "" for none) is signed in on this device and has read the news. */
    void signIn(String userId) throws Exception {
        SharedPreferenceInstance.getInstance().saveUserId(userId);
        for (int id = 1; id <= 3; id++) api("addRead?equipmentId=" + MyApplication.DEVICE_ID + "&userId=" + userId + "&msgId=" + id);
    }

    /** Starts a screen as its caller's startActivity would, and lets it load. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent, double seconds) throws Exception {
        T activity = (T) device.open(intent);
        device.idle(seconds);
        return activity;
    }

    Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    Activity top() {
        return device.top().get();
    }

    void idle(double seconds) throws Exception {
        device.idle(seconds);
    }

    /** Lets the app run until the condition holds (at most the given seconds). */
    void until(java.util.function.BooleanSupplier condition, double seconds) throws Exception {
        device.until(condition, seconds);
    }

    /** A remote-control key (name as in ./run) on the top window, then 0.6 s. */
    void key(String name) throws Exception {
        device.step(name);
    }

    /** A key after the players' 600 ms key gate (wall clock) has passed, then nothing more. */
    void press(int code) throws Exception {
        device.idle(0.7);
        device.key(code);
    }

    /** The view with this id in the topmost window that has one. */
    View find(int id) {
        for (int i = Launcher.windows().size() - 1; i >= 0; i--) {
            View view = Launcher.windows().get(i).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("no view " + id + " on the screen");
    }

    /** The item view at this adapter position of a list (RecyclerView) on the screen. */
    View item(View list, int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no item " + position + " in " + list);
        return holder.itemView;
    }

    int count(int listId) {
        return ((androidx.recyclerview.widget.RecyclerView) find(listId)).getAdapter().getItemCount();
    }

    void click(View view) throws Exception {
        view.performClick();
        device.idle(0.3);
    }

    void click(int id) throws Exception {
        find(id).performClick();
        device.idle(0.3);
    }

    static String text() {
        return Launcher.text();
    }

    /** Closes every screen, as at the end of a process. */
    void close() {
        for (int i = device.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = device.stack.get(i);
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        EventBus.clearCaches();
        fresh();
        MyApplication.DEVICE_ID = deviceBefore;
    }

    /** A GET of the app's server (Constants.ROOTDOMAIN), as the tests check what it was told. */
    static String api(String path) throws Exception {
        try (InputStream in = new URL(Constants.ROOTDOMAIN + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}

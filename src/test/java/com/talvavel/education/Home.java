package com.talvavel.education;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import run.Launcher;

/**
 * The home screen as the device starts it (through run.Launcher), for the job tests, and what they
 * read of it.
 */
class Home {
    final Launcher device = new Launcher();
    MainActivity main;

    /** Starts the app's launcher screen as a device with this id, and lets it load. */
    Home start(String deviceId, double seconds) throws Exception {
        // A new process: the app's statics as a fresh start has them (tests share one process).
        BaseActivity.typeList = new ArrayList<>();
        BaseActivity.videosTopMap = new HashMap<>();
        BaseActivity.topMapCache = new HashMap<>();
        BaseActivity.bottomBook.clear();
        BaseActivity.typeId = 25;
        MyApplication.currentVideo = null;
        MyApplication.BREAK_POINT1 = 0;
        MyApplication.DEVICE_ID = deviceId;
        ReflectionHelpers.setStaticField(SharedPreferenceInstance.class, "mInstance", null);
        main = (MainActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.idle(seconds);
        return this;
    }

    /** Closes the news dialog that opens by itself while the device has unread news. */
    Home closeNews() throws Exception {
        if (main.dialog2.isShowing()) {
            main.dialog2.findViewById(R.id.tv_msg_exit).performClick();
            device.idle(0.3);
        }
        return this;
    }

    void keys(String... steps) throws Exception {
        for (String step : steps) device.step(step);
    }

    View find(int id) {
        return main.findViewById(id);
    }

    int count(int id) {
        RecyclerView list = main.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** How many items the list shows on screen. */
    int shown(int id) {
        return ((RecyclerView) main.findViewById(id)).getChildCount();
    }

    static String text() {
        return Launcher.text();
    }

    /** GET of the local server, as another client would make it. */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("education.rootdomain") + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Ends what the test started, as the process's end would. */
    void close() {
        List<ActivityController<? extends Activity>> stack = new ArrayList<>(device.stack);
        for (ActivityController<? extends Activity> controller : stack) {
            Activity activity = controller.get();
            if (activity instanceof BaseActivity && ((BaseActivity) activity).mNetSpeedTimer != null) {
                ((BaseActivity) activity).mNetSpeedTimer.stopSpeedTimer();
            }
            for (Dialog dialog : new Dialog[]{((BaseActivity) activity).dialog, ((BaseActivity) activity).dialog2}) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
            if (!activity.isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already on its way out
                }
            }
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
        if (BaseActivity.typeList == null) BaseActivity.typeList = new ArrayList<>();
        if (BaseActivity.videosTopMap == null) BaseActivity.videosTopMap = new HashMap<>();
        if (BaseActivity.topMapCache == null) BaseActivity.topMapCache = new HashMap<>();
    }
}

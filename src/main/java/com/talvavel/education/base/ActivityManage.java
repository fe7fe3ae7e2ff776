package com.talvavel.education.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity of the app so that all can be closed at once.
 */
public class ActivityManage {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Binds the top bar of every open screen again, e.g. once the system settings have arrived.
     */
    public static void initTopBars() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).initTopBar();
            }
        }
    }

    /**
     * Finishes every activity still open, newest first.
     */
    public static void finishAll() {
        List<Activity> open = new ArrayList<>(activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).isFinishing()) {
                open.get(i).finish();
            }
        }
        activities.clear();
    }
}

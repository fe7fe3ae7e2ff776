package com.talvavel.education.utils;

import android.widget.TextView;
import android.widget.Toast;

import com.talvavel.education.app.MyApplication;

/**
 * Shows a message in the toast view that MyApplication inflated at start. One Toast is reused, so
 * a new message replaces the one on screen.
 */
public class WonderfulToastUtils {

    private static Toast toast;

    public static void showToast(String msg) {
        TextView tvToast = MyApplication.getApp().getTvToast();
        if (toast == null || toast.getView() != tvToast) {
            toast = new Toast(MyApplication.getApp());
            toast.setView(tvToast);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        tvToast.setText(msg);
        toast.show();
    }
}

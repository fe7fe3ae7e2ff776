package com.talvavel.education;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.SharedPreferenceInstance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import run.Launcher;

/** What the sign-in and purchase tests do as the user's phone, and what they read of the screen. */
class Pay {

    /**
     * A fresh start of the app on this device (tests share one process): the stored user of the
     * new app's preferences, no order, no typeLogin; the device and the account have read the news
     * already, so no news dialog opens.
     */
    static void freshStart(String device) throws Exception {
        reset();
        MyApplication.DEVICE_ID = device;
        for (int id = 1; id <= 3; id++) {
            Home.get("addRead?equipmentId=" + device + "&userId=&msgId=" + id);
            Home.get("addRead?equipmentId=" + device + "&userId=1001&msgId=" + id);
        }
    }

    /** The sign-in and purchase data of the process as at a start (tests share the sandbox). */
    static void reset() {
        ReflectionHelpers.setStaticField(SharedPreferenceInstance.class, "mInstance", null);
        BuyVipActivity.payStatus = 0;
        BuyVipActivity.orderNum = "";
        LoginActivity.typeLogin = null;
    }

    /** The view with this id in the top-most window that has one. */
    static View view(int id) {
        List<View> windows = Launcher.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** The text of the QR code the view shows, as a phone's camera reads it. */
    static String scan(ImageView view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Records the statuses the app posts on EventBus, but HttpsService's "66" (curators loaded). */
    public static class Events {
        final List<String> posted = Collections.synchronizedList(new ArrayList<String>());

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(MessageEventBus event) {
            if (!"66".equals(event.getStatus())) posted.add(event.getStatus());
        }

        void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}

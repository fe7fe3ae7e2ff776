package com.lorneria.android.common;

import android.app.Instrumentation;

/**
 * State shared by the player screens and the data that reaches them: the last ad text, where the
 * logo files are kept and which logo is current, and the remote-control keys the screens send to
 * themselves.
 */
public class Utils {
    public static String wordData;
    public static String fileAbsolutePath;
    public static String imageTimestamp;
    public static PosInfo picPosInfo;
    public static boolean httpGet = false;

    /**
     * Sends the key down and up to the focused window of this app, as the remote control would.
     * Instrumentation must not inject from the main thread, so it runs on its own thread.
     */
    public static void sendKeyCode(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}

// Stand-in for the Hisense TV game SDK's log helper: writes to the Android log.
package com.zalmevik.hitvgame.sdk.utils;

import android.util.Log;

public class PayLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}

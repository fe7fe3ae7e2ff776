// Stand-in for the Hisense TV game SDK's preference helper: the SDK's own SharedPreferences file.
package com.zalmevik.hitvgame.sdk.utils;

import android.content.Context;

public class PrefsUtils {
    private static final String FILE = "hitvgame_sdk";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, def);
    }
}

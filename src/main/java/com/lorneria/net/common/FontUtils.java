/*
 * Loads the hyx.ttf asset typeface on first request and caches it in a static field, so later
 * calls reuse one instance.
 */
package com.lorneria.net.common;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    private static Typeface hyxType;

    public static Typeface getHyxType(Context context) {
        if (hyxType == null) {
            hyxType = Typeface.createFromAsset(context.getAssets(), "hyx.ttf");
        }
        return hyxType;
    }
}

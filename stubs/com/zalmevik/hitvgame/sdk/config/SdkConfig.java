// Stand-in for the Hisense TV game SDK's shared settings, as PayStatusPoller reads and writes them.
package com.zalmevik.hitvgame.sdk.config;

import android.content.Context;

public class SdkConfig {
    public static String logTag = "HiTVGameSDK";
    public static Context context;
    public static boolean configCached;
    public static int cachedDelay;
    public static int cachedInterval;
    public static int cachedMaxTimes;
}

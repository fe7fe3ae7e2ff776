package com.talvavel.education.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Download speed of the device, measured between two calls on the same instance.
 */
public class NetSpeedUtils {

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private long getTotalRxBytes(Context context) {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }

    /**
     * KB received per second since the previous call, as "12 kb/s". The first call has nothing to
     * compare with and gives "0 kb/s".
     */
    public String getNetSpeed(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0;
        if (lastTimeStamp != 0 && nowTimeStamp > lastTimeStamp) {
            speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
        }
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return speed + " kb/s";
    }
}

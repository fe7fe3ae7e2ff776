/*
 * Estimates download speed from the device-wide received-byte counter and finds a non-loopback
 * local IP address. getNetSpeed and getNetSpeedInt share the lastTotalRxBytes and lastTimeStamp
 * baseline, so each call measures from the previous call to either one.
 */
package com.lorneria.android.common;

import android.content.Context;
import android.net.TrafficStats;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkSpeedUtils {

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private String localAdr = "";

    /**
     * The app UID counter serves only as a support check: UNSUPPORTED gives 0, otherwise the
     * device total is divided by 1024 with truncation, so 2047 bytes gives 1.
     */
    private long getTotalRxBytes(Context context) {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    public String getNetSpeed(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        // Two calls within one millisecond count as 1 ms apart, so the division never sees zero.
        long elapsed = Math.max(1, nowTimeStamp - lastTimeStamp);
        // For example, 300 KB more after 2000 ms gives 300 * 1000 / 2000 = 150. On the first call
        // both baselines are 0, so the result spreads the whole counter over the time since the
        // epoch instead of giving a recent rate.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / elapsed);//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return String.valueOf(speed) + " kb/s";
    }

    public long getNetSpeedInt(Context context) {
        long nowTotalRxBytes = getTotalRxBytes(context);
        long nowTimeStamp = System.currentTimeMillis();
        // Two calls within one millisecond count as 1 ms apart, so the division never sees zero.
        long elapsed = Math.max(1, nowTimeStamp - lastTimeStamp);
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / elapsed);//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return speed;
    }

    public String getLocalIpAddress() {
        // A found address is cached in localAdr and returned without rescanning.
        if (localAdr != null && !localAdr.equals("")) {
            return localAdr;
        }
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        localAdr = inetAddress.getHostAddress().toString();
                        // This break leaves only the inner loop, so a later interface with a
                        // non-loopback address overwrites the value; the result is the first such
                        // address of the last interface that has one.
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        if (localAdr != null && !localAdr.equals("")) {
            return localAdr;
        }
        return null;
    }
}

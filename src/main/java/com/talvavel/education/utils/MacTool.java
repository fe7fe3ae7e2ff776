/*
 * Finds a MAC address by asking NetworkInterface for "eth0" and then "wlan0", formatting the first
 * non-empty hardware address as lower-case colon-separated hex. Failing both, it uses the address
 * the WifiManager reports, and otherwise returns "".
 */
package com.talvavel.education.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * The device's MAC address.
 */
public class MacTool {

    /**
     * The wired interface's address, else the Wi-Fi one ("aa:bb:cc:dd:ee:ff"), else "".
     */
    public static String getMac(Context context) {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                // A missing interface or an empty address moves on to the next name.
                byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        if (mac.length() > 0) {
                            mac.append(':');
                        }
                        // The mask keeps a negative byte to two digits: -1 prints "ff", not
                        // "ffffffff".
                        mac.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    return mac.toString();
                }
            } catch (Exception e) {
                // try the next interface
            }
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                // The Wi-Fi address is returned as the framework reports it, without reformatting.
                return info.getMacAddress();
            }
        } catch (Exception e) {
            // no Wi-Fi service
        }
        return "";
    }
}

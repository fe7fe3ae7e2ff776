// Stand-in for the Xiaomi TV device API (DeviceApi). Each answer is read from the Android device
// when asked: the product name as platform, ANDROID_ID as device id, and the Wi-Fi MAC address.
package com.mitv.deviceapi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceApi {
    public static IDevice getDevice(final Context context) {
        return new IDevice() {
            @Override
            public String getPlatform() {
                return Build.PRODUCT;
            }

            @Override
            public String getDeviceId() {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            public String getDeviceMac() {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                return info == null ? null : info.getMacAddress();
            }
        };
    }
}

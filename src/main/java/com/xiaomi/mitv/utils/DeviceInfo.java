/*
 * Wraps a device object obtained from DeviceApi in a lazily created singleton and exposes its
 * platform, device id and MAC, plus the Android SDK level, as strings. initContext must run before
 * the first getInstance call.
 */
package com.xiaomi.mitv.utils;

import android.content.Context;
import android.os.Build;

import com.mitv.deviceapi.DeviceApi;
import com.mitv.deviceapi.IDevice;

public class DeviceInfo {

    /**
     * Static and fetched only while null, so every instance shares the first device obtained.
     */
    private static IDevice mDevice;

    private static DeviceInfo instance;
    private static Context mContext;

    public static void initContext(Context context){
        mContext = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(){
        if(instance == null){
            if(mContext == null){
                // Reached when getInstance is called before initContext.
                throw new RuntimeException("Context Uninitialized!");
            }
            instance = new DeviceInfo(mContext);
        }
        return instance;
    }

    private DeviceInfo(Context context) {
        mContext = context;
        install();
    }

    public void install() {
        if (mDevice == null)
            mDevice = DeviceApi.getDevice(mContext);
    }

    /**
     * 获取设备平台信息
     *
     * @return
     */
    public String getPlatform() {
        String platform = mDevice.getPlatform();
        // A blank value or the literal text "null" both become null, so callers test one case.
        if (StringUtil.isEmpty(platform) || "null".equals(platform))
            platform = null;
        return platform;
    }

    /**
     * 获取设备id
     *
     * @return
     */
    public String getDeviceId() {
        String deviceId = mDevice.getDeviceId();
        if (StringUtil.isEmpty(deviceId) || "null".equals(deviceId))
            deviceId = null;
        return deviceId;
    }

    /**
     * 获取设备地址
     *
     * @return
     */
    public String getMac() {
        String mac = mDevice.getDeviceMac();
        if (StringUtil.isEmpty(mac) || "null".equals(mac))
            mac = null;
        return mac;
    }

    /**
     * 设备api等级
     *
     * @return
     */
    public String getSdkVersion() {
        // Concatenating with an empty string gives the decimal text, e.g. level 30 becomes "30".
        return Build.VERSION.SDK_INT + "";
    }


}

// Stand-in for the Xiaomi TV device API's device interface, as DeviceInfo calls it.
package com.mitv.deviceapi;

public interface IDevice {
    String getPlatform();

    String getDeviceId();

    String getDeviceMac();
}

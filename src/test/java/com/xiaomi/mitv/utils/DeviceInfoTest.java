/*
 * Checks that DeviceInfo cannot be obtained before MitvClient.initContext, and that afterwards it
 * hands out one shared instance whose platform, device id and MAC come from the Build product, the
 * secure ANDROID_ID setting and the Wi-Fi connection info.
 */
package com.xiaomi.mitv.utils;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.xiaomi.mitv.client.MitvClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** K1: DeviceInfo reports the device through the device API once MitvClient.initContext ran. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    @Test
    public void reportsPlatformIdAndMacAfterInitContext() {
        // Clearing these statics lets the "Context Uninitialized!" path be reached even if an
        // earlier test in the same sandbox already set them.
        for (String field : new String[]{"mContext", "instance", "mDevice"}) {
            ReflectionHelpers.setStaticField(DeviceInfo.class, field, null);
        }
        // fail throws an AssertionError, which is an Error and not a RuntimeException, so the
        // catch below cannot hide it.
        try {
            DeviceInfo.getInstance();
            fail("getInstance before initContext");
        } catch (RuntimeException e) {
            assertEquals("Context Uninitialized!", e.getMessage());
        }

        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setProduct("mitv-mt9632");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("3c:bd:3e:01:02:03");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        MitvClient.initContext(app);
        DeviceInfo info = DeviceInfo.getInstance();
        assertSame(info, DeviceInfo.getInstance());
        assertEquals("mitv-mt9632", info.getPlatform());
        assertEquals("a1b2c3d4", info.getDeviceId());
        assertEquals("3c:bd:3e:01:02:03", info.getMac());

        // Empty text and the word "null" both read as absent.
        ShadowBuild.setProduct("null");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        shadowOf(wifi).setMacAddress(null);
        // The instance was built before these sources changed, so the test expects each getter to
        // read its source again on every call.
        assertNull(info.getPlatform());
        assertNull(info.getDeviceId());
        assertNull(info.getMac());
    }
}

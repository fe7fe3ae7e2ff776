package run;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The secure settings as a TV's: every device has an ANDROID_ID (Robolectric's has none until a test
 * stores one). Every other value is Robolectric's own.
 */
@Implements(Settings.Secure.class)
public class TvSettings extends ShadowSettings.ShadowSecure {
    static final String ANDROID_ID = "5f2c9a1e7b3d4c60";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}

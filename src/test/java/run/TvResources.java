package run;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The framework resources as a TV's: a TV has no touch screen, so config_defaultInTouchMode is
 * false (Robolectric's are a phone's, where a view that asks for focus before it is attached to a
 * window is refused). Every other value is the framework's own.
 */
@Implements(Resources.class)
public class TvResources extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) {
            return false;
        }
        return reflector(ResourcesDirect.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @org.robolectric.util.reflector.Direct
        boolean getBoolean(int id);
    }
}

/*
 * Robolectric tests that the TV managers bind to services served by TvExample, report availability
 * to IManagerStateListener, and pass each service observer call on to their listeners. Listeners
 * are dynamic proxies that append the method name and arguments to heard, so each test compares
 * heard against the expected list of calls. Observers are taken from the service's observers list
 * and called as the service would call them. Losing services is simulated by calling
 * onServiceDisconnected on every connection Robolectric recorded as bound.
 */
package com.fenmevik.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.IAtvListener;
import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.internal.FactoryManager;
import com.fenmevik.tv.service.AtvService;
import com.fenmevik.tv.service.AudioService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.DtvService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.IAtvServiceObserver;
import com.fenmevik.tv.service.ISourceServiceObserver;
import com.fenmevik.tv.service.PictureService;
import com.fenmevik.tv.service.SourceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.TvExample;

/** T5: the ATV, source, picture, audio and factory managers bind and pass the service events on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every recorder and state listener in a test appends here, so the order of the list is the
     * order of the calls.
     */
    private final List<String> heard = new ArrayList<>();

    /** A listener of the given type that notes each call, named by prefix, method and arguments. */
    private <T> T recorder(Class<T> type, final String prefix) {
        // The handler returns null for every call, so only listener methods returning void, or a
        // reference type, can be recorded. A primitive return type would make the proxy throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // args is null for methods without parameters, giving for example "onScanCompleted".
            // Otherwise Arrays.toString appends a form like "[50, 3]".
            heard.add(prefix + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private void listen(BaseManager manager, String prefix) {
        manager.addStateListener(recorder(IManagerStateListener.class, prefix));
    }

    private void disconnectAll() {
        // Every bound connection is told that its service is gone, whichever service it belongs
        // to.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
    }

    @Test
    public void atvManagerPassesEveryEventToItsListeners() throws Exception {
        AtvService service = new AtvService();
        TvExample.serve(app, "AtvService", service);
        AtvManager manager = new AtvManager(app);
        listen(manager, "");
        manager.addListener(recorder(IAtvListener.class, ""));
        manager.addListener(recorder(IAtvListener.class, "2:"));
        // Binding completes only when the main looper runs, and that is when onServiceAvailable is
        // heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onServiceAvailable"), heard);

        // The observer the manager registered with the service on binding; the test calls it the
        // way the service would.
        IAtvServiceObserver observer = service.observers.get(0);
        AtvChannelInfo channel = new AtvChannelInfo();
        heard.clear();
        observer.notifyScanFrequency(55250);
        observer.notifyScanProgress(channel);
        observer.notifyScanPercentageProgress(50, 3);
        observer.notifyScanUserIntervention(1, 2, 3);
        observer.notifyScanCompleted();
        observer.notifyScanCanceled();
        observer.notifyScanError();
        observer.notifyChanged();
        observer.notifyStatus(4, 5);
        // For each event the unprefixed listener is heard before "2:", so listeners are called in
        // the order they were added.
        assertEquals(Arrays.asList("onScanFrequency[55250]", "2:onScanFrequency[55250]",
                "onScanProgress[" + channel + "]", "2:onScanProgress[" + channel + "]",
                "onScanPercentageProgress[50, 3]", "2:onScanPercentageProgress[50, 3]",
                "onScanUserIntervention[1, 2, 3]", "2:onScanUserIntervention[1, 2, 3]",
                "onScanCompleted", "2:onScanCompleted", "onScanCanceled", "2:onScanCanceled",
                "onScanError", "2:onScanError", "onChanged", "2:onChanged", "onStatus[4, 5]", "2:onStatus[4, 5]"), heard);

        heard.clear();
        disconnectAll();
        assertEquals(Arrays.asList("onServiceUnavailable"), heard);
        assertFalse(manager.isServiceAvailable());
    }

    @Test
    public void sourceManagerPassesEachEventToItsOwnListenerList() throws Exception {
        SourceService service = new SourceService();
        TvExample.serve(app, "SourceService", service);
        SourceManager manager = new SourceManager(app);
        manager.addInputSourceChangeListener(recorder(IInputSourceChangeListener.class, ""));
        manager.addInputSourcePIPChangeListener(recorder(IInputSourcePIPChangeListener.class, ""));
        manager.addPipWindowStateChangeListener(recorder(IPipWindowStateChangeListener.class, ""));
        shadowOf(Looper.getMainLooper()).idle();

        // With one recorder per interface, the list of calls shows which of the three listener
        // lists each event reached.
        ISourceServiceObserver observer = service.observers.get(0);
        observer.onInputSourceChanged(2);
        observer.onInputSourceDetected(3, true);
        observer.onInputSourceStatusChanged(3, 1);
        observer.onInputSourcePIPChanged(4);
        observer.onPipWindowStateChanged(1);
        assertEquals(Arrays.asList("onInputSourceChanged[2]", "onInputSourceDetected[3, true]",
                "onInputSourceStatusChanged[3, 1]", "onInputSourcePIPChanged[4]", "onPipWindowStateChanged[1]"), heard);
    }

    @Test
    public void pictureAudioAndFactoryManagersBecomeAvailableOnceAllTheirServicesAreBound() throws Exception {
        ConfigurationService configuration = new ConfigurationService();
        PictureService pictureService = new PictureService();
        TvExample.serve(app, "ConfigurationService", configuration);
        TvExample.serve(app, "PictureService", pictureService);
        TvExample.serve(app, "AudioService", new AudioService());
        TvExample.serve(app, "SourceService", new SourceService());
        TvExample.serve(app, "FactoryService", new FactoryService());
        TvExample.serve(app, "DtvService", new DtvService());
        TvExample.serve(app, "AtvService", new AtvService());
        PictureManager picture = new PictureManager(app);
        AudioManager audio = new AudioManager(app);
        FactoryManager factory = new FactoryManager(app);
        listen(picture, "picture ");
        listen(audio, "audio ");
        listen(factory, "factory ");
        picture.addCaptureScreenShotStatusListener(recorder(ICaptureScreenShotStatusListener.class, ""));
        // Every manager's services are bound once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Every service bound, but the configuration is not loaded yet.
        assertTrue(heard.isEmpty());

        // setLoaded makes all three managers available together, heard in the order they were
        // created.
        configuration.setLoaded();
        assertEquals(Arrays.asList("picture onServiceAvailable", "audio onServiceAvailable", "factory onServiceAvailable"), heard);

        heard.clear();
        // Only the capture listener uses an empty prefix here, so a single line without a prefix
        // is expected.
        pictureService.observers.get(0).onCaptureScreenShotStatusChanged(2);
        assertEquals(Arrays.asList("onCaptureScreenShotStatusChanged[2]"), heard);

        disconnectAll();
        assertFalse(picture.isServiceAvailable());
        assertFalse(audio.isServiceAvailable());
        // After the disconnect the audio manager no longer holds its remote service.
        assertNull(audio.audioRemoteService);
    }
}

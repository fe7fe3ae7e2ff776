/*
 * Robolectric tests of SystemManager bound to configuration, system and factory services served by
 * TvExample. bind() preloads the product names and one picture value, binds, and records
 * availability, forwarded external commands and sleep-timer warnings as strings in heard. It also
 * keeps the observer the manager registered with the system service. Tests send external-control
 * commands through that observer, then check the reply written back, the configuration value and
 * the factory's master-clear count. The manager becomes available only once the configuration is
 * set loaded.
 */
package com.fenmevik.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.ISystemServiceObserver;
import com.fenmevik.tv.service.SystemService;
import com.fenmevik.tv.system.IExternalCommandListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import run.TvExample;

/** T4: SystemManager bound to the configuration, system and factory services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemManagerTest {
    /**
     * Command and key codes exactly as the system and configuration services receive them.
     */
    private static final int PICTURE_COMMAND = -1593245696;
    private static final int RESET_COMMAND = -1593704448;
    private static final int PICTURE_KEY = 33554446;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigurationService configuration = new ConfigurationService();
    private final SystemService system = new SystemService();
    private final FactoryService factory = new FactoryService();
    private final List<String> heard = new ArrayList<>();
    private SystemManager manager;
    private ISystemServiceObserver observer;

    @Before
    public void bind() {
        // These values are stored now but cannot be read through the manager until setLoaded is
        // called.
        configuration.load(0, 16777223, new ConfigValue("Fenmevik 55"));
        configuration.load(0, 16777224, new ConfigValue("Fenmevik"));
        configuration.load(0, 16777225, new ConfigValue("55"));
        configuration.load(0, PICTURE_KEY, new ConfigValue(1));
        TvExample.serve(app, "ConfigurationService", configuration);
        TvExample.serve(app, "SystemService", system);
        TvExample.serve(app, "FactoryService", factory);
        manager = new SystemManager(app);
        manager.addStateListener(new IManagerStateListener() {
            @Override
            public void onServiceAvailable() {
                heard.add("available");
            }

            @Override
            public void onServiceUnavailable() {
                heard.add("unavailable");
            }
        });
        manager.addExternalCommandListener(new IExternalCommandListener() {
            @Override
            public void onReadFromExternalControl(int command, ConfigValue data) {
                // Records only the first data byte, which is enough to tell the commands apart.
                heard.add("command " + command + " " + data.getByteArrayValue()[0]);
            }
        });
        manager.setOnSleepTimerExpirationWarningListener(new SystemManager.OnSleepTimerExpirationWarningListener() {
            @Override
            public void onSleepTimerExpirationWarning(SystemManager sender) {
                // Records whether the warning names this manager as its sender.
                heard.add("sleep timer " + (sender == manager));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The first observer registered with the system service belongs to this manager.
        observer = system.observers.get(0);
    }

    @Test
    public void servesNamesResetExternalControlAndSleepTimer() throws Exception {
        // Bound while the configuration still loads: not available, nothing to read.
        assertTrue(heard.isEmpty());
        assertNull(manager.getProductName());
        configuration.setLoaded();
        assertEquals(Arrays.asList("available"), heard);
        assertEquals("Fenmevik 55", manager.getProductName());
        assertEquals("Fenmevik", manager.getProductNameSecondary());
        assertEquals("55", manager.getProductNameTertiary());

        // A length of 2 limits the write to the first two bytes of the array.
        assertTrue(manager.writeToExternalControl2(5, new byte[] {1, 2, 3}, 2));
        assertArrayEquals(new byte[] {1, 2}, system.written(5));

        // A picture command sets the value and answers 1; reset command 6 resets and clears.
        observer.onReadFromExternalControl(PICTURE_COMMAND, new ConfigValue(new byte[] {3}));
        // The command's single data byte, 3, replaces the preloaded value 1 under PICTURE_KEY.
        assertEquals(3, configuration.getConfiguration(0, PICTURE_KEY, ConfigValue.INT_TYPE).getIntValue());
        assertArrayEquals(new byte[] {1}, system.written(PICTURE_COMMAND));
        observer.onReadFromExternalControl(RESET_COMMAND, new ConfigValue(new byte[] {6}));
        // The reset has put the value back to 1.
        assertEquals(1, configuration.getConfiguration(0, PICTURE_KEY, ConfigValue.INT_TYPE).getIntValue());
        assertEquals(1, factory.getMasterClears());
        assertArrayEquals(new byte[] {1}, system.written(RESET_COMMAND));
        // Other reset data and unknown commands go to the listener; so does the sleep timer.
        observer.onReadFromExternalControl(RESET_COMMAND, new ConfigValue(new byte[] {2}));
        observer.onReadFromExternalControl(66, new ConfigValue(new byte[] {9}));
        observer.onSleepTimerExpirationWarning();
        // The expected order is availability, then the two forwarded commands with their first
        // data byte, then the warning sent by this manager.
        assertEquals(Arrays.asList("available", "command " + RESET_COMMAND + " 2", "command 66 9", "sleep timer true"), heard);
        // Still 1: reset data 2 did not trigger another master clear.
        assertEquals(1, factory.getMasterClears());

        // Each lost service is reported; without the configuration nothing is read.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
        // One "unavailable" per disconnected service, three in all, at entries 4 to 6 after the
        // four earlier ones.
        assertEquals(Arrays.asList("unavailable", "unavailable", "unavailable"), heard.subList(4, 7));
        assertNull(manager.getProductName());
        assertFalse(manager.writeToExternalControl2(5, new byte[] {1}, 1));
    }

    @Test
    public void commandsFailAndAnswerZeroWhileTheConfigurationIsNotReady() throws Exception {
        // The master clear runs even though the configuration reset failed.
        assertFalse(manager.resetUserConfiguration());
        assertEquals(1, factory.getMasterClears());
        observer.onReadFromExternalControl(RESET_COMMAND, new ConfigValue(new byte[] {6}));
        // A reply of 0 marks the failed reset, where a handled one in the first test replies 1.
        assertArrayEquals(new byte[] {0}, system.written(RESET_COMMAND));
        observer.onReadFromExternalControl(PICTURE_COMMAND, new ConfigValue(new byte[] {3}));
        assertArrayEquals(new byte[] {0}, system.written(PICTURE_COMMAND));
        // Failed commands are not forwarded to the listener, and no availability was heard because
        // setLoaded was never called.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void commandsAreAnsweredWithoutAnExternalCommandListener() throws Exception {
        // A second manager registers a second observer, reached as observers.get(1), and has no
        // external command listener.
        new SystemManager(app);
        shadowOf(Looper.getMainLooper()).idle();
        configuration.setLoaded();
        system.observers.get(1).onReadFromExternalControl(PICTURE_COMMAND, new ConfigValue(new byte[] {3}));
        assertEquals(3, configuration.getConfiguration(0, PICTURE_KEY, ConfigValue.INT_TYPE).getIntValue());
        // The reply is still written although this manager has no listener.
        assertArrayEquals(new byte[] {1}, system.written(PICTURE_COMMAND));
    }
}

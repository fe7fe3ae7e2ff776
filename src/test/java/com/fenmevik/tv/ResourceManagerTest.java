/*
 * Robolectric tests of ResourceManager against a ResourceService served by TvExample. They cover
 * creating resources, acquiring, trying and releasing them, waiting for the service to connect,
 * and what happens after it is lost. Resources created with the same first argument exclude each
 * other while one is held; a resource with a different first argument does not.
 */
package com.fenmevik.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.fenmevik.tv.service.ResourceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import run.TvExample;

/** T7: TV resources acquired, tried and released through the ResourceService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheLastTestsManager() {
        // The static field survives between tests; clearing it makes getInstance build and bind a
        // fresh manager.
        ReflectionHelpers.setStaticField(ResourceManager.class, "instance", null);
    }

    @Test
    public void acquiresTriesAndReleases() {
        TvExample.serve(app, "ResourceService", new ResourceService());
        ResourceManager manager = ResourceManager.getInstance(app);
        assertSame(manager, ResourceManager.getInstance(app));
        // Runs the main looper so that the service connects before any resource is used.
        shadowOf(Looper.getMainLooper()).idle();
        ResourceManager.Resource tuner = manager.createResource(1, "tuner", 10);
        ResourceManager.Resource other = manager.createResource(1, "other", 10);
        ResourceManager.Resource scaler = manager.createResource(2, "scaler", 10);

        assertTrue(tuner.acquire(1000));
        // The holder can acquire again without blocking itself.
        assertTrue(tuner.acquire(1000));
        assertFalse(other.tryAcquire());
        // scaler has a different first argument from tuner, so tuner being held does not stop it.
        assertTrue(scaler.tryAcquire());
        // A held resource is not granted: acquire gives up after twice its timeout.
        long start = System.nanoTime();
        assertFalse(other.acquire(100));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));

        tuner.release();
        assertTrue(other.tryAcquire());
        other.release();
        // tuner was released at 667, and other has been released too, so tuner can be acquired
        // again.
        assertTrue(tuner.acquire(1000));
    }

    @Test
    public void acquireWaitsForTheConnectionAndFailsWithoutAService() throws Exception {
        TvExample.serve(app, "ResourceService", new ResourceService());
        final ResourceManager.Resource tuner = ResourceManager.getInstance(app).createResource(1, "tuner", 10);
        // acquire runs on its own thread because it waits for the connection, and the connection
        // completes only when this thread idles the main looper.
        FutureTask<Boolean> acquire = new FutureTask<>(() -> tuner.acquire(5000));
        new Thread(acquire).start();
        // Gives the other thread time to start waiting before the connection arrives.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(acquire.get(10, TimeUnit.SECONDS));

        // The service is lost: a new manager is made, and with no service nothing is acquired.
        ResourceManager lost = ResourceManager.getInstance(app);
        // Iterates over a copy, because disconnecting may change the list of bound connections.
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            connection.onServiceDisconnected(null);
        }
        assertNotSame(lost, ResourceManager.getInstance(app));
        ResourceManager.Resource other = lost.createResource(2, "other", 10);
        // Both the immediate try and the timed acquire on the old manager return false.
        assertFalse(other.tryAcquire());
        assertFalse(other.acquire(100));
    }
}

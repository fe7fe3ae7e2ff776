/*
 * Keeps one process-wide binding to a fixed ResourceService component and hands out Resource
 * objects that acquire and release a numbered resource through it. The connection callback stores
 * the proxy and calls notifyAll on lock, which ends the wait in Resource.acquire when the service
 * was not yet connected. Each Resource's acquired flag is set both from remote return values and
 * from its ResourceServiceObserver, whose callbacks notify waitLock to end acquire's second wait.
 * A disconnect clears the proxy, wakes waiters, unbinds and resets the singleton, so the next
 * getInstance binds anew.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fenmevik.tv.service.IResourceRemoteService;
import com.fenmevik.tv.service.IResourceServiceObserver;

public class ResourceManager {

    private static final String TAG = "ResourceManager";
    private static boolean debug = true;

    private IResourceRemoteService resourceRemoteService;

    private static ResourceManager instance;
    private Object lock = new Object();

    private ResourceManager(Context context) {
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                resourceRemoteService = IResourceRemoteService.Stub.asInterface(binder);
                if (debug) {
                    Log.d(TAG, "onServiceConnected... remote service: " + resourceRemoteService);
                }

                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                resourceRemoteService = null;
                if (debug) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + resourceRemoteService);
                }

                synchronized (lock) {
                    lock.notifyAll();
                }

                // Unbinding and nulling instance make the next getInstance call build a new
                // manager and binding, while Resource objects created earlier keep pointing at
                // this one and its null proxy.
                context.unbindService(this);
                instance = null;
            }
        };

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.android.systemui/com.fenmevik.tv.service.ResourceService"));
        // A failed bind is only logged. The instance is still returned with a null proxy, so
        // tryAcquire returns false, and acquire waits out its timeout before making that same
        // tryAcquire call.
        if (!context.bindServiceAsUser(intent,
                serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY,
                android.os.Process.myUserHandle())) {
            Log.e(TAG, "Service binding (ResourceService) FAILED.");
        }
    }

    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no reference to an activity.
            instance = new ResourceManager(context.getApplicationContext());
        }

        return instance;
    }

    public static class Priority {
    }
    
    public static class Resources {
    }

    public Resource createResource(int resourceId, String name, int priority) {
        return new Resource(resourceId, name, priority);
    }

    public class Resource {
        final int resourceId;
        final String name;
        final int priority;
        /**
         * Volatile because observer callbacks write it on a binder thread while the caller reads
         * it.
         */
        private volatile boolean acquired = false;

        ResourceServiceObserver observer = new ResourceServiceObserver();

        private Object waitLock = new Object();
        /**
         * Zero means no thread id has been recorded yet, and release then falls back to the
         * calling thread's id.
         */
        private int ownerTid = 0;

        private Resource(int resourceId, String name, int priority) {
            this.resourceId = resourceId;
            this.name = name;
            this.priority = priority;
        }

        public boolean tryAcquire() {
            // When the resource is already held, this returns without contacting the service.
            if (acquired) return true;

            ownerTid = android.os.Process.myTid();

            try {
                if (resourceRemoteService != null) {
                    acquired = resourceRemoteService.tryToAcquire(resourceId, name, ownerTid, observer);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in tryToAcquire", e);
            }

            return acquired;
        }

        public boolean acquire(int timeoutInMillis) {
            if (acquired) return true;

            if (resourceRemoteService == null) {
                if (debug) Log.d(TAG, "Waiting to connect to the service");

                long startTime = SystemClock.uptimeMillis();

                synchronized (lock) {
                    try {
                        // The proxy is checked again under the lock, so a connection that arrived
                        // before this point skips the wait. A timeout of 0 makes Object.wait block
                        // until it is notified.
                        if (resourceRemoteService == null) lock.wait(timeoutInMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }

                // Example: with a 1000 ms timeout and the connection arriving after 300 ms, 700 ms
                // remain; that value goes to the service and the client then waits up to 1400 ms
                // on waitLock. If the full 1000 ms pass first, only a single tryAcquire is made.
                timeoutInMillis -= (SystemClock.uptimeMillis() - startTime);
                if (timeoutInMillis <= 0) return tryAcquire();
            }

            try {

                if (resourceRemoteService != null) {
                    // Holding waitLock across the remote call keeps an early observer callback
                    // from notifying before this thread waits, because updateStatus blocks on the
                    // monitor until wait releases it.
                    synchronized (waitLock) {
                        ownerTid = android.os.Process.myTid();
                        resourceRemoteService.acquire(resourceId, timeoutInMillis, name, ownerTid, priority,
                                observer);

                        try {
                            waitLock.wait(2 * timeoutInMillis);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }

                    // Reflects whatever the observer reported; if no callback came within twice
                    // the timeout, the flag is still false.
                    return acquired;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in acquire", e);
            }

            return false;
        }

        public void release() {
            if (!acquired) return;

            try {
                ownerTid = ownerTid > 0 ? ownerTid : android.os.Process.myTid();

                if (resourceRemoteService != null) {
                    resourceRemoteService.release(resourceId, ownerTid, observer);
                }

            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in release", e);
            } finally {
                // The flag is cleared even when the proxy is null or the remote call throws.
                acquired = false;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            if (acquired) {
                release();
            }
        }

        private class ResourceServiceObserver extends IResourceServiceObserver.Stub {
            @Override
            public void onResourceAcquired(int resourceId) throws RemoteException {
                updateStatus(resourceId, true);
            }

            @Override
            public void onResourceReleased(int resourceId) throws RemoteException {
                updateStatus(resourceId, false);
            }

            @Override
            public void onResourceLost(int resourceId) throws RemoteException {
                updateStatus(resourceId, false);
            }

            private void updateStatus(int resourceId, boolean acquired) {
                // Callbacks for another resource id are logged and ignored, leaving both the flag
                // and the waiter untouched.
                if (Resource.this.resourceId != resourceId) {
                    Log.d(TAG, "Waiting for resource " + Resource.this.resourceId
                            + " received " + resourceId);
                    return;
                }

                Resource.this.acquired = acquired;

                synchronized (waitLock) {
                    waitLock.notify();
                }
            }
        }
    }
}

// Stand-in for the TV's resource service
// (com.android.systemui/com.fenmevik.tv.service.ResourceService), served in-process to bindService
// by the host. Each resource id has at most one holder, known by its observer. A free resource is
// granted and the holder's observer told; acquire answers on its own thread, as the TV's service
// answers a waiting client, and waits up to the timeout for the resource to be released; without
// the grant it does not answer.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ResourceService extends IResourceRemoteService.Stub {
    private final Map<Integer, IBinder> holders = new HashMap<>();

    private synchronized boolean grant(int resourceId, IResourceServiceObserver observer, long timeoutInMillis) {
        long end = System.currentTimeMillis() + timeoutInMillis;
        IBinder holder;
        while ((holder = holders.get(resourceId)) != null && holder != observer.asBinder()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                return false;
            }
        }
        holders.put(resourceId, observer.asBinder());
        return true;
    }

    @Override
    public boolean tryToAcquire(int resourceId, String name, int ownerTid, IResourceServiceObserver observer)
            throws RemoteException {
        if (!grant(resourceId, observer, 0)) return false;
        observer.onResourceAcquired(resourceId);
        return true;
    }

    @Override
    public void acquire(final int resourceId, final int timeoutInMillis, String name, int ownerTid, int priority,
            final IResourceServiceObserver observer) {
        new Thread("ResourceService") {
            @Override
            public void run() {
                try {
                    if (grant(resourceId, observer, timeoutInMillis)) observer.onResourceAcquired(resourceId);
                } catch (RemoteException e) {
                    Log.e("ResourceService", "acquire: observer failed", e);
                }
            }
        }.start();
    }

    @Override
    public void release(int resourceId, int ownerTid, IResourceServiceObserver observer) throws RemoteException {
        synchronized (this) {
            if (holders.get(resourceId) != observer.asBinder()) return;
            holders.remove(resourceId);
            notifyAll();
        }
        observer.onResourceReleased(resourceId);
    }
}

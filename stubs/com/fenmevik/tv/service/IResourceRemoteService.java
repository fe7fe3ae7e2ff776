// Stand-in for IResourceRemoteService, a binder interface of the TV's system services (not of this
// library): the resource service that hands out TV resources.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResourceRemoteService extends IInterface {
    boolean tryToAcquire(int resourceId, String name, int ownerTid, IResourceServiceObserver observer) throws RemoteException;

    void acquire(int resourceId, int timeoutInMillis, String name, int ownerTid, int priority, IResourceServiceObserver observer) throws RemoteException;

    void release(int resourceId, int ownerTid, IResourceServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IResourceRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IResourceRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResourceRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IResourceRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

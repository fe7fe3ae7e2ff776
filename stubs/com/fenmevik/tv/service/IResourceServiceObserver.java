// Stand-in for IResourceServiceObserver, a binder interface of the TV's system services (not of
// this library): the resource service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResourceServiceObserver extends IInterface {
    void onResourceAcquired(int resourceId) throws RemoteException;

    void onResourceReleased(int resourceId) throws RemoteException;

    void onResourceLost(int resourceId) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IResourceServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

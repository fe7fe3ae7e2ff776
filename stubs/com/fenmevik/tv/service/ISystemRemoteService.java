// Stand-in for ISystemRemoteService, a binder interface of the TV's system services (not of this
// library): the system service (external control).
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISystemRemoteService extends IInterface {
    boolean writeToExternalControl(int command, byte[] data, int length) throws RemoteException;

    void registerObserver(ISystemServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements ISystemRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISystemRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (ISystemRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

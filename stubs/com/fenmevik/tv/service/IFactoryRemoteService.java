// Stand-in for IFactoryRemoteService, a binder interface of the TV's system services (not of this
// library): the factory service.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFactoryRemoteService extends IInterface {
    void masterClear() throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IFactoryRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IFactoryRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFactoryRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IFactoryRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for IAtvRemoteService, a binder interface of the TV's system services (not of this
// library): the ATV service.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAtvRemoteService extends IInterface {
    void registerObserver(IAtvServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IAtvRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAtvRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAtvRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IAtvRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for ISourceRemoteService, a binder interface of the TV's system services (not of this
// library): the input source service.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISourceRemoteService extends IInterface {
    void registerObserver(ISourceServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements ISourceRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISourceRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (ISourceRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

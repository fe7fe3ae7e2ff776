// Stand-in for IPictureRemoteService, a binder interface of the TV's system services (not of this
// library): the picture service (PictureManager registers its observer).
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPictureRemoteService extends IInterface {
    void registerObserver(IPictureServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IPictureRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IPictureRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPictureRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IPictureRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

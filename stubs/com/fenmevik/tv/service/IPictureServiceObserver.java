// Stand-in for IPictureServiceObserver, a binder interface of the TV's system services (not of this
// library): the picture service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPictureServiceObserver extends IInterface {
    void onCaptureScreenShotStatusChanged(int grabStatus) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IPictureServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

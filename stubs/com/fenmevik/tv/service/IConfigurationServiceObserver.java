// Stand-in for IConfigurationServiceObserver, a binder interface of the TV's system services (not
// of this library): the configuration service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConfigurationServiceObserver extends IInterface {
    void onConfigurationLoaded() throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IConfigurationServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

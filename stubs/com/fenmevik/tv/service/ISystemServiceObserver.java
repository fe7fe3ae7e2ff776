// Stand-in for ISystemServiceObserver, a binder interface of the TV's system services (not of this
// library): the system service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

public interface ISystemServiceObserver extends IInterface {
    void onSleepTimerExpirationWarning() throws RemoteException;

    void onReadFromExternalControl(int command, ConfigValue data) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements ISystemServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

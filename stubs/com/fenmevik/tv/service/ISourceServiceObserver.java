// Stand-in for ISourceServiceObserver, a binder interface of the TV's system services (not of this
// library): the input source service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISourceServiceObserver extends IInterface {
    void onInputSourceChanged(int source) throws RemoteException;

    void onInputSourceDetected(int source, boolean connected) throws RemoteException;

    void onInputSourceStatusChanged(int source, int status) throws RemoteException;

    void onInputSourcePIPChanged(int source) throws RemoteException;

    void onPipWindowStateChanged(int pipWindowState) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements ISourceServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for IAtvServiceObserver, a binder interface of the TV's system services (not of this
// library): the ATV service's callback.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevik.tv.atv.AtvChannelInfo;

public interface IAtvServiceObserver extends IInterface {
    void notifyScanFrequency(int frequency) throws RemoteException;

    void notifyScanProgress(AtvChannelInfo channelInfo) throws RemoteException;

    void notifyScanCompleted() throws RemoteException;

    void notifyScanCanceled() throws RemoteException;

    void notifyScanError() throws RemoteException;

    void notifyScanUserIntervention(int frequency, int channels, int data) throws RemoteException;

    void notifyScanPercentageProgress(int percent, int channels) throws RemoteException;

    void notifyChanged() throws RemoteException;

    void notifyStatus(int status, int data) throws RemoteException;

    /** Base of the client's callback binder. */
    abstract class Stub extends Binder implements IAtvServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for IConfigurationRemoteService, a binder interface of the TV's system services (not of
// this library): the configuration service, values per input source and key.
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

public interface IConfigurationRemoteService extends IInterface {
    boolean isReady() throws RemoteException;

    ConfigValue getConfiguration(int inputSource, int key, int type) throws RemoteException;

    boolean setConfiguration(int inputSource, int key, ConfigValue value) throws RemoteException;

    boolean resetConfig(int resetType) throws RemoteException;

    void registerObserver(IConfigurationServiceObserver observer) throws RemoteException;

    /** Base of the service's binder; asInterface hands back the interface the binder carries. */
    abstract class Stub extends Binder implements IConfigurationRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IConfigurationRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConfigurationRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IConfigurationRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

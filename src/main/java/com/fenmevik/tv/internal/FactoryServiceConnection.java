/*
 * Connection for the configuration service: on connect it stores the handle in FactoryManager,
 * registers a new ConfigurationServiceObserver so a later configuration load reruns the bound
 * check, and then checks at once. On disconnect it notifies listeners while the handle is still
 * set, then clears it.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class FactoryServiceConnection implements ServiceConnection {

    /**
     * Must be set before the bind call, since both callbacks dereference it.
     */
    FactoryManager factoryManager;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        this.factoryManager.configurationRemoteService = IConfigurationRemoteService.Stub
                .asInterface(service);
        if (FactoryManager.DEBUG) {
            Log.d(FactoryManager.TAG, "onServiceConnected... remote service: "
                    + this.factoryManager.configurationRemoteService);
        }
        // Created even when the handle is null, but registered only when it is not.
        this.factoryManager.configurationServiceObserver = this.factoryManager.new ConfigurationServiceObserver();
        try {
            if (this.factoryManager.configurationRemoteService != null) {
                this.factoryManager.configurationRemoteService
                        .registerObserver(this.factoryManager.configurationServiceObserver);
                if (FactoryManager.DEBUG) {
                    Log.d(FactoryManager.TAG, "RegisterObserver Finished.....");
                }
            }
        } catch (final RemoteException e) {
            Log.e(FactoryManager.TAG, "registerObserver failed!:", e);
        }

        // This call is often silent, since availability also needs isReady and the other four
        // handles; the observer callback repeats it later.
        this.factoryManager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Listeners are told before the handle is cleared.
        this.factoryManager.notifyServiceUnbound();
        if (FactoryManager.DEBUG) {
            Log.d(FactoryManager.TAG, "onServiceDisconnected... remote service: "
                    + this.factoryManager.configurationRemoteService);
        }
        this.factoryManager.configurationRemoteService = null;
    }
}

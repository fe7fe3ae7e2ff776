/*
 * Receives the configuration service binder for a PictureManager, stores the proxy in the
 * manager's configurationRemoteService and registers a fresh ConfigurationServiceObserver with it.
 * notifyServiceBound runs even when the proxy is null or registration fails, so the bound state
 * does not imply a registered observer. On disconnect the manager is told first and the proxy is
 * cleared afterwards.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class PictureManagerServiceConnection implements ServiceConnection {

    /**
     * Must be assigned before the connection is bound, because both callbacks dereference it.
     */
    PictureManager manager;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.configurationRemoteService = IConfigurationRemoteService.Stub.asInterface(binder);
        if (PictureManager.debug) {
            Log.d(PictureManager.TAG, "onServiceConnected... remote service: " + manager.configurationRemoteService);
        }
        manager.configurationServiceObserver = manager.new ConfigurationServiceObserver();
        try {
            if (manager.configurationRemoteService != null) {
                manager.configurationRemoteService.registerObserver(manager.configurationServiceObserver);
                if (PictureManager.debug) {
                    Log.d(PictureManager.TAG, "RegisterObserver Finished.....");
                }
            }
        } catch (RemoteException e) {
            Log.e(PictureManager.TAG, "registerObserver failed!:", e);
        }
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.configurationRemoteService = null;

        if (PictureManager.debug) {
            Log.d(PictureManager.TAG, "onServiceDisconnected... remote service: " + manager.configurationRemoteService);
        }
    }

}

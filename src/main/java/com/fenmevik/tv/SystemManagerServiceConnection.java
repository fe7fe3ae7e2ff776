/*
 * Receives the system service binder for a SystemManager and stores the proxy. It registers a new
 * ServiceObserver that delivers sleep-timer warnings and external-control reads, then calls
 * notifyServiceBound even if registration threw. On disconnect notifyServiceUnbound runs before
 * systemRemoteService is cleared.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.ISystemRemoteService;

class SystemManagerServiceConnection implements ServiceConnection {
    SystemManager manager;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.systemRemoteService = ISystemRemoteService.Stub.asInterface(binder);
        if (SystemManager.debug) {
            Log.d(SystemManager.TAG, "onServiceConnected... remote service: " + manager.systemRemoteService);
        }
        // A new observer is made on each connect, so a reconnected service gets a fresh
        // registration.
        manager.systemServiceObserver = manager.new ServiceObserver();
        try {
            manager.systemRemoteService.registerObserver(manager.systemServiceObserver);
        } catch (RemoteException e) {
            Log.e(SystemManager.TAG, "registerObserver failed!:", e);
        }
        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.systemRemoteService = null;
        if (SystemManager.debug) {
            Log.d(SystemManager.TAG, "onServiceDisconnected... remote service: " + manager.systemRemoteService);
        }
    }
}

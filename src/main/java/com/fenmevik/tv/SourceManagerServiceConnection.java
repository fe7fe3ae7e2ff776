/*
 * Receives the source service binder for a SourceManager. It stores the proxy, registers a new
 * ServiceObserver so callbacks reach the manager's listener lists, and calls notifyServiceBound
 * even if registration threw. Disconnection calls notifyServiceUnbound before clearing the proxy,
 * so isServiceAvailable turns false only after that call.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.ISourceRemoteService;

class SourceManagerServiceConnection implements ServiceConnection {
    SourceManager manager;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.sourceRemoteService = ISourceRemoteService.Stub.asInterface(binder);
        if (SourceManager.debug) {
            Log.d(SourceManager.TAG, "onServiceConnected... remote service: " + manager.sourceRemoteService);
        }

        // A fresh observer is made on every connect, so a reconnect registers a new one.
        manager.sourceServiceObserver = manager.new ServiceObserver();
        try {
            manager.sourceRemoteService.registerObserver(manager.sourceServiceObserver);
        } catch (RemoteException e) {
            Log.e(SourceManager.TAG, "Failed to register source observer:", e);
        }

        manager.notifyServiceBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.notifyServiceUnbound();
        manager.sourceRemoteService = null;
        if (SourceManager.debug) {
            Log.d(SourceManager.TAG, "onServiceDisconnected... remote service: " + manager.sourceRemoteService);
        }
    }
}

/*
 * Links an AtvManager to the remote ATV service. On connect it turns the binder into
 * IAtvRemoteService, registers a new ServiceObserver and signals bound. On disconnect it signals
 * unbound and then clears the reference.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IAtvRemoteService;

class AtvServiceConnection implements ServiceConnection {
	
	AtvManager owner;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.remoteService = IAtvRemoteService.Stub
				.asInterface(service);
		if (AtvManager.debugEnabled) {
			Log.d(AtvManager.logTag,
					"onServiceConnected... remote service: "
							+ this.owner.remoteService);
		}
		this.owner.observer = this.owner.new ServiceObserver();
		try {
			this.owner.remoteService.registerObserver(this.owner.observer);
		} catch (RemoteException e) {
			// A failed registration is only logged; notifyServiceBound still runs, so the manager
			// counts as available without receiving events.
			Log.e(AtvManager.logTag, "registerObserver failed!:", e);
		}

		owner.notifyServiceBound();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.owner.notifyServiceUnbound();
		this.owner.remoteService = null;
		if (AtvManager.debugEnabled) {
			Log.d(AtvManager.logTag,
					"onServiceDisconnected... remote service: "
							+ this.owner.remoteService);
		}
	}

}

/*
 * Links an AudioManager to the configuration service. On connect it stores the converted
 * interface, creates and registers a configuration observer, and signals bound. On disconnect it
 * signals unbound, then clears the reference.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IConfigurationRemoteService;

class AudioServiceConnection implements ServiceConnection {
	
	AudioManager owner;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.configRemoteService = IConfigurationRemoteService.Stub
				.asInterface(service);
		if (AudioManager.debugEnabled) {
			Log.d(AudioManager.logTag,
					"onServiceConnected... remote service: " + this.owner.configRemoteService);
		}

		// A new observer is made on every connect, even when the interface below turns out null.
		this.owner.configObserver = this.owner.new ConfigurationServiceObserver();

		try {
			// asInterface returns null for a null binder; registration is then skipped, but
			// notifyServiceBound still runs.
			if (this.owner.configRemoteService != null) {
				this.owner.configRemoteService.registerObserver(this.owner.configObserver);
				if (AudioManager.debugEnabled) {
					Log.d(AudioManager.logTag, "RegisterObserver Finished.....");
				}
			}
		} catch (RemoteException ec) {
			// A failed registration is only logged and the connection is still reported as bound.
			Log.e(AudioManager.logTag, "registerObserver failed!:", ec);
		}

		owner.notifyServiceBound();
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.owner.notifyServiceUnbound();
		this.owner.configRemoteService = null;

		if (AudioManager.debugEnabled) {
			Log.d(AudioManager.logTag,
					"onServiceDisconnected... remote service: " + this.owner.configRemoteService);
		}
	}

}

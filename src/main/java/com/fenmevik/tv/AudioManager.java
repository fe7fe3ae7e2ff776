/*
 * Binds three services: ConfigurationService through AudioServiceConnection, which also registers
 * a configuration observer, and AudioService and SourceService through anonymous HandleConnection
 * subclasses whose set stores the converted binder. isServiceAvailable is true only when all three
 * are present, with the configuration service checked through checkServiceBound.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAudioRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

/**
 * Audio Manager Class
 */
public class AudioManager extends BaseManager {
	
	final static String logTag = AudioManager.class.getSimpleName();
	static boolean debugEnabled = false;

	/**
	 * Variables for the service remote communication
	 */
	IConfigurationRemoteService configRemoteService;
	/**
	 * Set by the HandleConnection callbacks below; null until each service connects.
	 */
	IAudioRemoteService audioRemoteService;
	ISourceRemoteService sourceRemoteService;

	/**
	 * Variables for the observer
	 */
	IConfigurationServiceObserver configObserver;

	public AudioManager(Context context) {
		super(context);
		AudioServiceConnection connection = new AudioServiceConnection();
		// owner must be set before binding, since onServiceConnected writes into it.
		connection.owner = this;
		bindService("ConfigurationService", connection);
		bindService("AudioService", new HandleConnection() {
			@Override
			protected void set(IBinder binder) {
				audioRemoteService = IAudioRemoteService.Stub.asInterface(binder);
			}
		});
		bindService("SourceService", new HandleConnection() {
			@Override
			protected void set(IBinder binder) {
				sourceRemoteService = ISourceRemoteService.Stub.asInterface(binder);
			}
		});
	}

	/**
	 * check whether the ConfigurationService,AudioService and sourceService
	 * connected or not
	 */
	@Override
	protected boolean isServiceAvailable() {

		boolean configServiceAvailable = false;
		try {
			configServiceAvailable = checkServiceBound(this.configRemoteService);
		} catch (RemoteException ec) {
			Log.e(logTag, "Exception occured checking ConfigurationRemoteService binding", ec);
		}

		if (configServiceAvailable && this.audioRemoteService != null
				&& this.sourceRemoteService != null) {
			return true;
		}

		return false;
	}

}

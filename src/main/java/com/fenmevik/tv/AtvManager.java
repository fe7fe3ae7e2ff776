/*
 * Client for analog TV channel scanning. The constructor binds "AtvService" through
 * AtvServiceConnection, which stores the remote interface and registers a ServiceObserver. The
 * observer receives scan and status callbacks from the service and passes each to every listener
 * added through addListener, logging them when debugEnabled is set. isServiceAvailable reports
 * whether the connection has delivered the remote interface.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.util.Log;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.atv.IAtvListener;
import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IAtvServiceObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ATV Manager
 */
public final class AtvManager extends BaseManager implements
		IChannelContentProvider<AtvChannelInfo, AtvScanParameters> {

	static final String logTag = AtvManager.class.getSimpleName();
	/**
	 * Static and false by default; AtvServiceConnection reads it too, so it controls logging for
	 * both classes.
	 */
	static boolean debugEnabled = false;

	/**
	 * Non-static, so it reaches the listeners of its AtvManager; AtvServiceConnection creates it
	 * with owner.new.
	 */
	class ServiceObserver extends IAtvServiceObserver.Stub {

		@Override
		public void notifyScanFrequency(int frequency) {
			if (debugEnabled) {
				Log.d(logTag, "notifyScanFrequency called: freq: " + frequency);
			}

			// Listeners are called in the order they were added.
			for (IAtvListener tempListener : listeners)
				tempListener.onScanFrequency(frequency);
		}

		@Override
		public void notifyScanProgress(AtvChannelInfo chanInfo) {
			if (debugEnabled) {
				Log.d(logTag, "notifyScanProgress called:");
				// The null check only guards the logging; a null chanInfo is still passed to
				// listeners.
				if (chanInfo != null) {
					Log.d(logTag, "channelNumber: " + chanInfo.getChannelNumber());
					Log.d(logTag, "channelId: " + chanInfo.getChannelId());
					Log.d(logTag, "channelFreq: " + chanInfo.getChannelFreq());
				}
			}

			for (IAtvListener tempListener : listeners)
				tempListener.onScanProgress(chanInfo);
		}

		@Override
		public void notifyScanCompleted() {
			if (debugEnabled) {
				Log.d(logTag, "notifyScanCompleted called");
			}

			for (IAtvListener tempListener : listeners)
				tempListener.onScanCompleted();
		}

		@Override
		public void notifyScanCanceled() {
			if (debugEnabled)
				Log.d(logTag, "notifyScanCanceled called");

			for (IAtvListener tempListener : listeners)
				tempListener.onScanCanceled();
		}

		@Override
		public void notifyScanError() {
			if (debugEnabled)
				Log.d(logTag, "notifyScanError called");

			for (IAtvListener tempListener : listeners)
				tempListener.onScanError();
		}

		@Override
		public void notifyScanUserIntervention(int frequency, int channels, int data) {
			if (debugEnabled)
				Log.d(logTag, "notifyScanUserIntervention called: frequency: "
						+ frequency + ", channels: " + channels + ", data: " + data);

			for (IAtvListener tempListener : listeners)
				tempListener.onScanUserIntervention(frequency, channels, data);
		}

		@Override
		public void notifyScanPercentageProgress(int percent, int channels) {
			if (debugEnabled)
				Log.d(logTag, "notifyScanPercentageProgress called: percent: "
						+ percent + ", channels: " + channels);

			for (IAtvListener tempListener : listeners)
				tempListener.onScanPercentageProgress(percent, channels);
		}

		@Override
		public void notifyChanged() {
			// notifyChanged and notifyStatus pass events on without debug logging.
			for (IAtvListener tempListener : listeners)
				tempListener.onChanged();
		}

		@Override
		public void notifyStatus(int status, int data) {
			for (IAtvListener tempListener : listeners)
				tempListener.onStatus(status, data);
		}
	}

	/**
	 * Written by AtvServiceConnection: null until connected and again after a disconnect.
	 */
	IAtvRemoteService remoteService;
	IAtvServiceObserver observer;
	private List<IAtvListener> listeners = new ArrayList<IAtvListener>();

	public AtvManager(Context context) {
		super(context);
		AtvServiceConnection connection = new AtvServiceConnection();
		// owner must be set before bindService, because onServiceConnected writes into it.
		connection.owner = this;
		bindService("AtvService", connection);
	}

	/**
	 * No check for duplicates; a listener added twice gets every event twice.
	 */
	public void addListener(IAtvListener listener) {
		listeners.add(listener);
	}

	/**
	 * check whether the Service connected or not
	 * 
	 * @return true if the service has connected, otherwise return false
	 */
	@Override
	protected boolean isServiceAvailable() {
		return remoteService != null;
	}

}

/*
 * Connects to the configuration, picture and source services and passes screenshot-capture status
 * changes from the picture service on to registered listeners. The configuration binder arrives
 * through PictureManagerServiceConnection, which writes configurationRemoteService and calls
 * notifyServiceBound. Anonymous HandleConnection subclasses fill in the picture and source
 * proxies. Only the picture connection registers a ServiceObserver, and that observer walks
 * captureScreenShotStatusListeners on each callback. isServiceAvailable combines all three
 * connections, so it stays false until every one of them has been set.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IPictureRemoteService;
import com.fenmevik.tv.service.IPictureServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.ArrayList;
import java.util.List;

public class PictureManager extends BaseManager {
    static final String TAG = PictureManager.class.getSimpleName();
    static boolean debug = false;

    IPictureRemoteService pictureRemoteService;
    IConfigurationRemoteService configurationRemoteService;
    ISourceRemoteService sourceRemoteService;

    IPictureServiceObserver pictureServiceObserver;
    IConfigurationServiceObserver configurationServiceObserver;

    /**
     * Listeners are only ever appended, and ArrayList keeps duplicates, so a listener added twice
     * is called twice for each status change.
     */
    private List<ICaptureScreenShotStatusListener> captureScreenShotStatusListeners = new ArrayList<ICaptureScreenShotStatusListener>();

    public PictureManager(Context context) {
        super(context);
        PictureManagerServiceConnection connection = new PictureManagerServiceConnection();
        // The manager reference must be set before binding because the connection callbacks write
        // the proxy straight into this object.
        connection.manager = this;
        bindService("ConfigurationService", connection);
        bindService("PictureService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                pictureRemoteService = IPictureRemoteService.Stub.asInterface(binder);
                // asInterface yields null for a null binder, and then no observer is created or
                // registered.
                if (pictureRemoteService == null) return;
                ServiceObserver observer = new ServiceObserver();
                observer.manager = PictureManager.this;
                pictureServiceObserver = observer;
                try {
                    pictureRemoteService.registerObserver(pictureServiceObserver);
                } catch (RemoteException e) {
                    // A failed registration is only logged and the proxy stays set, so
                    // isServiceAvailable can still report true while no capture callbacks arrive.
                    Log.e(TAG, "registerObserver failed!:", e);
                }
            }
        });
        bindService("SourceService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                // Only the proxy is kept; no observer is registered with the source service.
                sourceRemoteService = ISourceRemoteService.Stub.asInterface(binder);
            }
        });
    }

    public void addCaptureScreenShotStatusListener(ICaptureScreenShotStatusListener listener) {
        captureScreenShotStatusListeners.add(listener);
    }

    @Override
    protected boolean isServiceAvailable() {
        boolean configurationBound = false;
        try {
            configurationBound = super.checkServiceBound(configurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
            // A RemoteException from the configuration check counts as unavailable instead of
            // propagating to the caller.
            configurationBound = false;
        }
        return configurationBound && pictureRemoteService != null && sourceRemoteService != null;

    }

    private class ServiceObserver extends IPictureServiceObserver.Stub {
        PictureManager manager;

        @Override
        public void onCaptureScreenShotStatusChanged(int grabStatus) {
            Log.d(TAG, "#### onCaptureScreenShotStatusChanged status=" + grabStatus);
            for (ICaptureScreenShotStatusListener listener : manager.captureScreenShotStatusListeners) {
                Log.d(TAG, "#### notify onCaptureScreenShotStatusChanged status=" + grabStatus);
                listener.onCaptureScreenShotStatusChanged(grabStatus);
            }
        }
    }

}

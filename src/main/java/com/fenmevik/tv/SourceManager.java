/*
 * Binds to the source service and fans its notifications out to three listener lists.
 * SourceManagerServiceConnection stores the proxy, registers a ServiceObserver created from this
 * manager and calls notifyServiceBound. The observer then reads the lists on each callback: one
 * list serves change, detection and status events, and one list each serves PIP source changes and
 * PIP window changes. Availability depends only on the proxy being non-null, and the connection
 * clears it on disconnect.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISourceRemoteService;
import com.fenmevik.tv.service.ISourceServiceObserver;

import java.util.ArrayList;
import java.util.List;

public class SourceManager extends BaseManager {

    static final String TAG = SourceManager.class.getSimpleName();
    static boolean debug = false;

    ISourceRemoteService sourceRemoteService;
    ISourceServiceObserver sourceServiceObserver;

    private List<IInputSourcePIPChangeListener> inputSourcePipChangeListeners = new ArrayList<IInputSourcePIPChangeListener>();
    private List<IPipWindowStateChangeListener> pipWindowStateChangeListeners = new ArrayList<IPipWindowStateChangeListener>();
    /**
     * Shared by onInputSourceChanged, onInputSourceDetected and onInputSourceStatusChanged; like
     * the other two lists it is only appended to and keeps duplicates.
     */
    private List<IInputSourceChangeListener> inputSourceChangeListeners = new ArrayList<IInputSourceChangeListener>();

    public SourceManager(Context context) {
        super(context);
        SourceManagerServiceConnection connection = new SourceManagerServiceConnection();
        // Set before binding because the connection writes the proxy and observer into this
        // manager.
        connection.manager = this;
        bindService("SourceService", connection);
    }

    public void addInputSourcePIPChangeListener(IInputSourcePIPChangeListener listener) {
        inputSourcePipChangeListeners.add(listener);
    }

    public void addPipWindowStateChangeListener(IPipWindowStateChangeListener listener) {
        pipWindowStateChangeListeners.add(listener);
    }

    public void addInputSourceChangeListener(IInputSourceChangeListener listener) {
        inputSourceChangeListeners.add(listener);
    }

    @Override
    protected boolean isServiceAvailable() {
        return sourceRemoteService != null;
    }

    /**
     * A package-visible inner class, so SourceManagerServiceConnection can create it with
     * manager.new and it can read this manager's lists.
     */
    class ServiceObserver extends ISourceServiceObserver.Stub {

        @Override
        public void onInputSourceChanged(int source) {
            Log.d(TAG, "get notify onInputSourceChanged: source: " + source);
            // Listeners run in insertion order on the thread delivering the callback, and an
            // exception from one stops the rest of that loop.
            for (IInputSourceChangeListener listener : inputSourceChangeListeners) {
                listener.onInputSourceChanged(source);
            }
        }

        @Override
        public void onInputSourceDetected(int source, boolean connected) {
            Log.d(TAG, "get notify onInputSourceDetected: source: " + source + ", isConnected: " + connected);
            for (IInputSourceChangeListener listener : inputSourceChangeListeners) {
                listener.onInputSourceDetected(source, connected);
            }
        }

        @Override
        public void onInputSourceStatusChanged(int source, int status) {
            Log.d(TAG, "get notify onInputSourceStatusChanged: source: " + source + ", status: " + status);
            for (IInputSourceChangeListener listener : inputSourceChangeListeners) {
                listener.onInputSourceStatusChanged(source, status);
            }
        }

        @Override
        public void onInputSourcePIPChanged(int source) throws RemoteException {
            // Unlike the three input-source callbacks, the two PIP callbacks are not logged.
            for (IInputSourcePIPChangeListener listener : inputSourcePipChangeListeners) {
                listener.onInputSourcePIPChanged(source);
            }
        }

        @Override
        public void onPipWindowStateChanged(int pipWindowState) throws RemoteException {
            for (IPipWindowStateChangeListener listener : pipWindowStateChangeListeners) {
                listener.onPipWindowStateChanged(pipWindowState);
            }
        }
    }
}

/*
 * Base class for managers that bind TV remote services and tell registered IManagerStateListener
 * objects when those services come and go. A subclass decides through isServiceAvailable when its
 * set of handles is complete, and notifyServiceBound tells listeners only once that check passes,
 * while notifyServiceUnbound tells them on any disconnect. HandleConnection keeps a subclass
 * handle in step with these notifications, and ConfigurationServiceObserver repeats the bound
 * check when the remote configuration finishes loading. The getConfiguration and setConfiguration
 * wrappers check the service first, skip negative input sources and turn a RemoteException into a
 * logged null or false.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;

import java.util.ArrayList;

public abstract class BaseManager {

    private static final String TAG = BaseManager.class.getSimpleName();

    /**
     * Only gates the verbose debug logging; errors are logged regardless.
     */
    private static boolean DEBUG = false;

    protected Context context;

    /**
     * Decides whether notifyServiceBound tells anyone; it is called on every bind attempt, so it
     * must return false until every handle the subclass needs is present.
     */
    protected abstract boolean isServiceAvailable();

    /**
     * Called after each connection and each configuration load; calls made before all services are
     * in return silently, and every call after that notifies again, so a listener can hear
     * onServiceAvailable more than once.
     */
    public void notifyServiceBound() {

        if (isServiceAvailable()) {
            synchronized (this.stateListeners) {

                if (DEBUG) {
                    Log.d(TAG, "onServiceBound: notifying " + this.stateListeners.size()
                            + " listeners");
                }

                if (this.stateListeners.size() == 0) {
                    return;
                }

                // Iterating a copy lets a listener call addStateListener from its callback (the
                // monitor is reentrant on this thread) without disturbing this loop.
                final ArrayList<IManagerStateListener> copy = new ArrayList<IManagerStateListener>(
                        this.stateListeners);

                for (final IManagerStateListener listener : copy) {
                    if (DEBUG) {
                        Log.d(TAG, "onServiceBound: notifying " + listener);
                    }

                    // A listener that throws is logged and skipped, so the remaining listeners are
                    // still told.
                    try {
                        listener.onServiceAvailable();
                    } catch (final Throwable e) {
                        Log.e(TAG, "onServiceBound: error occured during onServiceAvailable "
                                + "notification.", e);
                    }
                }
            }
        }
    }

    /**
     * Unlike the bound path there is no availability check: losing any single connection tells
     * every listener.
     */
    public void notifyServiceUnbound() {
        synchronized (this.stateListeners) {

            if (DEBUG) {
                Log.d(TAG, "onServiceUnbound: notifying " + this.stateListeners.size()
                        + " listeners");
            }

            if (this.stateListeners.size() == 0) {
                return;
            }

            final ArrayList<IManagerStateListener> copy = new ArrayList<IManagerStateListener>(
                    this.stateListeners);
            for (final IManagerStateListener listener : copy) {
                if (DEBUG) {
                    Log.d(TAG, "onServiceBound: onServiceUnbound " + listener);
                }

                try {
                    listener.onServiceUnavailable();
                } catch (final Throwable e) {
                    Log.e(TAG, "onServiceUnbound: error occured during "
                            + "onServiceUnavailable " + "notification.", e);
                }
            }
        }
    }

    /**
     * True only when the handle is non-null and, for a configuration service, its isReady call
     * also reports true; a RemoteException from isReady is passed to the caller.
     */
    @SuppressWarnings("boxing")
    protected boolean checkServiceBound(IInterface service) throws RemoteException {
        Boolean result = (service != null);

        if (service instanceof IConfigurationRemoteService) {
            result &= ((IConfigurationRemoteService) service).isReady();
        }

        if (DEBUG) {
            Log.d(TAG, "checkServiceBound - "
                    + (result ? "passed..." : "failed! Cannot make call on null service."));
        }

        return result;
    }

    /**
     * Wraps the int in a ConfigValue and delegates, so both overloads share the same checks and
     * logging.
     */
    protected boolean setConfiguration(IConfigurationRemoteService iConfigurationService,
            final int inputSource, final int key, final int intValue) {

        return this.setConfiguration(iConfigurationService, inputSource, key, new ConfigValue(
                intValue));
    }

    /**
     * Returns false when the service is missing or not ready, or the remote call throws; with a
     * negative inputSource nothing is sent and true is returned.
     */
    protected boolean setConfiguration(IConfigurationRemoteService iConfigurationService,
            final int inputSource, final int key, final ConfigValue configValue) {

        // Stays empty if checkServiceBound throws, so the error log then carries no parameters.
        String messageScratch = "";

        try {

            if (this.checkServiceBound(iConfigurationService)) {
                messageScratch = "with Parameters: inputSource[" + inputSource + "], "
                        + "configuration-option key[" + Integer.toHexString(key) + "], "
                        + "configValue[" + (configValue == null ? "null" : configValue.toString())
                        + "]";

                if (DEBUG) {
                    Log.d(TAG, "setConfiguration " + messageScratch);
                }

                if (inputSource >= 0) {
                    return iConfigurationService.setConfiguration(inputSource, key, configValue);
                }

                return true;
            }
        } catch (final RemoteException e) {
            Log.e(TAG, "setConfiguration failed!" + messageScratch, e);
        }

        return false;
    }

    /**
     * A convenience method that gets a configuration-option's STRING encoded value. <BR/>
     * The caller need not use the ConfigValue object directly.
     * 
     * @param configRemoteService
     *            the remote configuration service
     * @param inputSource
     *            the input source; for a negative value nothing is fetched
     * @param key
     *            configuration option key
     * @return the string-value of the configuration, or null
     */
    protected String getConfigurationString(IConfigurationRemoteService configRemoteService,
            final int inputSource, final int key) {

        // Asks for the string type, so getStringValue reads the matching field of the returned
        // value.
        ConfigValue configValue = getConfiguration(configRemoteService, inputSource, key,
                ConfigValue.STR_TYPE);

        return (configValue != null ? configValue.getStringValue() : null);
    }

    /**
     * A generic method that gets one of the supported configuration-option's value [<u>as specified
     * by the<b>theType</b> parameter</u>].
     * 
     * @param inputSource
     *            the input source; for a negative value nothing is fetched
     * @param key
     *            configuration option key
     * @param theType
     *            the requested value type
     * @return the ConfigValue of the requested type, or null
     */
    protected ConfigValue getConfiguration(IConfigurationRemoteService configRemoteService,
            final int inputSource, final int key, final int theType) {

        // Filled only after the bound check passes, so a failure inside that check logs without
        // parameters.
        String messageScratch = "";

        try {
            if (this.checkServiceBound(configRemoteService)) {
                messageScratch = "with Parameters: " + "inputSource[" + inputSource + "], "
                        + "configuration-option key[" + Integer.toHexString(key) + "],"
                        + "configuration-type type[" + theType + "]";

                if (DEBUG) {
                    Log.d(TAG, "getConfiguration " + messageScratch);
                }

                // A negative input source falls through to null, the same result as an unbound
                // service.
                if (inputSource >= 0) {
                    return configRemoteService.getConfiguration(inputSource, key, theType);
                }
            }
        } catch (final RemoteException e) {
            Log.e(TAG, "getConfiguration failed!" + messageScratch, e);
        }

        return null;
    }

    /**
     * Final so the object used as the lock never changes; all access to the list is inside
     * synchronized blocks on it.
     */
    private final ArrayList<IManagerStateListener> stateListeners = new ArrayList<IManagerStateListener>();
    /**
     * Each connection passed to bindService is kept here, even when the bind call reported
     * failure.
     */
    private ArrayList<ServiceConnection> serviceConnections = new ArrayList<ServiceConnection>();

    /**
     * Always throws, so subclasses must call the constructor that takes a Context.
     */
    protected BaseManager() {
        throw new IllegalStateException(
                "Cannot instantiate using the default c-tor, use the parametrized one instead!");
    }

    protected BaseManager(Context context) {
        this.context = context;
    }

    /**
     * Binds the TV's service of the given class the way ResourceManager binds its service, and
     * keeps the connection.
     */
    protected void bindService(String serviceClass, ServiceConnection connection) {
        Intent intent = new Intent();
        // The service class name is joined to a fixed prefix; for example "FactoryService" names
        // the component com.fenmevik.tv.service.FactoryService in the com.android.systemui
        // package.
        intent.setComponent(ComponentName.unflattenFromString("com.android.systemui/com.fenmevik.tv.service." + serviceClass));
        // Binds as the calling process's own user; BIND_AUTO_CREATE starts the service if needed.
        if (!context.bindServiceAsUser(intent,
                connection, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY,
                android.os.Process.myUserHandle())) {
            // A failed bind is only logged; the caller gets no error and simply never sees the
            // connect callback.
            Log.e(TAG, "Service binding (" + serviceClass + ") FAILED.");
        }
        serviceConnections.add(connection);
    }

    /**
     * Connection to a TV service whose handle the manager keeps: set on connect, then the state
     * listeners are told; on disconnect they are told, then the handle is cleared.
     */
    protected abstract class HandleConnection implements ServiceConnection {

        /** Sets the manager's handle from the binder (null on disconnect). */
        protected abstract void set(IBinder binder);

        /**
         * The handle is set before notifying, so isServiceAvailable already sees it when listeners
         * are told.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            set(binder);
            notifyServiceBound();
        }

        /**
         * Listeners are told while the handle is still set, and only then is it cleared.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            notifyServiceUnbound();
            set(null);
        }
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    public void addStateListener(IManagerStateListener listener) {
        synchronized (this.stateListeners) {
            this.stateListeners.add(listener);
        }
    }

    /**
     * Registered with the configuration service; the loaded callback reruns the bound check
     * because isReady may only now report true.
     */
    public class ConfigurationServiceObserver extends IConfigurationServiceObserver.Stub {

        @Override
        public void onConfigurationLoaded() throws RemoteException {
            Log.d(TAG, "Loading of configuration options is complete - ready to use.");
            notifyServiceBound();
        }
    }

}

/*
 * Binds to the system, configuration and factory services and builds a few operations on them:
 * product-name lookups, a user reset and raw writes to external control. The system and
 * configuration binders go through their own connection classes, which also register observers,
 * while the factory proxy is only stored. ServiceObserver receives sleep-timer warnings and
 * external-control reads. For two command codes it acts itself and replies with a single status
 * byte through writeToExternalControl2, and every other command goes to the registered
 * IExternalCommandListeners.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISystemRemoteService;
import com.fenmevik.tv.service.ISystemServiceObserver;
import com.fenmevik.tv.system.IExternalCommandListener;

import java.util.ArrayList;
import java.util.List;

public class SystemManager extends BaseManager {
    
    static final String TAG = SystemManager.class.getSimpleName();
    static boolean debug = false;

    ISystemRemoteService systemRemoteService;
    IConfigurationRemoteService configurationRemoteService;
    IFactoryRemoteService factoryRemoteService;

    ISystemServiceObserver systemServiceObserver;
    IConfigurationServiceObserver configurationServiceObserver;

    /**
     * Holds a single listener; each set replaces the previous one, and null silences the warning.
     */
    private OnSleepTimerExpirationWarningListener sleepTimerListener;
    private List<IExternalCommandListener> externalCommandListeners = new ArrayList<IExternalCommandListener>();

    public SystemManager(Context context) {
        super(context);
        SystemManagerServiceConnection systemConnection = new SystemManagerServiceConnection();
        systemConnection.manager = this;
        bindService("SystemService", systemConnection);
        SystemConfigurationServiceConnection configurationConnection = new SystemConfigurationServiceConnection();
        configurationConnection.manager = this;
        bindService("ConfigurationService", configurationConnection);
        bindService("FactoryService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                factoryRemoteService = IFactoryRemoteService.Stub.asInterface(binder);
            }
        });
    }

    public void addExternalCommandListener(IExternalCommandListener listener) {
        externalCommandListeners.add(listener);
    }

    public void setOnSleepTimerExpirationWarningListener(OnSleepTimerExpirationWarningListener listener) {
        sleepTimerListener = listener;
    }

    @Override
    protected boolean isServiceAvailable() {
        boolean configurationBound = false;
        try {
            configurationBound = super.checkServiceBound(configurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
            configurationBound = false;
        }
        // True only when the configuration check passes and both other proxies are set; a
        // RemoteException during the check counts as false.
        return configurationBound && systemRemoteService != null && factoryRemoteService != null;
    }
    
    public String getProductName() {
        // Uses getConfigurationString with 0 and a fixed item number; the three product-name
        // getters differ only in that number.
        String productName =
                getConfigurationString(configurationRemoteService, 0, 16777223);
        if (debug) Log.d(TAG, "got product name:" + productName);
        return productName;
    }

    public String getProductNameSecondary() {
        String productName =
                getConfigurationString(configurationRemoteService, 0, 16777224);
        if (debug) Log.d(TAG, "got product name:" + productName);
        return productName;
    }

    public String getProductNameTertiary() {
        String productName =
                getConfigurationString(configurationRemoteService, 0, 16777225);
        if (debug) Log.d(TAG, "got product name:" + productName);
        return productName;
    }

    public boolean resetUserConfiguration() {
        if (debug) Log.i(TAG, "doUserReset, setting user configuration with resetType=3");
        // The non-short-circuit & runs masterClear even when the configuration reset fails. For
        // example, a false reset followed by a successful master clear still returns false.
        return setUserConfiguration(3) & masterClear();
    }

    private boolean setUserConfiguration(int resetType) {
        Log.d(TAG, "setUserConfiguration RESET_TYPE: " + resetType);
        // Stays false when the configuration service is not bound or the call throws; otherwise it
        // holds the result of resetConfig.
        boolean bResult = false;

        try {
            if (checkServiceBound(configurationRemoteService)) {
                bResult = configurationRemoteService.resetConfig(resetType);
            } else
                Log.e(TAG, "The ConfigurationRemoteService object for resetConfig is null,");
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on ConfigurationRemoteService resetConfig",
                    e);
        }

        return bResult;
    }

    private boolean masterClear() {
        try {
            if (debug) Log.d(TAG, "doUserMasterClear");
            if (checkServiceBound(factoryRemoteService)) {
                factoryRemoteService.masterClear();
                // True means only that the remote call returned without an exception.
                return true;
            } else Log.e(TAG, "The FactoryRemoteService object for masterClear is null,");
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService masterClear", e);
        }
        return false;
    }
    
    /**
     * Returns false when the system service is not bound or the call throws, and otherwise the
     * service's own result.
     */
    public boolean writeToExternalControl2(int command, byte[] data, int length) {
        try {
            if (checkServiceBound(systemRemoteService)) {
                return systemRemoteService.writeToExternalControl(command, data, length);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in writeToExternalControl():", e);
        }

        return false;
    }

    class ServiceObserver extends ISystemServiceObserver.Stub {


        @Override
        public void onSleepTimerExpirationWarning() {
            // Without a listener the warning is dropped.
            if (sleepTimerListener != null) {
                sleepTimerListener.onSleepTimerExpirationWarning(SystemManager.this);
            }
        }

        @Override
        public void onReadFromExternalControl(int command, ConfigValue data) {

            // Both handled commands read dataArray[0], so an empty array throws
            // ArrayIndexOutOfBoundsException there.
            byte[] dataArray = data.getByteArrayValue();
            // The reply is always one byte: 1 for success and 0 for failure.
            byte[] returnValue = new byte[1];

            if (debug) Log.d(TAG, "OnReadFromExternalControl SystemManager: action=" + command + "data" + data.getByteArrayValue());
            switch (command) {
            case -1593245696:
                SystemManager manager = SystemManager.this;
                // Writes the first data byte as a configuration value and reports the outcome back
                // under the same command code.
                boolean result = manager.setConfiguration(manager.configurationRemoteService, 0, 33554446, dataArray[0]);
                if (result) {
                    returnValue[0] = 1;
                    writeToExternalControl2(command, returnValue, 1);
                } else {
                    returnValue[0] = 0;
                    writeToExternalControl2(command, returnValue, 1);
                }
                return;
            case -1593704448:
                // Only the value 6 triggers resetUserConfiguration, which also requests a master
                // clear.
                if (dataArray[0] == 6) {
                    boolean isSuccess = resetUserConfiguration();
                    if (isSuccess) {
                        returnValue[0] = 1;
                        writeToExternalControl2(command, returnValue, 1);
                    } else {
                        returnValue[0] = 0;
                        writeToExternalControl2(command, returnValue, 1);
                    }
                    return;
                }
                // other data values are handed to the listeners
            default:
                // The warning is also logged in the fall-through case. Handled commands return
                // before reaching this point, so listeners never see them.
                Log.w(TAG, "The action can not be recognized");
                for (IExternalCommandListener listener : externalCommandListeners) {
                    listener.onReadFromExternalControl(command, data);
                }
            }
            
        }

    }

    /**
     * The callback receives the SystemManager that got the warning.
     */
    public interface OnSleepTimerExpirationWarningListener{
        public void onSleepTimerExpirationWarning(SystemManager manager);
    }
}

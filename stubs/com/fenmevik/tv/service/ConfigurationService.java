// Stand-in for the TV's configuration service (com.fenmevik.tv.service.ConfigurationService),
// served in-process to bindService by the host. It keeps values per input source and key, answers
// isReady once its options are loaded, resets to the loaded values, and tells its observers when
// loaded.
package com.fenmevik.tv.service;

import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationService extends IConfigurationRemoteService.Stub {
    private final Map<String, ConfigValue> loadedValues = new HashMap<>();
    private final Map<String, ConfigValue> values = new HashMap<>();
    private final List<IConfigurationServiceObserver> observers = new ArrayList<>();
    private boolean ready;

    private static String key(int inputSource, int key) {
        return inputSource + ":" + key;
    }

    /** Loads a value as the TV's configuration holds it; a reset goes back to it. */
    public synchronized void load(int inputSource, int key, ConfigValue value) {
        loadedValues.put(key(inputSource, key), value);
        values.put(key(inputSource, key), value);
    }

    /** Ends loading: the service is ready and its observers are told. */
    public void setLoaded() throws RemoteException {
        List<IConfigurationServiceObserver> copy;
        synchronized (this) {
            ready = true;
            copy = new ArrayList<>(observers);
        }
        for (IConfigurationServiceObserver observer : copy) {
            observer.onConfigurationLoaded();
        }
    }

    @Override
    public synchronized boolean isReady() {
        return ready;
    }

    /** The stored value when it has the requested type, else null. */
    @Override
    public synchronized ConfigValue getConfiguration(int inputSource, int key, int type) {
        ConfigValue value = values.get(key(inputSource, key));
        return value != null && value.getType() == type ? value : null;
    }

    @Override
    public synchronized boolean setConfiguration(int inputSource, int key, ConfigValue value) {
        if (!ready || value == null) return false;
        values.put(key(inputSource, key), value);
        return true;
    }

    @Override
    public synchronized boolean resetConfig(int resetType) {
        if (!ready) return false;
        values.clear();
        values.putAll(loadedValues);
        return true;
    }

    @Override
    public synchronized void registerObserver(IConfigurationServiceObserver observer) {
        observers.add(observer);
    }
}

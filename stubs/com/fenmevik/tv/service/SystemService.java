// Stand-in for the TV's system service (com.fenmevik.tv.service.SystemService), served in-process
// to bindService by the host. It keeps its observers, which the host tells of incoming external
// control commands and the sleep timer, and the last data written to each external command.
package com.fenmevik.tv.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemService extends ISystemRemoteService.Stub {
    public final List<ISystemServiceObserver> observers = new ArrayList<>();
    private final Map<Integer, byte[]> written = new HashMap<>();

    @Override
    public synchronized boolean writeToExternalControl(int command, byte[] data, int length) {
        written.put(command, Arrays.copyOf(data, length));
        return true;
    }

    /** The bytes last written to the command, or null. */
    public synchronized byte[] written(int command) {
        return written.get(command);
    }

    @Override
    public synchronized void registerObserver(ISystemServiceObserver observer) {
        observers.add(observer);
    }
}

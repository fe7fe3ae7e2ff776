// Stand-in for the TV's ATV service (com.fenmevik.tv.service.AtvService), served in-process to
// bindService by the host. It keeps its observers, which the host tells of the service's events.
package com.fenmevik.tv.service;

import java.util.ArrayList;
import java.util.List;

public class AtvService extends IAtvRemoteService.Stub {
    public final List<IAtvServiceObserver> observers = new ArrayList<>();

    @Override
    public synchronized void registerObserver(IAtvServiceObserver observer) {
        observers.add(observer);
    }
}

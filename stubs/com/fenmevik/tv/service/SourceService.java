// Stand-in for the TV's input source service (com.fenmevik.tv.service.SourceService), served
// in-process to bindService by the host. It keeps its observers, which the host tells of the
// service's events.
package com.fenmevik.tv.service;

import java.util.ArrayList;
import java.util.List;

public class SourceService extends ISourceRemoteService.Stub {
    public final List<ISourceServiceObserver> observers = new ArrayList<>();

    @Override
    public synchronized void registerObserver(ISourceServiceObserver observer) {
        observers.add(observer);
    }
}

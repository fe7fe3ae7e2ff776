// Stand-in for the TV's picture service (com.fenmevik.tv.service.PictureService), served in-process
// to bindService by the host. It keeps its observers, which the host tells of a screenshot's
// capture status.
package com.fenmevik.tv.service;

import java.util.ArrayList;
import java.util.List;

public class PictureService extends IPictureRemoteService.Stub {
    public final List<IPictureServiceObserver> observers = new ArrayList<>();

    @Override
    public synchronized void registerObserver(IPictureServiceObserver observer) {
        observers.add(observer);
    }
}

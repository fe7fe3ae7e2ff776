// Stand-in for the TV's factory service (com.fenmevik.tv.service.FactoryService), served in-process
// to bindService by the host. It counts the master clears it was asked for.
package com.fenmevik.tv.service;

public class FactoryService extends IFactoryRemoteService.Stub {
    private int masterClears;

    @Override
    public synchronized void masterClear() {
        masterClears++;
    }

    public synchronized int getMasterClears() {
        return masterClears;
    }
}

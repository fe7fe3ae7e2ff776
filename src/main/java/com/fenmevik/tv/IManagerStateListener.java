package com.fenmevik.tv;

/**
 * Told by a manager when its remote services become available or are lost.
 */
public interface IManagerStateListener {
    void onServiceAvailable();

    void onServiceUnavailable();
}

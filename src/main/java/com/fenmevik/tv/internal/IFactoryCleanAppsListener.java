package com.fenmevik.tv.internal;

/**
 * Told once when FactoryManager has cleaned (and possibly uninstalled) the apps.
 */
public interface IFactoryCleanAppsListener {
    void onCleanAppsCompleted();
}

package com.fenmevik.tv.common;

/**
 * Receives the onPipWindowStateChanged events that the manager forwards from its service.
 */
public interface IPipWindowStateChangeListener {
	void onPipWindowStateChanged(int pipWindowState);
}

package com.fenmevik.tv.common;

/**
 * Receives the input source events that SourceManager forwards from its service.
 */
public interface IInputSourceChangeListener {
	void onInputSourceChanged(int source);

	void onInputSourceDetected(int source, boolean connected);

	void onInputSourceStatusChanged(int source, int status);
}

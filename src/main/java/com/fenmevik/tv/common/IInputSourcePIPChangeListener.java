package com.fenmevik.tv.common;

/**
 * Receives the onInputSourcePIPChanged events that the manager forwards from its service.
 */
public interface IInputSourcePIPChangeListener {
	void onInputSourcePIPChanged(int source);
}

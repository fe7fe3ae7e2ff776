package com.fenmevik.tv.common;

/**
 * Receives the onCaptureScreenShotStatusChanged events that the manager forwards from its service.
 */
public interface ICaptureScreenShotStatusListener {
	void onCaptureScreenShotStatusChanged(int grabStatus);
}

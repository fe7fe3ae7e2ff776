/*
 * Callbacks of an analog channel scan, from frequency steps and channels through its end, plus
 * change and status notices.
 */
package com.fenmevik.tv.atv;

/**
 * Receives the ATV service events that AtvManager forwards.
 */
public interface IAtvListener {
	void onScanFrequency(int frequency);

	/**
	 * The channel arrives as an AtvChannelInfo, holding its id, number and frequency.
	 */
	void onScanProgress(AtvChannelInfo channelInfo);

	void onScanCompleted();

	void onScanCanceled();

	void onScanError();

	void onScanUserIntervention(int frequency, int channels, int data);

	void onScanPercentageProgress(int percent, int channels);

	void onChanged();

	void onStatus(int status, int data);
}

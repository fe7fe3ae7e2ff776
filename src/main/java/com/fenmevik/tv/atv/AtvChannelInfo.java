package com.fenmevik.tv.atv;

import com.fenmevik.tv.common.AbstractChannelInfo;

/**
 * An analog channel as the native channel store describes it.
 */
public class AtvChannelInfo extends AbstractChannelInfo {

	/** The channel frequency. */
	private int channelFreq;

	public int getChannelFreq() {
		return channelFreq;
	}

	public void setChannelFreq(int channelFreq) {
		this.channelFreq = channelFreq;
	}
}

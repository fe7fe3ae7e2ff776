package com.fenmevik.tv.common;

/**
 * Base of the channel infos: the native id and the channel number.
 */
public abstract class AbstractChannelInfo {

	/** The channel id. */
	private int channelId;

	/** The channel number. */
	private int channelNumber;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(int channelNumber) {
		this.channelNumber = channelNumber;
	}
}

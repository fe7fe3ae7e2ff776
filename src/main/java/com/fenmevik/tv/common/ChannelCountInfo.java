package com.fenmevik.tv.common;

/**
 * Filled by the native channel store: the number of channels and their ids.
 */
public class ChannelCountInfo {

	/** The count. */
	private int count;

	/** The ids. */
	private int[] ids;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int[] getIds() {
		return ids;
	}

	public void setIds(int[] ids) {
		this.ids = ids;
	}
}

package com.fenmevik.tv.common;

/**
 * A channel filter given by its flags; 0 filters nothing out.
 */
public class ChannelFilter {

	/** The flags. */
	private final int flags;

	public ChannelFilter(int flags) {
		this.flags = flags;
	}
}

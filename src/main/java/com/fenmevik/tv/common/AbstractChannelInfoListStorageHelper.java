package com.fenmevik.tv.common;

/**
 * Abstract base class for channel info list storage helpers.
 */
public abstract class AbstractChannelInfoListStorageHelper implements
		IChannelInfoListStorageHelper {
	/** The Constant logTag. */
	private static final String logTag = AbstractChannelInfoListStorageHelper.class
			.getSimpleName();

	/** The cursor. */
	protected int cursor;

	/** Flag to mark if the storage is read only or not. */
	private final boolean readOnly = false;
}

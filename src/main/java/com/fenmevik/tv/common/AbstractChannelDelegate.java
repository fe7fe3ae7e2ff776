package com.fenmevik.tv.common;

import android.content.Context;

import java.util.List;

/**
 * Abstract base class for Android based channel delegates.
 * 
 * 
 * @param <T>
 *            Channel type ATV, DTV etc.
 */
public abstract class AbstractChannelDelegate<T extends AbstractChannelInfo> {
	/** The Constant logTag. */
	private static final String logTag = AbstractChannelDelegate.class
			.getSimpleName();

	/** The current mode. */
	private static int currentMode = -1;

	/** The Constant defaultFilter. */
	public static final ChannelFilter defaultFilter = new ChannelFilter(0);

	/**
	 * Gets the current mode.
	 * 
	 * @return the current mode
	 */
	public static int getCurrentMode() {
		// Starts at -1. NativeChannelInfoListStorageHelper renumbers DTV channels in every mode
		// except 600.
		return currentMode;
	}

	/**
	 * Checks if is initialized.
	 * 
	 * @return true, if is initialized
	 */
	public static boolean isInitialized() {
		// Static, so one flag is shared by all delegates. While it is false, DTV channels load in
		// native id order and setAssignedNumber is not called.
		return initialized;
	}

	/** The initialized. */
	private static boolean initialized = false;

	/** The enabled. */
	protected final boolean enabled = false;

	/** The context. */
	protected Context context = null;

	/** The storage helpers. */
	protected List<IChannelInfoListStorageHelper> storageHelpers;

	/** The last index. */
	int lastIndex = -1;

	/** The saved index. */
	private static int savedIndex = -1;

	/** The lock. */
	private Object lock = new Object();

	/** The version. */
	private int version = -1;

	/** The changed. */
	private boolean changed = false;

	/** The user data key. */
	protected String userDataKey;

	/** The label key prefix. */
	protected String labelKeyPrefix;

	/** The channel key. */
	protected String channelKey;

	/** The backup key. */
	protected String backupKey;
}

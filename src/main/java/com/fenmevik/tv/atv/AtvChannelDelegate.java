/*
 * Sets up the single delegate for analog channels. The constructor is private and runs only once,
 * when the nested holder's static field is first read. It fills in the base class's storage-helper
 * list and its keys.
 */
package com.fenmevik.tv.atv;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AtvChannelDelegate.
 */
public class AtvChannelDelegate extends AbstractChannelDelegate<AtvChannelInfo> {
	/** The Constant logTag. */
	private static final String logTag = AtvChannelDelegate.class
			.getSimpleName();

	/**
	 * Instantiates a new atv channel delegate.
	 */
	private AtvChannelDelegate() {
		super();
		
		// Type 256 makes the helper's loadChannels take its analog branch, which reads channel ids
		// and records through the native atv calls.
		NativeChannelInfoListStorageHelper atvChannelStorageHelper = new NativeChannelInfoListStorageHelper(
				256);
		// The list holds only this one helper.
		storageHelpers = new ArrayList<IChannelInfoListStorageHelper>();
		storageHelpers.add(atvChannelStorageHelper);
		userDataKey = "atv_channels_userdata";
		labelKeyPrefix = "atv_custom_channel_label_";
	}

	/**
	 * The Class SingletonHolder.
	 */
	static class SingletonHolder {

		/** The instance. */
		static AtvChannelDelegate sInstance = new AtvChannelDelegate();
	}
}

package com.fenmevik.tv.common;

/**
 * A store that lists channel infos.
 */
public interface IChannelInfoListStorageHelper {
	Object getChannelList();

	Object getChannelListAt(int index);
}

package com.fenmevik.tv.common;

/**
 * A provider of channels of type T, scanned with parameters of type S.
 */
public interface IChannelContentProvider<T extends AbstractChannelInfo, S> {
}

package com.fenmevik.tv.common;

/**
 * A group of config options.
 */
public interface IConfigGroup {
}

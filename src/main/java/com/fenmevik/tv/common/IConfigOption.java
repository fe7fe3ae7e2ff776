package com.fenmevik.tv.common;

/**
 * A config option whose value is read at an index.
 */
public interface IConfigOption {
	ConfigValue getValue(int index);
}

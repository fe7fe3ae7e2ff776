package com.fenmevik.tv.common;

/**
 * A store that config options read their values from.
 */
public interface IConfigStorageHelper {
	ConfigValue readValue();

	ConfigValue readValueAt(int index);
}

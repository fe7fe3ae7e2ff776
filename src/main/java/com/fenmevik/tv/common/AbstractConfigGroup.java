/*
 * Builds the option tables for a config group. initialize() replaces both fields with new empty
 * tables, so it must run before any option is stored, and calling it again drops every entry
 * already held.
 */
package com.fenmevik.tv.common;

import java.util.Hashtable;

/**
 * The Class AbstractConfigGroup.
 */
public abstract class AbstractConfigGroup implements IConfigGroup {
	/** The Constant logTag. */
	private static final String logTag = AbstractConfigGroup.class
			.getSimpleName();

	/** The grouped options. */
	protected Hashtable<Integer, Hashtable<Integer, IConfigOption>> groupedOptions;

	/** The options. */
	protected Hashtable<Integer, IConfigOption> options;

	/**
	 * Builds the empty hashtables of config options, one per category.
	 */
	protected void initialize() {
		groupedOptions = new Hashtable<Integer, Hashtable<Integer, IConfigOption>>();
		// There are twelve category keys, from 0 to 2816 in steps of 256, and each gets its own
		// empty inner table. A key outside this set has no table, so Hashtable.get returns null
		// for it.
		groupedOptions.put(0, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(256, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(512, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(768, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(1024, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(1280, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(1536, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(1792, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(2048, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(2304, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(2560, new Hashtable<Integer, IConfigOption>());
		groupedOptions.put(2816, new Hashtable<Integer, IConfigOption>());
		// A flat table kept next to the grouped tables; it also starts empty.
		options = new Hashtable<Integer, IConfigOption>();
	}
}

package com.fenmevik.tv.common;

/**
 * The Class BoolConfigOption.
 */
public class BoolConfigOption extends AbstractConfigOption {

	/** The Constant logTag. */
	private static final String logTag = BoolConfigOption.class
			.getSimpleName();
}

package com.fenmevik.tv.common;

/**
 * The Class IntegerRangeConfigOption.
 */
public class IntegerRangeConfigOption extends AbstractConfigOption {

	/** The tag. */
	private static final String logTag = IntegerRangeConfigOption.class
			.getSimpleName();
}

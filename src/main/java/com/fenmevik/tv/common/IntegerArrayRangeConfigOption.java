package com.fenmevik.tv.common;

/**
 * The Class IntegerArrayRangeConfigOption.
 */
public class IntegerArrayRangeConfigOption extends AbstractConfigOption {

	/** The tag. */
	private static final String logTag = IntegerArrayRangeConfigOption.class
			.getSimpleName();

}

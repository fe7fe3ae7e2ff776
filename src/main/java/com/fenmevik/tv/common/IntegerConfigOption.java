package com.fenmevik.tv.common;

/**
 * The Class IntegerConfigOption.
 */
public class IntegerConfigOption extends AbstractConfigOption {

	/** The tag. */
	private static final String logTag = IntegerConfigOption.class
			.getSimpleName();
}

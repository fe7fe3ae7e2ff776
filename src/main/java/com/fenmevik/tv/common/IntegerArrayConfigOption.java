package com.fenmevik.tv.common;

/**
 * The Class IntegerArrayConfigOption.
 */
public class IntegerArrayConfigOption extends AbstractConfigOption {

	/** The tag. */
	private static final String logTag = IntegerArrayConfigOption.class
			.getSimpleName();

}

package com.fenmevik.tv.common;

/**
 * The Class IntegerEnumConfigOption.
 */
public class IntegerEnumConfigOption extends AbstractConfigOption {

	/** The tag. */
	private static final String logTag = IntegerEnumConfigOption.class
			.getSimpleName();
}

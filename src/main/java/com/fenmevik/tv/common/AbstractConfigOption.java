package com.fenmevik.tv.common;

import java.util.Iterator;
import java.util.List;

/**
 * The Class AbstractConfigOption.
 */
public abstract class AbstractConfigOption implements IConfigOption {
	/** The Constant logTag. */
	private static final String logTag = AbstractConfigOption.class
			.getSimpleName();

	/** The storage helpers. */
	protected List<IConfigStorageHelper> storageHelpers;

	/** The default value. */
	protected ConfigValue defaultValue;

	/**
	 * Helpers are tried in list order and the first non-null value wins. The result is null when
	 * there are no helpers or none has a value at index.
	 */
	@Override
	public ConfigValue getValue(int index) {
		ConfigValue value = null;
		if (storageHelpers != null) {
			Iterator<IConfigStorageHelper> iter = storageHelpers.iterator();
			// iterate through the storage helpers and
			// return the first value
			// found
			while (iter.hasNext()) {
				value = iter.next().readValueAt(index);
				if (value != null) {
					break;
				}
			}
		}
		return convertValue(value);
	}

	/**
	 * Helper method to return the value stored at index 0.
	 * 
	 * @return the converted value
	 */
	private ConfigValue readDefaultValue() {
		return getValue(0);
	}

	@Override
	public String toString() {
		return "value = " + readDefaultValue();
	}

	/**
	 * Converts the stored type into the one callers expect; for example, INT 1 with a BOOLEAN
	 * default becomes true. A null, or a type not listed, comes back unchanged.
	 */
	private ConfigValue convertValue(ConfigValue value) {
		if (value != null) {
			switch (value.getType()) {
			case ConfigValue.INT_TYPE:
				// convert to ConfigValue.BOOLEAN_TYPE if match
				if (defaultValue != null
						&& defaultValue.getType() == ConfigValue.BOOLEAN_TYPE) {
					ConfigValue cv = ConfigValue
							.createOfType(ConfigValue.BOOLEAN_TYPE);
					cv.setBooleanValue(value.getIntValue() == 1);
					return cv;
				}
				break;
			case ConfigValue.MIN_MAX_INT_ARR_TYPE:
				// convert to ConfigValue.INT_ARRAY_TYPE
				ConfigValue cv = ConfigValue
						.createOfType(ConfigValue.INT_ARRAY_TYPE);
				cv.setIntArrayValue(value.getIntArrayValue());
				return cv;
			// An array with a selected value keeps both as they are.
			case ConfigValue.INT_ARR_TYPE:
				return value;
			case ConfigValue.MIN_MAX_INT_TYPE:
				// convert to ConfigValue.BOOLEAN_TYPE if match
				if ((value.getMaxValue() == 1) && (value.getMinValue() == 0)) {
					cv = ConfigValue.createOfType(ConfigValue.BOOLEAN_TYPE);
					cv.setBooleanValue(value.getIntValue() == 1);
				} else {
					cv = ConfigValue.createOfType(ConfigValue.INT_TYPE);
					cv.setIntValue(value.getIntValue());
				}
				return cv;
			case ConfigValue.BYTE_ARR_TYPE:
				// convert to ConfigValue.STR_TYPE
				cv = ConfigValue.createOfType(ConfigValue.STR_TYPE);
				if (value.getByteArrayValue() != null)
					cv.setStringValue(new String(value.getByteArrayValue()));
				return cv;
			case ConfigValue.STR_TYPE:
				// convert to BYTE_ARR_TYPE
				cv = ConfigValue.createOfType(ConfigValue.BYTE_ARR_TYPE);
				if (value.getStringValue() != null)
					cv.setByteArrayValue(value.getStringValue().getBytes());
				return cv;
			}
		}
		return value;
	}
}

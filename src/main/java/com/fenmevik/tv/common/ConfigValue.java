package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

/**
 * This is a wrapper around possible different config values. Config values
 * usually have different types. This class was written to be the data structure
 * around those different types.
 */
public class ConfigValue implements Parcelable {

	/** The int value. */
	private Integer intValue;

	/** The min value. */
	private Integer minValue;

	/** The max value. */
	private Integer maxValue;

	/** The boolean value. */
	private Boolean booleanValue;

	/** The byte array value. */
	private byte[] byteArrayValue;

	/** The int array value. */
	private int[] intArrayValue;

	/** The string value. */
	private String stringValue;

	/** The type. */
	private int type;

	/** The Constant CREATOR. */
	public static final Parcelable.Creator<ConfigValue> CREATOR = new Parcelable.Creator<ConfigValue>() {
		public ConfigValue createFromParcel(Parcel in) {
			return new ConfigValue(in);
		}

		public ConfigValue[] newArray(int size) {
			return new ConfigValue[size];
		}

	};

	/**
	 * The types of ConfigValues which can be set.
	 */
	public class ConfigValueType {
	}

	/**
	 * Gets the string value.
	 * 
	 * @return the string value
	 */
	public String getStringValue() {
		return stringValue;
	}

	/**
	 * Sets the string value.
	 * 
	 * @param stringValue
	 *            the string value
	 * @return true, if successful
	 */
	public boolean setStringValue(String stringValue) {
		// Setters refuse, log and return false when the type differs. The type changes only
		// through readFromParcel.
		if (matchesType(STR_TYPE)) {
			this.stringValue = stringValue;
			return true;
		} else {
			Log.e(CONFIG_VALUE_TAG,
					"Incompatible Type: Cannot setStringValue for value of type: "
							+ type);
			return false;
		}
	}

	/**
	 * Gets the int value.
	 * 
	 * @return the int value
	 */
	public int getIntValue() {
		// Returns 0 when no int is held, for example for STR_TYPE, BOOLEAN_TYPE or INT_ARRAY_TYPE,
		// rather than failing.
		return hasIntValue() ? intValue : 0;
	}

	/**
	 * Sets the int value.
	 * 
	 * @param intValue
	 *            the int value
	 * @return true, if successful
	 */
	public boolean setIntValue(int intValue) {
		// Only the three types that carry an int accept one; INT_ARRAY_TYPE and
		// MIN_MAX_INT_ARR_TYPE hold just an array.
		if (matchesType(INT_TYPE) || matchesType(MIN_MAX_INT_TYPE)
				|| matchesType(INT_ARR_TYPE)) {
			this.intValue = intValue;
			return true;
		} else {
			Log.e(CONFIG_VALUE_TAG,
					"Incompatible Type: Cannot setIntValue for value of type: "
							+ type);
			return false;
		}
	}

	/**
	 * Checks for int value.
	 * 
	 * @return true, if successful
	 */
	public boolean hasIntValue() {
		return intValue != null;
	}

	/**
	 * Gets the byte array value.
	 * 
	 * @return the byte array value
	 */
	public byte[] getByteArrayValue() {
		return byteArrayValue;
	}

	/**
	 * Sets the byte array value.
	 * 
	 * @param byteArrayValue
	 *            the byte array value
	 * @return true, if successful
	 */
	public boolean setByteArrayValue(byte[] byteArrayValue) {
		if (matchesType(BYTE_ARR_TYPE)) {
			this.byteArrayValue = byteArrayValue;
			return true;
		} else {
			Log.e(CONFIG_VALUE_TAG,
					"Incompatible Type: Cannot setByteArrayValue for value of type: "
							+ type);
			return false;
		}
	}

	/**
	 * Sets the boolean value.
	 * 
	 * @param value the value to set
	 * @return true, if successful
	 */
	public boolean setBooleanValue(boolean value) {
		if (matchesType(BOOLEAN_TYPE)) {
			this.booleanValue = value;
			if (value != this.booleanValue) {
				Log.w(CONFIG_VALUE_TAG,
						"setBooleanValue(): input parameter " + value
								+ " is converted to " + this.booleanValue);
				this.booleanValue = new Boolean(value);
			}
			return true;
		} else {
			Log.e(CONFIG_VALUE_TAG,
					"Incompatible Type: Cannot setBooleanValue for value of type: "
							+ type);
			return false;
		}
	}

	/**
	 * Gets the min value.
	 * 
	 * @return the min value
	 */
	public int getMinValue() {
		// Missing bounds read as Integer.MIN_VALUE here and Integer.MAX_VALUE in getMaxValue, the
		// same numbers writeToParcel writes for them.
		return hasMinValue() ? minValue : Integer.MIN_VALUE;
	}

	/**
	 * Checks for min value.
	 * 
	 * @return true, if successful
	 */
	public boolean hasMinValue() {
		return minValue != null;
	}

	/**
	 * Gets the max value.
	 * 
	 * @return the max value
	 */
	public int getMaxValue() {
		return hasMaxValue() ? maxValue : Integer.MAX_VALUE;
	}

	/**
	 * Checks for max value.
	 * 
	 * @return true, if successful
	 */
	public boolean hasMaxValue() {
		return maxValue != null;
	}

	/**
	 * Gets the int array value.
	 * 
	 * @return the int array value
	 */
	public int[] getIntArrayValue() {
		return intArrayValue;
	}

	/**
	 * Sets the int array value.
	 * 
	 * @param intArrayValue
	 *            the int array value
	 * @return true, if successful
	 */
	public boolean setIntArrayValue(int[] intArrayValue) {
		// All three array-carrying types share the one intArrayValue field.
		if (matchesType(INT_ARR_TYPE) || matchesType(INT_ARRAY_TYPE)
				|| matchesType(MIN_MAX_INT_ARR_TYPE)) {
			this.intArrayValue = intArrayValue;
			return true;
		} else {
			Log.e(CONFIG_VALUE_TAG,
					"Incompatible Type: Cannot setIntArrayValue for value of type: "
							+ type);
			return false;
		}
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	// Various Configuration Types
	/** The DEFAULT_TYPE. */
	public static final int DEFAULT_TYPE = 0;

	/** The INT_TYPE. */
	public static final int INT_TYPE = 1;

	/** The INT_ARR_TYPE. */
	public static final int INT_ARR_TYPE = 2 << 6; // 128;

	/** The INT_ARRAY_TYPE. */
	public static final int INT_ARRAY_TYPE = 8;

	/** The STR_TYPE. */
	public static final int STR_TYPE = 1 << 5; // 32;

	/** The BOOLEAN_TYPE. */
	public static final int BOOLEAN_TYPE = 1 << 6; // 64;

	/** The BYTE_ARR_TYPE. */
	public static final int BYTE_ARR_TYPE = 1 << 4; // 16;

	/** The MIN_MAX_INT_TYPE. */
	public static final int MIN_MAX_INT_TYPE = 7;

	/** The MIN_MAX_INT_ARR_TYPE. */
	public static final int MIN_MAX_INT_ARR_TYPE = 14;

	/** The log tag. */
	private static String CONFIG_VALUE_TAG = "ConfigValue";

	/**
	 * Types match.
	 * 
	 * @param type
	 *            the type to compare with
	 * @return true, if successful
	 */
	private boolean matchesType(int type) {
		// Type codes are compared as whole values, not as bit flags, so only their distinctness
		// matters.
		return this.type == type;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param in
	 *            the in
	 */
	private ConfigValue(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Instantiates a new config value.
	 */
	public ConfigValue() {
		// DEFAULT_TYPE holds no value and writes nothing but its type to a parcel.
		this.type = DEFAULT_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param intValue
	 *            the int value
	 */
	public ConfigValue(int intValue) {
		this.intValue = intValue;
		this.type = INT_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param stringValue
	 *            the string value
	 */
	public ConfigValue(String stringValue) {
		// A null string is accepted here, and writeString and readString carry it through as null.
		this.stringValue = stringValue;
		this.type = STR_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param booleanValue
	 *            the boolean value
	 */
	public ConfigValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
		if (booleanValue != this.booleanValue) {
			Log.w(CONFIG_VALUE_TAG, "ConfigValue(): input parameter "
					+ booleanValue + " is converted to " + this.booleanValue);
			this.booleanValue = new Boolean(booleanValue);
		}
		this.type = BOOLEAN_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param intValue
	 *            the int value
	 * @param minValue
	 *            the min value
	 * @param maxValue
	 *            the max value
	 */
	public ConfigValue(int intValue, int minValue, int maxValue) {
		// The bounds are not checked against each other or against intValue.
		this.intValue = intValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.type = MIN_MAX_INT_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param intArrayValue
	 *            the int array value
	 */
	public ConfigValue(int[] intArrayValue) {
		// The caller's array is kept, not copied, so later changes to it show through.
		this.intArrayValue = intArrayValue;
		this.type = INT_ARRAY_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param byteArrayValue
	 *            the byte array value
	 */
	public ConfigValue(byte[] byteArrayValue) {
		this.byteArrayValue = byteArrayValue;
		this.type = BYTE_ARR_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param intArrayValue
	 *            the int array value
	 * @param intValue
	 *            the int value
	 */
	public ConfigValue(int[] intArrayValue, int intValue) {
		// This is the only type holding both an array and an int; its bounds stay unset.
		this.intArrayValue = intArrayValue;
		this.intValue = intValue;
		this.type = INT_ARR_TYPE;
	}

	/**
	 * Instantiates a new config value.
	 * 
	 * @param intArrayValue
	 *            the int array value
	 * @param minValue
	 *            the min value
	 * @param maxValue
	 *            the max value
	 */
	public ConfigValue(int[] intArrayValue, int minValue, int maxValue) {
		this.intArrayValue = intArrayValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.type = MIN_MAX_INT_ARR_TYPE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel out, int flags) {
		// Fields go out in a fixed order that readFromParcel must follow: type, int, int array,
		// byte array, boolean, string, bounds. Each switch writes only its own type's fields, so
		// MIN_MAX_INT_TYPE writes type, intValue, min and max.
		out.writeInt(type);
		switch (type) {
		case INT_TYPE:
		case INT_ARR_TYPE:
		case MIN_MAX_INT_TYPE:
			out.writeInt(intValue);
		}
		switch (type) {
		case INT_ARR_TYPE:
		case INT_ARRAY_TYPE:
		case MIN_MAX_INT_ARR_TYPE:
			out.writeIntArray(intArrayValue);
		}
		switch (type) {
		case BYTE_ARR_TYPE:
			out.writeByteArray(byteArrayValue);
		}
		switch (type) {
		case BOOLEAN_TYPE:
			// Written as 1 or 0; readFromParcel treats anything but 1 as false.
			out.writeInt(booleanValue ? 1 : 0);
		}
		switch (type) {
		case STR_TYPE:
			out.writeString(stringValue);
		}
		// Bounds written this way come back set. After a round trip, hasMinValue and hasMaxValue
		// return true even if the bounds were unset before.
		switch (type) {
		case MIN_MAX_INT_TYPE:
		case MIN_MAX_INT_ARR_TYPE:
			// If these weren't set, its ok to write out min/max integer
			// values.
			out.writeInt(this.minValue == null ? Integer.MIN_VALUE : minValue);
			out.writeInt(this.maxValue == null ? Integer.MAX_VALUE : maxValue);
		}
	}

	/**
	 * Read from parcel.
	 * 
	 * @param in
	 *            the in
	 */
	public void readFromParcel(Parcel in) {
		// DEFAULT_TYPE stops here. A type code matching no case reads nothing further.
		type = in.readInt();
		switch (type) {
		case DEFAULT_TYPE:
			return;
		}
		switch (type) {
		case INT_TYPE:
		case INT_ARR_TYPE:
		case MIN_MAX_INT_TYPE:
			intValue = in.readInt();
		}
		switch (type) {
		case INT_ARR_TYPE:
		case INT_ARRAY_TYPE:
		case MIN_MAX_INT_ARR_TYPE:
			// A null array written by writeIntArray comes back as null.
			intArrayValue = in.createIntArray();
		}
		switch (type) {
		case BYTE_ARR_TYPE:
			byteArrayValue = in.createByteArray();
		}
		switch (type) {
		case BOOLEAN_TYPE:
			booleanValue = (in.readInt() == 1) ? true : false;
		}
		switch (type) {
		case STR_TYPE:
			stringValue = in.readString();
		}
		switch (type) {
		case MIN_MAX_INT_TYPE:
		case MIN_MAX_INT_ARR_TYPE:
			minValue = in.readInt();
			maxValue = in.readInt();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// DEFAULT_TYPE and unknown types print only the type code.
		StringBuilder builder = new StringBuilder();
		builder.append("ConfigValue [type=");
		builder.append(type);
		switch (type) {
		case INT_TYPE:
			builder.append(", intValue=");
			builder.append(intValue);
			break;
		case INT_ARRAY_TYPE:
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			break;
		case STR_TYPE:
			builder.append(", stringValue=");
			builder.append(stringValue);
			break;
		case BOOLEAN_TYPE:
			builder.append(", booleanValue=");
			builder.append(booleanValue);
			break;
		case BYTE_ARR_TYPE:
			builder.append(", byteArrayValue=");
			builder.append(Arrays.toString(byteArrayValue));
			break;
		case MIN_MAX_INT_TYPE:
			builder.append(", intValue=");
			builder.append(intValue);
			builder.append(", minValue=");
			builder.append(minValue);
			builder.append(", maxValue=");
			builder.append(maxValue);
			break;
		case INT_ARR_TYPE:
			builder.append(", intValue=");
			builder.append(intValue);
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			break;
		case MIN_MAX_INT_ARR_TYPE:
			builder.append(", intArrayValue=");
			builder.append(Arrays.toString(intArrayValue));
			builder.append(", minValue=");
			builder.append(minValue);
			builder.append(", maxValue=");
			builder.append(maxValue);
			break;

		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Creates the of type.
	 * 
	 * @param type
	 *            the type
	 * @return the config value
	 */
	public static ConfigValue createOfType(int type) {
		// Blank value of each type: 0, 0 with bounds 0..0, arrays of 128 zeros, an empty string,
		// or false. Any other code returns null, so callers must pass a listed type.
		switch (type) {
		case INT_TYPE:
			return new ConfigValue(0);
		case MIN_MAX_INT_TYPE:
			return new ConfigValue(0, 0, 0);
		case INT_ARR_TYPE:
			return new ConfigValue(new int[128], 0);
		case INT_ARRAY_TYPE:
			return new ConfigValue(new int[128]);
		case MIN_MAX_INT_ARR_TYPE:
			return new ConfigValue(new int[128], 0, 0);
		case STR_TYPE:
			return new ConfigValue("");
		case BYTE_ARR_TYPE:
			return new ConfigValue(new byte[128]);
		case BOOLEAN_TYPE:
			return new ConfigValue(false);
		case DEFAULT_TYPE:
			return new ConfigValue();
		default:
			return null;
		}
	}
}

package com.fenmevik.tv.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ConfigValueArrayConfigOption.
 */
public class ConfigValueArrayConfigOption extends AbstractConfigOption {
	/** The Constant logTag. */
	private static final String logTag = ConfigValueArrayConfigOption.class
			.getSimpleName();

	/** The storage helper groups. */
	private List<List<IConfigStorageHelper>> storageHelperGroups;

	/**
	 * Sets the storage helper groups.
	 * 
	 * @param storageHelperGroups
	 *            one list of storage helpers per value
	 */
	public void setStorageHelperGroups(List<List<IConfigStorageHelper>> storageHelperGroups) {
		this.storageHelperGroups = storageHelperGroups;
	}

	/**
	 * Reads only the first helper in each group, one group at a time, and returns the last group's
	 * value; null when it has none or there are no groups. Unlike the base class, no type
	 * conversion is applied.
	 */
	@Override
	public ConfigValue getValue(int index) {
		ConfigValue returnValue = null;
		if (storageHelperGroups != null) {
			// Read out each one of the storage helpers
			List<ConfigValue> valuesList = new ArrayList<ConfigValue>();
			int groupCount = storageHelperGroups.size();
			for (int i = 0; i < groupCount; i++) {
				returnValue = null;
				List<IConfigStorageHelper> groupHelpers = storageHelperGroups
						.get(i);
				if (groupHelpers != null) {
					Iterator<IConfigStorageHelper> iter = groupHelpers
							.iterator();
					if (iter.hasNext()) {
						returnValue = iter.next().readValue();
					}
				}
				if (returnValue != null) {
					valuesList.add(returnValue);
				} else {
					Log.e(logTag, "value from storage is null!");
				}
			}
			if (valuesList.size() != groupCount) {
				Log.e(logTag,
						"size of values and size of list of storage helpers are different!");
			}
		}
		return returnValue;
	}
}

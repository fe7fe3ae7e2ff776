package com.fenmevik.tv.common;

import java.util.Hashtable;

/**
 * Composite Config Option is meant to be used in a situation where particular
 * option is made up of an underlying parent option, the value for which
 * determines the actual option that is being addressed.
 */
public class CompositeConfigOption extends AbstractConfigOption {
	/** The Constant logTag. */
	private static final String logTag = CompositeConfigOption.class
			.getSimpleName();

	/** The selected index. */
	int selectedIndex;

	/** The base option. */
	IConfigOption baseOption;

	/** The options by index. */
	protected Hashtable<Integer, IConfigOption> optionsByIndex;

	/**
	 * Instantiates a new composite config option.
	 */
	public CompositeConfigOption() {
		super();
	}

	/**
	 * The base option's int picks the sub-option: it is stored as selectedIndex and that option's
	 * value is returned. Null when the table is empty, the base value is null or no option
	 * matches. baseOption must be non-null whenever the table has entries.
	 */
	@Override
	public ConfigValue getValue(int index) {
		ConfigValue returnValue = null;
		if ((optionsByIndex != null) && !optionsByIndex.isEmpty()) {
			IConfigOption selectedOption = null;
			returnValue = baseOption.getValue(index);
			if (returnValue != null) {
				setSelectedIndex(returnValue.getIntValue());
				selectedOption = optionsByIndex.get(selectedIndex);
				if (selectedOption != null) {
					return selectedOption.getValue(index);
				}
			}
		}
		return null;
	}

	/**
	 * Sets the selected index.
	 * 
	 * @param selectedIndex
	 *            the composite options index fetched from underlying parent
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}

package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.AbstractChannelInfo;

/**
 * A digital-source channel as the native channel store describes it. Analog services of the DTV
 * list are flagged, and the storage helper may assign a number other than the native one.
 */
public class DtvChannelInfo extends AbstractChannelInfo {

	/** The analog flag. */
	private boolean analog;

	/** The number assigned by the storage helper. */
	private int assignedNumber;

	public boolean isAnalog() {
		return analog;
	}

	public void setAnalog(boolean analog) {
		this.analog = analog;
	}

	public void setAssignedNumber(int assignedNumber) {
		this.assignedNumber = assignedNumber;
	}
}

package com.fenmevik.tv.common;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.service.handlers.TvNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class NativeChannelInfoListStorageHelper that are used to retrieve
 * list of atv/dtv channels from the specified native database.
 */
public class NativeChannelInfoListStorageHelper extends
		AbstractChannelInfoListStorageHelper {
	/** The Constant logTag. */
	private static final String logTag = NativeChannelInfoListStorageHelper.class
			.getSimpleName();

	/** The read only flag. */
	private final boolean readOnly = false;

	/** The channel type. */
	private final int channelType;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fenmevik.tv.common.IChannelInfoListStorageHelper#getChannelList()
	 */
	@Override
	public Object getChannelList() {
		// Each call builds a new list from native data; nothing is cached here.
		return loadChannels();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fenmevik.tv.common.IChannelInfoListStorageHelper#getChannelListAt(int)
	 */
	@Override
	public Object getChannelListAt(int index) {
		return loadChannelsAt(index);
	}

	/**
	 * Constructor
	 */
	public NativeChannelInfoListStorageHelper(int channelType) {
		// In loadChannels, 256 lists ATV channels and 512 lists DTV channels; any other type
		// yields null.
		super();
		this.channelType = channelType;
		// cursor indicates that, this storage helper is not
		// initialized and points to null entry in its channel
		// list
		cursor = -1;
	}

	/**
	 * Returns the list of channels read through the native interface, or null
	 * for an unknown channel type.
	 */
	public List<? extends AbstractChannelInfo> loadChannels() {
		List<? extends AbstractChannelInfo> channelList = null;
		int channelCount = 0;
		ChannelCountInfo channelCountInfo;
		if (channelType == 256) {
			channelList = new ArrayList<AtvChannelInfo>();
			channelCountInfo = new ChannelCountInfo();
			// The native call fills the count and ids. ids must hold at least count entries, since
			// each is read by position.
			TvNative.atv_getChannelCountWithIds_native(channelCountInfo);
			channelCount = channelCountInfo.getCount();
			int channelIds[] = channelCountInfo.getIds();
			for (int i = 0; i < channelCount; i++) {
				AtvChannelInfo channelInfo = new AtvChannelInfo();
				channelInfo.setChannelId(channelIds[i]);
				// Retrieve the records corresponding to the
				// index from db.
				TvNative.atv_getChannel_native(channelInfo);
				((List<AtvChannelInfo>) channelList).add(channelInfo);
			}
		} else if (channelType == 512) {
			channelList = new ArrayList<DtvChannelInfo>();
			channelCountInfo = new ChannelCountInfo();
			TvNative.dtv_getChannelCountWithIds_native(channelCountInfo);
			channelCount = channelCountInfo.getCount();
			int channelIds[] = channelCountInfo.getIds();
			// once initialized and not in mode 600, renumber the channels
			if (AbstractChannelDelegate.isInitialized()
					&& AbstractChannelDelegate.getCurrentMode() != 600) {
				// Digital channels are numbered before analog ones, so on a clash the digital
				// channel keeps its own number. The result lists digital first, then analog, each
				// in id order.
				List<DtvChannelInfo> channelDigitalList = new ArrayList<DtvChannelInfo>();
				HashMap<Integer, DtvChannelInfo> channelHashList = new HashMap<Integer, DtvChannelInfo>();
				// The counter starts at the largest native number over all channels, analog
				// included. For example, with digital 5 and 7 and analog 5, the analog channel
				// becomes 8.
				int largestNumber = 0;
				for (int i = 0; i < channelCount; i++) {
					DtvChannelInfo originChannelInfo = new DtvChannelInfo();
					originChannelInfo.setChannelId(channelIds[i]);
					// Retrieve the records corresponding to
					// the index from db.
					TvNative.dtv_getChannel_native(originChannelInfo);
					if (originChannelInfo.getChannelNumber() > largestNumber) {
						largestNumber = originChannelInfo.getChannelNumber();
					}
					channelDigitalList.add(originChannelInfo);
				}
				// A one-element array lets both assignNumbers passes advance the same counter.
				int lastNumber[] = { largestNumber };
				// sort digital
				assignNumbers(channelDigitalList, channelHashList,
						(List<DtvChannelInfo>) channelList, lastNumber,
						false);
				// sort analog
				assignNumbers(channelDigitalList, channelHashList,
						(List<DtvChannelInfo>) channelList, lastNumber,
						true);
			} else {
				// Without renumbering, channels stay in native id order and setAssignedNumber is
				// not called.
				for (int i = 0; i < channelCount; i++) {
					DtvChannelInfo channelInfo = new DtvChannelInfo();
					channelInfo.setChannelId(channelIds[i]);
					TvNative.dtv_getChannel_native(channelInfo);
					((List<DtvChannelInfo>) channelList).add(channelInfo);
				}
			}
		}
		return channelList;
	}

	/**
	 * Assign numbers to channels. A channel keeps its own number unless that
	 * number is already taken, in which case it gets the next free number
	 * above the largest one.
	 * 
	 * @param channelDigitalList
	 *            the channel digital list
	 * @param channelHashList
	 *            the channel hash list
	 * @param channelList
	 *            the channel list
	 * @param lastNumber
	 *            the last number handed out
	 * @param isAnalog
	 *            the is analog
	 */
	private void assignNumbers(List<DtvChannelInfo> channelDigitalList,
			HashMap<Integer, DtvChannelInfo> channelHashList,
			List<DtvChannelInfo> channelList, int lastNumber[],
			boolean isAnalog) {
		// Numbers handed out by the counter lie above every native number, so they never clash
		// with a later channel's own number.
		for (DtvChannelInfo origin : channelDigitalList) {
			if (origin.isAnalog() == isAnalog) {
				if (!channelHashList.containsKey(origin.getChannelNumber())) {
					origin.setAssignedNumber(origin.getChannelNumber());
					channelHashList.put(origin.getChannelNumber(), origin);
					channelList.add(origin);
				} else {
					origin.setAssignedNumber(++lastNumber[0]);
					channelHashList.put(lastNumber[0], origin);
					channelList.add(origin);
				}
			}
		}
	}

	/**
	 * Load channels at.
	 * 
	 * @param index
	 *            the index
	 * @return the list
	 */
	public List<? extends AbstractChannelInfo> loadChannelsAt(int index) {
		// index is ignored; the whole list is reloaded.
		return loadChannels();
	}
}

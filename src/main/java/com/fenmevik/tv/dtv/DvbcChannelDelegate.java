package com.fenmevik.tv.dtv;

/**
 * This class represents a specific channel-delegate for DVBC type channels.  See DtvChannelDelegate
 * for more details.
 * 
 */
public class DvbcChannelDelegate extends DtvChannelDelegate {
    private static final String TAG = DvbcChannelDelegate.class.getSimpleName();

    private DvbcChannelDelegate() {
        // hide default c-tor
        super();
        // These user-data and label keys carry no dvbc tag, unlike the DTMB ones. The two
        // delegates' keys must stay distinct.
        userDataKey = "dtv_channels_userdata";
        labelKeyPrefix = "dtv_custom_channel_label_";
        channelKey = "dtv_dvbc_channel_last_subtitle_";
        backupKey = "dtv_dvbc_channel_last_audiotrack_";
    }

    static class SingletonHolder {
        static DvbcChannelDelegate INSTANCE = new DvbcChannelDelegate();
    }
}

package com.fenmevik.tv.dtv;

/**
 * This class represents a specific channel-delegate for DTMB type channels.  See DtvChannelDelegate
 * for more details.
 * 
 */
public class DtmbChannelDelegate extends DtvChannelDelegate {
    private static final String TAG = DtmbChannelDelegate.class.getSimpleName();

    private DtmbChannelDelegate() {
        // hide default c-tor
        super();
        // The dtv_dtmb_ key prefixes keep stored DTMB settings apart from the keys the DVB-C
        // delegate stores.
        userDataKey = "dtv_dtmb_channels_userdata";
        labelKeyPrefix = "dtv_dtmb_custom_channel_label_";
        channelKey = "dtv_dtmb_channel_last_subtitle_";
        backupKey = "dtv_dtmb_channel_last_audiotrack_";
    }

    /**
     * The holder class creates the single instance only when INSTANCE is first read.
     */
    static class SingletonHolder {
        static DtmbChannelDelegate INSTANCE = new DtmbChannelDelegate();
    }
}

// Stand-in for the TV's native channel store (the JNI class
// com.fenmevik.tv.service.handlers.TvNative): it keeps the ATV and DTV channels the host adds, by
// id, and fills the library's count and channel infos from them as the native calls do.
package com.fenmevik.tv.service.handlers;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.common.ChannelCountInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;

import java.util.Map;
import java.util.TreeMap;

public final class TvNative {
    private static final Map<Integer, AtvChannelInfo> atvChannels = new TreeMap<>();
    private static final Map<Integer, DtvChannelInfo> dtvChannels = new TreeMap<>();

    private TvNative() {
    }

    public static synchronized void addAtvChannel(AtvChannelInfo channel) {
        atvChannels.put(channel.getChannelId(), channel);
    }

    public static synchronized void addDtvChannel(DtvChannelInfo channel) {
        dtvChannels.put(channel.getChannelId(), channel);
    }

    /** Empties the store, as a new channel scan would. */
    public static synchronized void clear() {
        atvChannels.clear();
        dtvChannels.clear();
    }

    private static void count(Map<Integer, ?> channels, ChannelCountInfo info) {
        int[] ids = new int[channels.size()];
        int i = 0;
        for (int id : channels.keySet()) ids[i++] = id;
        info.setCount(ids.length);
        info.setIds(ids);
    }

    public static synchronized void atv_getChannelCountWithIds_native(ChannelCountInfo info) {
        count(atvChannels, info);
    }

    public static synchronized void dtv_getChannelCountWithIds_native(ChannelCountInfo info) {
        count(dtvChannels, info);
    }

    /** Fills the channel with the stored record of its id; an unknown id leaves it as it is. */
    public static synchronized void atv_getChannel_native(AtvChannelInfo info) {
        AtvChannelInfo stored = atvChannels.get(info.getChannelId());
        if (stored == null) return;
        info.setChannelNumber(stored.getChannelNumber());
        info.setChannelFreq(stored.getChannelFreq());
    }

    public static synchronized void dtv_getChannel_native(DtvChannelInfo info) {
        DtvChannelInfo stored = dtvChannels.get(info.getChannelId());
        if (stored == null) return;
        info.setChannelNumber(stored.getChannelNumber());
        info.setAnalog(stored.isAnalog());
    }
}

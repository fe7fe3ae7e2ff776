/*
 * Fills the native channel store with two analog channels and one digital channel, then reads them
 * back through NativeChannelInfoListStorageHelper. The constructor argument chooses the channel
 * kind: 256 lists analog channels and 512 lists digital ones. Each result is cast to a typed list,
 * which is why the unchecked warning is suppressed.
 */
package com.fenmevik.tv.common;

import static org.junit.Assert.*;

import android.app.Application;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.service.handlers.TvNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** T3: ATV (256) and DTV (512) channel lists from the native channel store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeChannelInfoListStorageHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheStoredChannelsOfEachType() {
        // TvNative is used through static calls, so its contents can outlive a single test.
        // Clearing it first makes the counts below exact.
        TvNative.clear();
        // Channels are added with id 3 first and id 1 second, yet the list comes back with id 1
        // first. Each channel gets number id + 10 and frequency id * 1000, so id 1 has number 11
        // and id 3 has frequency 3000.
        for (int id : new int[] {3, 1}) {
            AtvChannelInfo atv = new AtvChannelInfo();
            atv.setChannelId(id);
            atv.setChannelNumber(id + 10);
            atv.setChannelFreq(id * 1000);
            TvNative.addAtvChannel(atv);
        }
        DtvChannelInfo dtv = new DtvChannelInfo();
        dtv.setChannelId(7);
        dtv.setChannelNumber(5);
        dtv.setAnalog(true);
        TvNative.addDtvChannel(dtv);

        List<AtvChannelInfo> atvList = (List<AtvChannelInfo>) new NativeChannelInfoListStorageHelper(256).getChannelList();
        assertEquals(2, atvList.size());
        assertEquals(1, atvList.get(0).getChannelId());
        assertEquals(11, atvList.get(0).getChannelNumber());
        assertEquals(3000, atvList.get(1).getChannelFreq());

        NativeChannelInfoListStorageHelper dtvHelper = new NativeChannelInfoListStorageHelper(512);
        // getChannelListAt(4) still returns the one digital channel, so the index does not filter
        // channels here.
        List<DtvChannelInfo> dtvList = (List<DtvChannelInfo>) dtvHelper.getChannelListAt(4);
        assertEquals(1, dtvList.size());
        assertEquals(5, dtvList.get(0).getChannelNumber());
        assertTrue(dtvList.get(0).isAnalog());
        // Each call reads the store again.
        assertNotSame(dtvList.get(0), ((List<DtvChannelInfo>) dtvHelper.getChannelList()).get(0));

        // 768 is neither kind and gives null, whereas an empty store of a known kind gives an
        // empty list.
        assertNull(new NativeChannelInfoListStorageHelper(768).getChannelList());
        TvNative.clear();
        assertTrue(((List<?>) new NativeChannelInfoListStorageHelper(256).getChannelList()).isEmpty());
    }
}

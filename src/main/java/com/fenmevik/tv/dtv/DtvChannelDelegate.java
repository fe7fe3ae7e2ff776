package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;
import com.fenmevik.tv.common.SharedPrefConfigStorageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a common channel-delegate for DTV type channels.  It should be subclassed
 * by types that wish to extend its primary focus.  One disambiguation is "user" data.  There are
 * two separate areas for customized user settings, one for "DVB-C", the other for "DTMB".  It is
 * for this reason that separate delegate classes are used for those types, DvbcChannelDelegate,
 * DtmbChannelDelegate.  Otherwise the behaviors and mechanics for dealing with DTV-like channels
 * are common.
 * 
 */
public abstract class DtvChannelDelegate
        extends AbstractChannelDelegate<DtvChannelInfo> {
    private static final String TAG = DtvChannelDelegate.class.getSimpleName();

    /**
     * Both flags start false, so nothing counts as loaded at construction.
     */
    private boolean channelListLoaded = false;
    private boolean programListLoaded = false;

    /**
     * Integer.MIN_VALUE is the starting value until a channel, group or source selection is
     * stored.
     */
    private int selectedChannelId = Integer.MIN_VALUE;
    private int selectedGroupId = Integer.MIN_VALUE;
    private int selectedSourceId = Integer.MIN_VALUE;

    private FavoriteChannelListsManager favoriteListsManager = null;

    private class FavoriteChannelListsManager {
    }

    private SharedPrefConfigStorageHelper sharedPrefStorageHelper = null;
    private NativeChannelInfoListStorageHelper nativeStorageHelper = null;

    protected DtvChannelDelegate() {
        super();
        // The native helper is the only storage helper, and both DTV subclasses share this setup.
        // They change only their key strings.
        nativeStorageHelper = new NativeChannelInfoListStorageHelper(512);
        List<IChannelInfoListStorageHelper> helpers = new ArrayList<IChannelInfoListStorageHelper>();
        helpers.add(nativeStorageHelper);
        storageHelpers = helpers;
    }

    private boolean favoritesLoaded = false;
}

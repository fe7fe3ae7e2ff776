package com.fenmevik.data;

import android.net.Uri;

/**
 * Contract of the media data provider, whose media rows are found by source type, source id and
 * id.
 */
public final class MediaDataContract {

	public static final class Media {
		public static final Uri CONTENT_URI = Uri.parse("content://com.fenmevik.data.mediadata/media");
	}
}

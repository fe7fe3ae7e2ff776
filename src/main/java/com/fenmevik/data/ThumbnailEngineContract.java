package com.fenmevik.data;

import android.net.Uri;

/**
 * Contract of the thumbnail engine provider, which serves the thumbnail of a media row at
 * CONTENT_URI/<media id>.
 */
public final class ThumbnailEngineContract {

	public static final class Media {
		public static final Uri CONTENT_URI = Uri.parse("content://com.fenmevik.data.thumbnailengine/media");
	}
}

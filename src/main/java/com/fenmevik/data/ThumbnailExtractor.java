package com.fenmevik.data;

/**
 * Makes the thumbnails of one ThumbnailStore domain (subdirectory); the store tells it when one of
 * them is deleted.
 */
public interface ThumbnailExtractor {
	void onThumbnailDeleted(long id);
}

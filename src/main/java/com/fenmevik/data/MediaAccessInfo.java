package com.fenmevik.data;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a media item is fetched from: its url and the request headers, given as "Name: value"
 * lines.
 */
public class MediaAccessInfo {
	private final Uri uri;
	private final Map<String, String> headers;

	public MediaAccessInfo(String url, String headers) {
		this.uri = Uri.parse(url);
		if (headers == null) {
			this.headers = null;
		} else {
			this.headers = new HashMap<String, String>();
			for (String line : headers.split("\r?\n")) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					this.headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		}
	}

	public Uri getUri() {
		return uri;
	}

	/** The headers, or null when the item has none. */
	public Map<String, String> getHeaders() {
		return headers;
	}
}

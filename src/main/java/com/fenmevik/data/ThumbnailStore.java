/*
 * Keeps thumbnail files in the app's private "thumbnails" directory, grouped by subdirectory, with
 * two levels of single-digit folders taken from the last two digits of each id. getInstance shares
 * one store per directory. getFile creates the folder and returns a File whose delete tells the
 * subdirectory's registered extractor and cascades to thumbnails linked to it through associate.
 * The iterator scans a subdirectory lazily, breadth-first, and yields ids parsed from file names.
 */
package com.fenmevik.data;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ThumbnailStore {
	/**
	 * Static variable contains all ThumbnailStore for global visit
	 */
	private static final Map<File, ThumbnailStore> instances = new HashMap<File, ThumbnailStore>();

	/**
	 * A map for custom domain thumbnail extractors
	 */

	private final Map<String, ThumbnailExtractor> extractors = new HashMap<String, ThumbnailExtractor>();

	/**
	 * A map contains thumbnail association
	 */
	private final Map<String, Set<String>> associations = new HashMap<String, Set<String>>();

	/**
	 * Root directory of thumbnail files
	 */
	private final String rootDir;

	private ThumbnailStore(String rootDir) {
		this.rootDir = rootDir;
	}

	/**
	 * Synchronized, so concurrent first calls for the same directory still get one shared
	 * instance; the map is keyed by the File from getDir, which compares by path.
	 */
	public static synchronized ThumbnailStore getInstance(Context context) {
		File file = context.getDir("thumbnails", Context.MODE_PRIVATE);
		if (!instances.containsKey(file)) {
			ThumbnailStore thumbnailStore = new ThumbnailStore(
					file.getAbsolutePath());
			instances.put(file, thumbnailStore);
			return thumbnailStore;
		} else {
			return instances.get(file);
		}
	}

	/**
	 * Registering a subdirectory also lets associate and dissociate accept it and lets deletes
	 * there notify the extractor; registering again replaces the earlier extractor.
	 */
	public void registerExtractor(String subdirectory, ThumbnailExtractor extractor) {
		extractors.put(subdirectory, extractor);
	}

	public ThumbnailExtractor getExtractor(String subdirectory) {
		return extractors.get(subdirectory);
	}

	/**
	 * Each call starts a new, independent scan; no directory is read until hasNext or
	 * nextThumbnailId is called.
	 */
	public ThumbnailStoreIterator listThumbnails(String subdirectory) {
		return new ThumbnailStoreIterator(subdirectory);
	}

	/**
	 * Only the folder is created, never the thumbnail file itself; returns null when the folder
	 * can't be made.
	 */
	public File getFile(String subdirectory, long id) {
		File file = new File(getDirectoryPath(subdirectory, id));
		if (!file.exists()) {
			if (!file.mkdirs()) {
				return null;
			}
		}
		return new ThumbnailFile(subdirectory, id);
	}

	public long getTotalSpace() {
		try {
			StatFs fs = new StatFs(rootDir);
			// Both factors are cast to long before multiplying, because 1,000,000 blocks of 4096
			// bytes is 4,096,000,000, which is beyond the int range; returns 0 when StatFs rejects
			// the path.
			return (long) fs.getBlockCount() * (long) fs.getBlockSize();
		} catch (IllegalArgumentException e) {
			Log.e("ThumbnailStore", "IllegalArgumentException in getTotalSpace",
					e);
			return 0;
		}
	}

	public long getAvailableSpace() {
		try {
			StatFs fs = new StatFs(rootDir);
			// Counts only the blocks available to the app, not the free blocks reserved for the
			// system.
			return (long) fs.getAvailableBlocks() * (long) fs.getBlockSize();
		} catch (IllegalArgumentException e) {
			Log.e("ThumbnailStore", "IllegalArgumentException in getTotalSpace",
					e);
			return 0;
		}
	}

	/**
	 * @param subdirectory
	 *            Sub dir of thumbnail
	 * @param id
	 *            Id of thumbnail
	 * @return rootDir + /subdirectory/X(second-to-last digit of ID, or 0)/X(last
	 *         digit of ID)
	 */
	private String getDirectoryPath(String subdirectory, long id) {
		// Example: id 1234 gives lastDigit "4" and secondLastDigit "3", so the path is
		// rootDir/sub/3/4. A single-digit id such as 7 gives rootDir/sub/0/7.
		String key = Long.toString(id);
		int keyLength = key.length();

		String lastDigit = key.substring(keyLength - 1);
		String secondLastDigit = keyLength > 1 ? key.substring(keyLength - 2,
				keyLength - 1) : "0";
		return rootDir + "/" + subdirectory + "/" + secondLastDigit + "/" + lastDigit;
	}

	/**
	 * Example: id 1234 in "sub" gives rootDir/sub/3/4/1234.thm.
	 */
	private String getFilePath(String subdirectory, long id) {
		String key = Long.toString(id);
		return getDirectoryPath(subdirectory, id) + "/" + key + ".thm";
	}

	@Override
	public String toString() {
		return "ThumbnailStore at " + rootDir;
	}

	/**
	 * Returns 0 for a null or empty name, for no dot, or for a leading dot as in ".thm";
	 * "/a/b/1234.thm" gives 1234, and Long.valueOf throws NumberFormatException when the part
	 * before the dot is not a number.
	 */
	public static long parseIdFromName(String name) {
		long id = 0;
		if (!TextUtils.isEmpty(name)) {
			// Strip any directory part from the name
			name = new File(name).getName();
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				id = Long.valueOf(name.substring(0, dot));
			}
		}
		return id;
	}

	/**
	 * For rootDir/sub/3/4/1234.thm the last four segments are sub, 3, 4 and 1234.thm, so
	 * dirs[length-4] is "sub"; a path with four or fewer segments gives null.
	 */
	public static String parseOwnerFromPath(String path) {
		String owner = null;
		if (!TextUtils.isEmpty(path)) {
			String[] dirs = path.split(Pattern.quote(File.separator));
			if (dirs.length > 4) {
				owner = dirs[dirs.length - 4];
			}
		}
		return owner;
	}

	/**
	 * Associates tokenId's thumbnail with poiId, so that it is deleted along
	 * with poiId's thumbnail
	 */
	public void associate(String tokenDomain, long tokenId, String poiDomain,
			long poiId) {
		// Both domains must be registered and both ids positive, or the call does nothing; a
		// repeated pair is stored once because tokens is a set.
		if (extractors.containsKey(tokenDomain)
				&& extractors.containsKey(poiDomain) && tokenId > 0
				&& poiId > 0) {
			String poiKey = poiDomain + ":" + poiId;
			Set<String> tokens = associations.get(poiKey);
			if (tokens == null) {
				tokens = new HashSet<String>();
			}
			tokens.add(tokenDomain + ":" + tokenId);
			associations.put(poiKey, tokens);
		}
	}

	public void dissociate(String tokenDomain, long tokenId, String poiDomain,
			long poiId) {
		if (extractors.containsKey(tokenDomain)
				&& extractors.containsKey(poiDomain) && tokenId > 0
				&& poiId > 0) {
			String poiKey = poiDomain + ":" + poiId;
			Set<String> tokens = associations.get(poiKey);

			if (tokens != null) {
				tokens.remove(tokenDomain + ":" + tokenId);
				// The entry is removed once its set is empty, so removeAssociated later finds
				// nothing to delete for that key.
				if (tokens.isEmpty()) {
					associations.remove(poiKey);
				}
			}
		}
	}

	private void removeAssociated(String poiDomain, long poiId) {
		String key = poiDomain + ":" + poiId;
		// The entry is removed before the deletes run, so each association fires only once, even
		// though every delete below can cascade again to tokens linked to that token.
		Set<String> tokens = associations.remove(key);
		if (tokens != null) {
			for (String token : tokens) {
				String[] domainAndId = token.split(":");
				getFile(domainAndId[0], Long.valueOf(domainAndId[1])).delete();
			}
		}
	}

	/**
	 * An inner class, so delete can reach this store's extractors and associations.
	 */
	private class ThumbnailFile extends File {
		private final String subdirectory;
		private final long id;

		public ThumbnailFile(String subdirectory, long id) {
			super(getFilePath(subdirectory, id));
			this.subdirectory = subdirectory;
			this.id = id;
		}

		@Override
		public boolean delete() {
			boolean success = super.delete();
			// The extractor callback and the cascade run only when the file was really removed and
			// its subdirectory has a registered extractor.
			if (success) {
				ThumbnailExtractor extractor = extractors.get(subdirectory);
				if (extractor != null) {
					extractor.onThumbnailDeleted(id);
					removeAssociated(subdirectory, id);
				}
			}
			return success;
		}
	}

	/**
	 * ThumbnailStore iterator
	 */
	public class ThumbnailStoreIterator implements Iterator {

		final String subdirectory;
		/**
		 * Ids found by the last scan and not yet returned.
		 */
		LinkedList<Long> pendingIds;

		/**
		 * Directories still to be scanned
		 */
		LinkedList<String> pendingDirs;
		/**
		 * The id last returned, which remove deletes; stays set after remove.
		 */
		Long current;
		int filesCount = 0;

		ThumbnailStoreIterator(String subdirectory) {
			this.subdirectory = subdirectory;
			pendingIds = new LinkedList<Long>();
			pendingDirs = new LinkedList<String>();
			// The scan begins at the subdirectory's root; the digit folders below it are queued as
			// they are found.
			pendingDirs.add(rootDir + "/" + subdirectory);
		}

		/**
		 * 
		 * Implement the Iterator's method
		 */
		@Override
		public boolean hasNext() {
			fillPending();
			return !pendingIds.isEmpty();
		}

		@Override
		public Object next() {
			// Returns null instead of throwing when no ids remain.
			return nextThumbnailId();
		}

		@Override
		public void remove() {
			if (current != null) {
				// Deletes through ThumbnailFile so the extractor and the cascade run; does nothing
				// before the first next.
				new ThumbnailFile(subdirectory, current).delete();
			}
		}

		/**
		 * Implement the ThumbnailStoreIterator's method
		 */
		public Long nextThumbnailId() {
			fillPending();
			current = pendingIds.isEmpty() ? null : pendingIds.removeFirst();
			return current;
		}

		/**
		 * Scans pending directories until at least one thumbnail id is found
		 */
		private void fillPending() {
			// Scanning runs only when no ids are left over from the last scan.
			if (!pendingIds.isEmpty()) {
				return;
			}
			boolean fileExists = false;

			// Stops after the first directory that yields an id, so the work is spread over calls;
			// directories are appended to the end of the queue, which gives breadth-first order.
			while (!pendingDirs.isEmpty() && !fileExists) {
				String dirname = pendingDirs.removeFirst();
				File dir = new File(dirname);
				String[] files = dir.list();
				// list returns null when the path is not a readable directory, for example a
				// subdirectory never created; it is logged and skipped.
				if (files == null) {
					Log.e("ThumbnailStore", "Unable to read " + dirname);
					continue;
				} else {
					for (String name : files) {
						File f = new File(dirname, name);
						if (f.isDirectory()) {
							pendingDirs.add(f.getPath());
						} else {
							long id = parseIdFromName(name);
							// Names without a numeric part before the dot parse to 0 and are
							// skipped.
							if (id > 0) {
								pendingIds.add(id);
								fileExists = true;
							}
						}
					}
				}
			}
		}
	}
}

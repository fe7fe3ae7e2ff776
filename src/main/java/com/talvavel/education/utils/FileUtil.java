package com.talvavel.education.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where downloads are kept.
 */
public class FileUtil {

    /**
     * The local file for a download: the url's last path segment (or "update.apk") in the app's
     * external files folder, or its private files folder when there is no external storage.
     */
    public static String getPath(Context context, String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = null;
        if (url != null) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (name == null || name.equals("")) {
            name = "update.apk";
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * True when the file is gone afterwards: it was deleted, or it never existed.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}

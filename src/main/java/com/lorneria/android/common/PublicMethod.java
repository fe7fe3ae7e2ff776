/*
 * Static helpers with no shared state for testing files, listing and filtering directory entries,
 * reading a file into a string and converting seconds to Calendar fields. Name lookups are
 * layered: getDirFileName and the three-argument getFileName get a list from getFilterFilesName,
 * whose directory mode relies on fileIsDir. They then pass that list to the two-argument
 * getFileName to pick the first entry with a given prefix.
 */
package com.lorneria.android.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublicMethod {

    public static boolean fileIsExists(String path) {
        // Any exception, such as the NullPointerException from a null path, gives false instead of
        // propagating; a missing file is logged before false is returned.
        try {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
            Log.e("PublicMethod", "f.exists : " + f.exists());
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean fileIsDir(String path) {
        File f = new File(path);
        if (f.exists()) {
            return f.isDirectory();
        }
        return false;
    }

    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles gives null when path is not a readable directory, and that null is returned;
        // an empty directory gives an empty list instead.
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            // Only names beginning with about are kept, but every entry is logged.
            if (files[i].getName().startsWith("about")) {
                list.add(files[i].getName());
            }
            Log.e("目录", i + "目录 : " + files[i].getName());
        }
        return list;
    }

    /**
     * @param path         文件路径
     * @param startName    开始
     * @param endStartName 后半段
     * @param type         1 前开始, 2 包含contain, 3 后结束, 4 前开始且后结束, 5 前开始的目录, 6 全部文件
     */
    public static List<String> getFilterFilesName(String path, String startName, String endStartName, int type) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            // Type 6 never reads startName or endStartName, so both may be null; types 1 to 5 call
            // startName.length() and need it non-null once the directory has an entry.
            if (type == 6) {
                list.add(files[i].getName());
            } else {
                int nameLength = files[i].getName().length();
                switch (type) {
                    case 3:
                        // Every filtered type requires the name to be strictly longer than the
                        // pattern: with startName .mp4, a.mp4 is kept but a file named just .mp4
                        // is not.
                        if (nameLength > startName.length() && files[i].getName().endsWith(startName)) {
                            list.add(files[i].getName());
                        }
                        break;
                    case 4:
                        if (nameLength > startName.length() && files[i].getName().startsWith(startName)
                                && nameLength > endStartName.length() && files[i].getName().endsWith(endStartName)) {
                            list.add(files[i].getName());
                        }
                        break;
                    case 5:
                        if (nameLength > startName.length() && files[i].getName().startsWith(startName)) {
                            if (fileIsDir(files[i].getAbsolutePath())) {
                                list.add(files[i].getName());
                            }
                        }
                        break;
                    case 2:
                        if (nameLength > startName.length() && files[i].getName().contains(startName)) {
                            list.add(files[i].getName());
                        }
                        break;
                    // Case 1 falls into default, which only breaks, so it behaves like the other
                    // cases; a type outside 1 to 6 matches nothing and yields an empty list.
                    case 1:
                        if (nameLength > startName.length() && files[i].getName().startsWith(startName)) {
                            list.add(files[i].getName());
                        }
                    default:
                        break;
                }
            }
        }

        return list;
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")) {
            Log.e("----->NetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
            return true;
        }
        return false;
    }

    private static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads in 4096-character chunks until read returns -1, appending only the count actually
        // read each time.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    public static int getDataFromsecond(Long seconds) {
        // seconds is unboxed, so null throws, then multiplied by 1000 for milliseconds; the day of
        // month comes from the default time zone, so one value can give different days on devices
        // set to different zones.
        Date date = new Date(seconds * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);//获取天
        return day;
    }

    public static Calendar getCalendarFromsecond(Long seconds) {
        Date date = new Date(seconds * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getFileName(List<String> list, String name) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (String str : list) {
            // Returns the first match in list order; listFiles gives no guaranteed order, so with
            // several matching names the one chosen can differ between devices.
            if (str.startsWith(name)) {
                return str;
            }
        }
        return null;
    }

    public static String getDirFileName(String dirPath, String name) {
        // Type 5 ignores endStartName, so null is fine; the result is a directory in dirPath whose
        // name starts with, and is longer than, name.
        List<String> list = getFilterFilesName(dirPath, name, null, 5);
        return getFileName(list, name);
    }

    public static String getFileName(String dirPath, String name, String value) {

        String filePath = dirPath + "/" + name;
        // Lists everything in the subfolder dirPath/name through type 6, then picks the first
        // entry starting with value; null comes back if the subfolder is missing or nothing
        // matches.
        List<String> list = getFilterFilesName(filePath, null, null, 6);
        return getFileName(list, value);
    }
}

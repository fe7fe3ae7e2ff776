// Stand-in for the Xiaomi TV SDK's string helper that DeviceInfo (same package) calls.
package com.xiaomi.mitv.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

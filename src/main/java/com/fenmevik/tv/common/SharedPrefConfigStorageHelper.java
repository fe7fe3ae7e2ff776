package com.fenmevik.tv.common;

/**
 * The config storage helper kept in shared preferences; DTV channel delegates hold one.
 */
public class SharedPrefConfigStorageHelper {
}

package com.fenmevik.tv.atv;

/**
 * The scan parameters type of the ATV channel content provider.
 */
public class AtvScanParameters {
}

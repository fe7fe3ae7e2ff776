/*
 * Holds a mutable static streaming-server address and string key constants named for passing
 * point-play data through intents.
 */
package com.lorneria.net.common;

public class NetworkUtils {
    public static String HLS_ADDRESS = "192.168.1.127";// 流媒体服务器的地址

    public static final String INTENT_ADR = "intent_address";
    public static final String INTENT_POINT_NAME = "point_play_name";
    public static final String INTENT_POINT_URL = "point_play_url";
    public static final String INTENT_POINT_PLAY = "is_point_play";
}

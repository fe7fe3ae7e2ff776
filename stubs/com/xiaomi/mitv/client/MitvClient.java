// Stand-in for the Xiaomi TV pay client (MitvClient). The Xiaomi pay service is not rebuilt:
// createShortkey checks the order and gives it a short key kept in this process, and
// queryPayResult answers "waiting" for every known key (status 0, result -1; 0 would be "scanned",
// 1 "paid"). Only test code may change a key's result. initContext hands the context to the SDK's
// own DeviceInfo.
package com.xiaomi.mitv.client;

import android.content.Context;

import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;
import com.xiaomi.mitv.utils.DeviceInfo;
import com.xiaomi.mitv.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MitvClient {
    private static final Map<String, Integer> results = new ConcurrentHashMap<>();

    public static void initContext(Context context) {
        DeviceInfo.initContext(context);
    }

    /** Answers {"status":0,"data":{"shortKey":...}}; the last three arguments are not used here. */
    public static String createShortkey(OrderInfoParam param, long userId, long validity, boolean debug)
            throws MitvCommonException, UnsupportedEncodingException {
        if (StringUtil.isEmpty(param.customerOrderId) || param.trxAmount <= 0 || StringUtil.isEmpty(param.deviceID)) {
            throw new MitvCommonException("order needs customerOrderId, trxAmount and deviceID");
        }
        String key = UUID.nameUUIDFromBytes((param.customerOrderId + ":" + param.trxAmount + ":" + param.deviceID)
                .getBytes("UTF-8")).toString().replace("-", "").substring(0, 16);
        results.putIfAbsent(key, -1);
        return "{\"status\":0,\"data\":{\"shortKey\":\"" + URLEncoder.encode(key, "UTF-8") + "\"}}";
    }

    /** Answers {"status":0,"data":{"result":r}} for a known short key. */
    public static String queryPayResult(long userId, String shortKey, boolean debug) throws MitvCommonException {
        Integer result = shortKey == null ? null : results.get(shortKey);
        if (result == null) throw new MitvCommonException("unknown short key " + shortKey);
        return "{\"status\":0,\"data\":{\"result\":" + result + "}}";
    }

    /** Test hook: only test code calls this (0 scanned, 1 paid). */
    public static void setResultForTest(String shortKey, int result) {
        results.put(shortKey, result);
    }
}

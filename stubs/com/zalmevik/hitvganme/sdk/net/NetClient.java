// Stand-in for the Hisense pay service client (NetClient). The pay service is not rebuilt: every
// order answers "waiting, not paid" and the timing service is unavailable, so PayStatusPoller keeps
// its stored or default timing. Only test code may put another PayService in place.
package com.zalmevik.hitvganme.sdk.net;

import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;

import java.util.HashMap;

public class NetClient {

    /** What the client asks; calls are synchronous and run on worker threads. */
    public interface PayService {
        PayStatusBean queryOrderStatus(HashMap<String, String> params);

        ConfigResult requestPollConfig(HashMap<String, String> params);
    }

    private static final PayService UNPAID = new PayService() {
        @Override
        public PayStatusBean queryOrderStatus(HashMap<String, String> params) {
            String order = params.get("outTradeNo");
            if (order == null || order.isEmpty()) {
                return new PayStatusBean(false, null, null, "outTradeNo is missing");
            }
            return new PayStatusBean(true, PayStatusBean.WAIT, "not paid", null);
        }

        @Override
        public ConfigResult requestPollConfig(HashMap<String, String> params) {
            return new ConfigResult("poll config service not available", null, 0, 0, 0);
        }
    };

    private static NetClient instance;
    private static volatile PayService service = UNPAID;

    public static synchronized NetClient getInstance() {
        if (instance == null) instance = new NetClient();
        return instance;
    }

    /** Test hook: only test code calls this; null puts the "not paid" service back. */
    public static void setServiceForTest(PayService payService) {
        service = payService == null ? UNPAID : payService;
    }

    public PayStatusBean querySubOrderStatus(HashMap<String, String> params) {
        return service.queryOrderStatus(params);
    }

    public PayStatusBean queryOrderStatus(HashMap<String, String> params) {
        return service.queryOrderStatus(params);
    }

    public ConfigResult requestPollConfig(HashMap<String, String> params) {
        return service.requestPollConfig(params);
    }
}

// Stand-in for the Dangbei pay SDK (DangBeiPayManager). The Dangbei pay service is not rebuilt: the
// QR text is the order's pay address made from the parameters, answered on a worker thread.
// Payment itself is confirmed only by the app's own server, which answers "not paid".
package com.dangbei.dangbeipaysdknew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DangBeiPayManager {
    public static void getPayQRInfo(final String order, final String pid, final String pname, final String pdesc,
                                    final String appidkey, final String returnUrl, final String isContract,
                                    final String price, final String extra, final String channel,
                                    final String usernick, final String dbkey, final DangBeiPayQRInterface callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(order) || isEmpty(price) || isEmpty(appidkey)) {
                    callback.onCallError("order, price and appidkey are required");
                    return;
                }
                try {
                    callback.onCallBack("dbpay://pay?order=" + URLEncoder.encode(order, "UTF-8")
                            + "&pid=" + URLEncoder.encode(String.valueOf(pid), "UTF-8")
                            + "&price=" + URLEncoder.encode(price, "UTF-8")
                            + "&contract=" + URLEncoder.encode(String.valueOf(isContract), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    callback.onCallError(e.getMessage());
                }
            }
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

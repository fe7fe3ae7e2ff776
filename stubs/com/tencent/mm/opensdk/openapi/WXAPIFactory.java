// Stand-in for the WeChat OpenSDK factory. No WeChat app is on the TV: registration only checks
// that the app id is the one the handle was made for.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty() && id.equals(appId);
            }
        };
    }
}

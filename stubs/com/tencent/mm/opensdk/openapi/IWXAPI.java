// Stand-in for the WeChat OpenSDK API handle, as MyApplication calls it.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}

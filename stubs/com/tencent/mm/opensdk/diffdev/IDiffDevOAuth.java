// Stand-in for the WeChat OpenSDK QR sign-in ("sign in on another device") interface.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener);

    void removeListener(OAuthListener listener);

    void removeAllListeners();

    boolean stopAuth();

    void detach();
}

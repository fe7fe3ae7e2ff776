// Stand-in for the Hisense TV game SDK's result callback (the SDK is not served anywhere).
package com.zalmevik.hitvgame.sdk.callback;

public interface GameCommonCallBack {
    void onSuccess(String result, int code);

    void onFailure(String message, int code);
}

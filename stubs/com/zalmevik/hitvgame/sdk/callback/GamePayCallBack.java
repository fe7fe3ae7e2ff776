// Stand-in for the Hisense TV game SDK's pay-state callback (the SDK is not served anywhere).
package com.zalmevik.hitvgame.sdk.callback;

public interface GamePayCallBack {
    void onSuccess(String message, int code);

    void onFailure(String message, int code);

    void onNoResulte(String message, int code);

    void onQRScan(String message, int code);
}

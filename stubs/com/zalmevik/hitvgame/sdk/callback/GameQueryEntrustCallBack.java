// Stand-in for the Hisense TV game SDK's monthly-contract callback (the SDK is not served anywhere).
package com.zalmevik.hitvgame.sdk.callback;

import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;

public interface GameQueryEntrustCallBack {
    void onSuccess(EntrustResponse response);

    void onFailure(String message);
}

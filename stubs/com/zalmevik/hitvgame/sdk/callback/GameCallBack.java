// Stand-in for the Hisense TV game SDK's sign-in callback (the SDK is not served anywhere).
package com.zalmevik.hitvgame.sdk.callback;

import android.os.Bundle;

public interface GameCallBack {
    void onSuccess(Bundle bundle);

    void onFailure(String message, int code);
}

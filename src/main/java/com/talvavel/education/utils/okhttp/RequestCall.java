package com.talvavel.education.utils.okhttp;

import okhttp3.Request;

/**
 * A built request waiting to be sent. execute() sends it asynchronously; the callback is called
 * on the main thread.
 */
public class RequestCall {

    private OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Request generateRequest() {
        return okHttpRequest.generateRequest();
    }

    public void execute(Callback callback) {
        WonderfulOkhttpUtils.execute(this, callback);
    }
}

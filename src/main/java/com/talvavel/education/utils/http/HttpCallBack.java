/*
 * Receives the outcome of an asynchronous request: the OkHttp Response on success or the
 * IOException on failure.
 */
package com.talvavel.education.utils.http;

import java.io.IOException;

import okhttp3.Response;

public interface HttpCallBack {
    void responseSuccess(Response response);
    void responseFail(IOException e);
}

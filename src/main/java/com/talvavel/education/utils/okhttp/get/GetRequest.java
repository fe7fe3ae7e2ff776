/*
 * Supplies the GET hooks for OkHttpRequest: no body is built and the builder is finished with
 * get(), so any parameters must already be in the URL, as GetBuilder arranges.
 */
package com.talvavel.education.utils.okhttp.get;

import com.talvavel.education.utils.okhttp.OkHttpRequest;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Map<String, String> params, Map<String, String> headers) {
        super(url, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.get().build();
    }

}

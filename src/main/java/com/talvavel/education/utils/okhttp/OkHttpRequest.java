package com.talvavel.education.utils.okhttp;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request before it is sent: the url, its params and headers. Subclasses give the body and
 * the method; build() wraps it in a RequestCall that can be executed.
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * Puts the url and every header on the builder, then lets the subclass add its method and
     * body.
     */
    public Request generateRequest() {
        builder.url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return buildRequest(builder, buildRequestBody());
    }
}

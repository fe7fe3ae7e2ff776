/*
 * Base for fluent request builders that holds the url, params and headers. Each setter returns a
 * RequestBuilder, so calls can be chained until build produces a RequestCall.
 */
package com.talvavel.education.utils.okhttp;

import java.util.Map;

public abstract class RequestBuilder {

    protected String              url;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public abstract  RequestBuilder addHeader(String key, String val);

    public abstract  RequestBuilder addParams(String key, String val);

    public abstract RequestBuilder url(String url);

    public abstract RequestCall build();

}

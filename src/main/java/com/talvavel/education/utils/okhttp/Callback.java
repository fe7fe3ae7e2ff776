package com.talvavel.education.utils.okhttp;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the result of one request. parseNetworkResponse runs on OkHttp's worker thread;
 * onResponse and onError run on the main thread. The gson field is there for the bodies of
 * onResponse to parse with.
 */
public abstract class Callback<T> {

    protected Gson gson = new Gson();

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}

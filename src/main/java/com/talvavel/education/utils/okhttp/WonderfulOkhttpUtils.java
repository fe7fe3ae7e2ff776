package com.talvavel.education.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.talvavel.education.utils.okhttp.get.GetBuilder;
import com.talvavel.education.utils.okhttp.post.PostFormBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point of every server call: get() or post() start a builder. All requests share one
 * OkHttpClient, and every callback is delivered on the main thread, whatever thread sent the
 * request.
 */
public class WonderfulOkhttpUtils {

    private static OkHttpClient mOkHttpClient;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Sends the call. A failure, an HTTP status other than 2xx or a parse error goes to
     * onError; otherwise the parsed body goes to onResponse.
     */
    public static void execute(RequestCall requestCall, final Callback callback) {
        final Request request = requestCall.generateRequest();
        getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailResult(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response);
                    sendSuccessResult(result, callback);
                } catch (Exception e) {
                    sendFailResult(request, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendFailResult(final Request request, final Exception e, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendSuccessResult(final Object result, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}

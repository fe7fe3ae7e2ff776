/*
 * Lazily created single instance whose getHttp sends an asynchronous GET with OkHttp and passes
 * the outcome to an HttpCallBack.
 */
package com.talvavel.education.utils.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    public static HttpUtils httpUtils;

    public static HttpUtils getInstance(){
        // Double-checked, so the lock is taken only while the instance is still null.
        if (httpUtils==null){
            synchronized (HttpUtils.class){
                if (httpUtils==null){
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }


    public void getHttp(String url,final HttpCallBack callBack){
        // A new client is built for each request, so no connection pool or settings are shared
        // between calls.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp background thread. Whoever
        // receives the Response must read and close its body.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.responseFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callBack.responseSuccess(response);
            }
        });

    }

}

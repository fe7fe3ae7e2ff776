/*
 * Callback that turns a response body into a String and ignores errors unless a subclass overrides
 * onError. It also has a private check for a connected wifi or mobile network.
 */
package com.talvavel.education.utils.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvavel.education.app.MyApplication;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        // string() reads the whole body into memory and closes it, so it can be called only once
        // per response.
        return response.body().string();
    }

    private boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState(); // wifi
        NetworkInfo.State mobile = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).getState(); // mobile 3G Data Network
        // True when either network type reports CONNECTED. Any other state, such as CONNECTING,
        // counts as offline.
        return (wifi != null && wifi == NetworkInfo.State.CONNECTED) || (mobile != null && mobile == NetworkInfo.State.CONNECTED);
    }
}

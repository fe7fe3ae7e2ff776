/*
 * Builds authenticated GET requests fluently. url() stores the address and adds Authorization,
 * DeviceBrand and SystemModel headers. addParams and addHeader fill lazily created maps. build()
 * folds the params into the URL's query string and passes url, params and headers to GetRequest.
 * Because the headers are added in url(), it must be called before build().
 */
package com.talvavel.education.utils.okhttp.get;

import android.net.Uri;
import android.util.Log;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.utils.EncryUtils;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.okhttp.RequestBuilder;
import com.talvavel.education.utils.okhttp.RequestCall;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GetBuilder extends RequestBuilder {


    @Override
    public RequestCall build() {
        String encrypted = SharedPreferenceInstance.getInstance().getTOKEN();
        String key = MyApplication.getApp().getPackageName();
        String token = EncryUtils.getInstance().decryptString(encrypted, key);
        if (params != null) {
            // GetRequest sends no body, so the params only reach the server through this query
            // string; the params map is still passed along below.
            url = appendParams(url, params);

        }
        return new GetRequest(url, params, headers).build();
    }

    /**
     * Appends each entry as an encoded query parameter and keeps any query already in the URL,
     * e.g. "/list?a=1" plus {page: "2"} gives "/list?a=1&page=2"; HashMap order decides the order
     * of the added pairs.
     */
    private String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Set<String> keys = params.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder url(String url) {
        String token = SharedPreferenceInstance.getInstance().getTOKEN();
        // The bearer value is the token exactly as read from shared preferences.
        addHeader("Authorization", "Bearer " + token);
        addHeader("DeviceBrand", MethodUtils.getDeviceBrand());
        addHeader("SystemModel", MethodUtils.getSystemModel());
        Log.e("url", "requestgetData: " + url);
        Log.e("url", "requestgetData--token: " + token.length());
        this.url = url;
        return this;
    }


    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new HashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, val);
        return this;
    }

}

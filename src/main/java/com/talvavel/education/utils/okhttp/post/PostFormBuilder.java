/*
 * Fluent builder for form POSTs with optional file parts. url() records the address and adds a
 * bearer Authorization header from the stored token. addParams, addFile and addHeader accumulate
 * fields, and build() adds an Accept-Language header chosen from the stored language code.
 * Everything is then passed to PostFormRequest.
 */
package com.talvavel.education.utils.okhttp.post;

import android.util.Log;

import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.okhttp.RequestBuilder;
import com.talvavel.education.utils.okhttp.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostFormBuilder extends RequestBuilder {
    /**
     * Created eagerly, so addFile never needs a null check and PostFormRequest receives an empty
     * list when no files were added.
     */
    private List<FileInput> files = new ArrayList<FileInput>();

    @Override
    public PostFormBuilder url(String url) {
        String token = SharedPreferenceInstance.getInstance().getTOKEN();

        addHeader("Authorization", "Bearer " + token);
        Log.e("url", "requestgetData: " + url);
        Log.e("url", "requestgetData--token: " + token.length());


        this.url = url;
        return this;
    }

    @Override
    public RequestCall build() {
        int language = SharedPreferenceInstance.getInstance().getLanguageCode();
        // Language code 1 selects Chinese and 2 English; any other code sends no Accept-Language
        // header at all.
        if (language == 1) {
            addHeader("Accept-Language", "zh-CN,zh");
        } else if (language == 2) {
            addHeader("Accept-Language", "en-us,en");
        }
        // Headers added by url(), addHeader and the language step all travel in the same map.
        return new PostFormRequest(url, params, headers, files).build();
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * One multipart file part: key is the form field name and filename is the name reported for
     * the uploaded file.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}

/*
 * Fluent builder for PUT requests carrying form fields and optional files. Unlike the POST
 * builder, url() only stores the address and adds no Authorization header. build() adds
 * Accept-Language from the stored language code, then hands url, params, headers and files to
 * PutRequest.
 */
package com.talvavel.education.utils.okhttp.put;

import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.okhttp.RequestBuilder;
import com.talvavel.education.utils.okhttp.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PutBuilder extends RequestBuilder {
    /**
     * Never null, so build() always passes a list, possibly empty.
     */
    private List<FileInput> files = new ArrayList<FileInput>();

    @Override
    public PutBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestCall build() {
        int language = SharedPreferenceInstance.getInstance().getLanguageCode();
        // Code 1 gives Chinese, 2 gives English, and other codes leave Accept-Language unset.
        if (language == 1) {
            addHeader("Accept-Language", "zh-CN,zh");
        } else if (language == 2) {
            addHeader("Accept-Language", "en-us,en");
        }
        return new PutRequest(url, params, headers, files).build();
    }

    @Override
    public PutBuilder addParams(String key, String val) {
        // Created on first use, so params stays null when no field was added.
        if (this.params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    public PutBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public PutBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * One file part: key is the form field name and filename the name sent with the file.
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

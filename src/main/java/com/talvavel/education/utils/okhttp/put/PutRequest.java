/*
 * Builds an HTTP PUT on top of OkHttpRequest. With no files, the string params become a
 * URL-encoded form body. Otherwise the params and each file go into one multipart/form-data body.
 * buildRequest then attaches whichever body was made as the PUT payload.
 */
package com.talvavel.education.utils.okhttp.put;

import com.talvavel.education.utils.okhttp.OkHttpRequest;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A PUT: a form of the params, or a multipart body when files were added.
 */
public class PutRequest extends OkHttpRequest {

    private List<PutBuilder.FileInput> files;

    public PutRequest(String url, Map<String, String> params, Map<String, String> headers, List<PutBuilder.FileInput> files) {
        super(url, params, headers);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A null file list and an empty one both lead to a form body. With null params that form
        // is empty rather than absent.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.add(param.getKey(), param.getValue());
                }
            }
            return builder.build();
        }
        // MultipartBody.FORM makes the body multipart/form-data. The params go in first as plain
        // fields, then one part per file.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (PutBuilder.FileInput fileInput : files) {
            // Every file is sent as application/octet-stream, whatever its real content. The part
            // takes its field name and filename from the FileInput.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileInput.file);
            builder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.put(requestBody).build();
    }
}

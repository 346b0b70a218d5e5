// Stands in for okgo's PostRequest: a POST of the params as a form, or of a file (params then in the query).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private File file;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        if (file != null) {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            return new okhttp3.Request.Builder().url(builder.build()).post(body);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}

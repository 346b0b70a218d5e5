// Stands in for okgo's base Request: url and params, sent on the shared okhttp3 client with the common
// headers and retries, the reply converted off the main thread and handed to the callback on it.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.RawResponse;
import unnamed.ResponseCallback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** The okhttp3 request of this method, built from url and params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final ResponseCallback<T> callback) {
        final HttpRequest http = HttpRequest.getInstance();
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : http.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Here onStart runs on whichever thread calls execute, whereas okgo posts it to the main
        // thread.
        callback.onStart(this);
        http.getHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // Here any IOException is retried, whereas okgo retries only on a socket timeout.
                if (retries++ < http.getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(new HttpResponse<T>(null, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String raw = null;
                HttpResponse<T> result;
                // Here every status code goes to the converter, whereas okgo sends a 404 or any
                // 5xx straight to onError.
                try {
                    // The text is read once, so the converter and getRawBody both have it
                    raw = response.body().string();
                    ResponseBody body = ResponseBody.create(response.body().contentType(), raw);
                    T data = callback.convertResponse(new RawResponse(response.newBuilder().body(body).build()));
                    result = new HttpResponse<>(data, raw, null);
                } catch (Throwable e) {
                    result = new HttpResponse<>(null, raw, e);
                } finally {
                    response.close();
                }
                deliver(result);
            }

            private void deliver(final HttpResponse<T> result) {
                main.post(() -> {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}

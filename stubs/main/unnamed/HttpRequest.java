// Stands in for okgo's OkGo: the shared okhttp3 client, common headers and retry count, and the requests made with them.
package unnamed;

import android.app.Application;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class HttpRequest {
    private static final HttpRequest instance = new HttpRequest();

    private OkHttpClient httpClient = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private int retryCount;

    public static HttpRequest getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static PostRequest<String> newRequest(String url) {
        return new PostRequest<>(url);
    }

    // Nothing to keep: replies go to the main looper without the application
    public HttpRequest init(Application app) {
        return this;
    }

    public HttpRequest setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public HttpRequest addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }
}

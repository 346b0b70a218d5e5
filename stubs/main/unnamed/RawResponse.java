// Stands in for the raw reply okgo hands to a converter: an okhttp3 Response.
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class RawResponse {
    private final Response response;

    public RawResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public void close() {
        response.close();
    }
}

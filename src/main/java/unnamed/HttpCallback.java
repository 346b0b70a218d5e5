package unnamed;

/**
 * The app's callback for a call whose reply is text. ApiClient hands each finished call to
 * onResponse; the server's reply goes on to onSuccess, a failed call (no reply) to onError.
 * Callers that override neither get them in onResult and onFailure.
 */
public class HttpCallback implements ResponseCallback<String> {

    @Override
    public String convertResponse(RawResponse response) throws Throwable {
        return response.body().string();
    }

    public void onResponse(HttpResponse<String> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        onResult(response);
    }

    @Override
    public void onError(HttpResponse<String> response) {
        onFailure(response);
    }

    public void onResult(HttpResponse<String> response) {
    }

    public void onFailure(HttpResponse<String> response) {
    }

    @Override
    public void onFinish() {
    }
}

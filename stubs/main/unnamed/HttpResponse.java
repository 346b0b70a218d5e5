// Stands in for okgo's Response: the converted body, or the exception, of one finished call.
package unnamed;

public class HttpResponse<T> {
    private final T body;
    private final String rawBody;
    private final Throwable exception;

    public HttpResponse(T body, String rawBody, Throwable exception) {
        this.body = body;
        this.rawBody = rawBody;
        this.exception = exception;
    }

    public T getBody() {
        return body;
    }

    /** The reply's text as the server sent it; null when no reply came. */
    public String getRawBody() {
        return rawBody;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}

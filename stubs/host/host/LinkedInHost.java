// Stands in for LinkedIn's sign-in and member API: a server on 127.0.0.1 that signs in the member it is
// given for the app registered on it (authorize redirect with a code), trades each code once for a
// token, and answers /v2/me with that member's profile.
package host;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class LinkedInHost extends Dispatcher {
    private final MockWebServer server = new MockWebServer();

    /** The app registered on the host. */
    public String clientId, clientSecret, redirectUri;
    /** The member who signs in on the authorize page (null: the member declines). */
    public JsonObject member;
    /** code to the member it was issued for */
    public final Map<String, JsonObject> codes = new HashMap<>();
    /** access token to its member */
    public final Map<String, JsonObject> tokens = new HashMap<>();

    /** Listens on 127.0.0.1 and points the ShareSDK HTTP helper at it (healthu.linkedin.url). */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        System.setProperty("healthu.linkedin.url", base);
        return base;
    }

    public void stop() throws IOException {
        System.clearProperty("healthu.linkedin.url");
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        switch (url.encodedPath()) {
            case "/oauth/v2/authorization":
                return authorize(url);
            case "/oauth/v2/accessToken":
                return token(HttpUrl.get("http://form/?" + request.getBody().readUtf8()));
            case "/v2/me": {
                String auth = request.getHeader("Authorization");
                JsonObject who = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                return who == null ? json(401, error("invalid_token", "Invalid access token")) : json(200, who);
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** Errors go back on the redirect as OAuth does; a bad redirect uri is answered in place. */
    private MockResponse authorize(HttpUrl url) {
        String redirect = url.queryParameter("redirect_uri");
        if (redirect == null || !redirect.equals(redirectUri)) {
            return json(400, error("invalid_request", "redirect_uri does not match"));
        }
        HttpUrl.Builder back = HttpUrl.get(redirect).newBuilder();
        if (!"code".equals(url.queryParameter("response_type")) || !clientId.equals(url.queryParameter("client_id"))) {
            back.addQueryParameter("error", "unauthorized_client")
                    .addQueryParameter("error_description", "unknown client or response type");
        } else if (member == null) {
            back.addQueryParameter("error", "user_cancelled_authorize")
                    .addQueryParameter("error_description", "The user cancelled the authorization");
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, member);
            back.addQueryParameter("code", code);
        }
        if (url.queryParameter("state") != null) {
            back.addQueryParameter("state", url.queryParameter("state"));
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", back.build().toString());
    }

    private MockResponse token(HttpUrl form) {
        if (!clientId.equals(form.queryParameter("client_id")) || !clientSecret.equals(form.queryParameter("client_secret"))) {
            return json(401, error("invalid_client", "Client authentication failed"));
        }
        JsonObject who = codes.remove(String.valueOf(form.queryParameter("code")));
        if (!"authorization_code".equals(form.queryParameter("grant_type")) || who == null
                || !redirectUri.equals(form.queryParameter("redirect_uri"))) {
            return json(400, error("invalid_request", "Unknown or used code, or wrong redirect_uri"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, who);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 5184000);
        return json(200, answer);
    }

    private static JsonObject error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}

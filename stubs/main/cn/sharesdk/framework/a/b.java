// Stands in for ShareSDK's HTTP helper (`a.b`), handing on to okhttp3. Every request goes to the host
// that the setting healthu.linkedin.url names (the platform's stand-in on this machine), keeping the
// url's path and query; with no setting it refuses, so no call leaves the machine.
package cn.sharesdk.framework.a;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.mob.tools.network.KVPair;

public class b {
    private static final b instance = new b();
    private final OkHttpClient client = new OkHttpClient();

    public static b a() {
        return instance;
    }

    /** The url with its scheme, host and port replaced by the setting's. */
    public static String hostUrl(String url) throws IOException {
        String base = System.getProperty("healthu.linkedin.url");
        if (base == null || base.isEmpty()) {
            throw new IOException("No platform host set (healthu.linkedin.url)");
        }
        HttpUrl given = HttpUrl.get(url);
        HttpUrl host = HttpUrl.get(base);
        return given.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build().toString();
    }

    /** POSTs the params as a form; path and id name the call in the log. */
    public String b(String url, ArrayList<KVPair<String>> params, String path, int id) throws Throwable {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (KVPair<String> p : params) {
                form.add(p.name, p.value == null ? "" : p.value);
            }
        }
        return execute(new Request.Builder().url(hostUrl(url)).post(form.build()), path, id);
    }

    /** GETs the url with the params in its query and the given headers. */
    public String a(String url, ArrayList<KVPair<String>> params, ArrayList<KVPair<String>> headers, Object timeout, String path, int id)
            throws Throwable {
        HttpUrl.Builder target = HttpUrl.get(hostUrl(url)).newBuilder();
        if (params != null) {
            for (KVPair<String> p : params) {
                target.addQueryParameter(p.name, p.value);
            }
        }
        Request.Builder request = new Request.Builder().url(target.build()).get();
        if (headers != null) {
            for (KVPair<String> h : headers) {
                request.header(h.name, h.value);
            }
        }
        return execute(request, path, id);
    }

    /** The reply's body; a reply that is not a success throws with its status and body. */
    private String execute(Request.Builder request, String path, int id) throws IOException {
        Log.d("ShareSDK", "request " + path + " platform " + id);
        try (Response response = client.newCall(request.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + body);
            }
            return body;
        }
    }
}

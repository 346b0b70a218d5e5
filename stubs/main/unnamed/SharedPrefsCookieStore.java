// Stands in for okgo's SPCookieStore: cookies per host, kept in SharedPreferences across runs.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookieStore {
    private final SharedPreferences preferences;

    public SharedPrefsCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /**
     * Unlike okgo, which also caches cookies in memory, this stub rereads SharedPreferences on
     * every call and keeps one text entry per host.
     */
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        // A new cookie replaces the stored one of the same name
        Map<String, Cookie> kept = new LinkedHashMap<>();
        for (Cookie cookie : loadCookies(url)) {
            kept.put(cookie.name(), cookie);
        }
        for (Cookie cookie : cookies) {
            kept.put(cookie.name(), cookie);
        }
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : kept.values()) {
            text.append(cookie.toString()).append('\n');
        }
        preferences.edit().putString(url.host(), text.toString()).apply();
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : preferences.getString(url.host(), "").split("\n")) {
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}

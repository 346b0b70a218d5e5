// Stands in for MobTools' URL helpers in ResHelper: params to a query string, and a url's query to a Bundle.
package com.mob.tools.utils;

import android.os.Bundle;

import com.mob.tools.network.KVPair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ResHelper {
    /** "k=v&k2=v2", names and values URL-encoded (space as %20). */
    public static String encodeUrl(ArrayList<KVPair<String>> params) {
        StringBuilder sb = new StringBuilder();
        for (KVPair<String> p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(p.name)).append('=').append(encode(p.value));
        }
        return sb.toString();
    }

    /** The url's query (and fragment) params, decoded; null when the url has none. */
    public static Bundle urlToBundle(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            start = url.indexOf('#');
        }
        if (start < 0) {
            return null;
        }
        Bundle values = new Bundle();
        for (String pair : url.substring(start + 1).split("[&#]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.putString(decode(name), decode(value));
        }
        return values;
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}

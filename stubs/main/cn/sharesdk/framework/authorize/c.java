// Stands in for ShareSDK's authorize web view client base (`c`): the page it runs in, the listener
// to report to and the redirect uri to catch.
package cn.sharesdk.framework.authorize;

import android.webkit.WebViewClient;

public abstract class c extends WebViewClient {
    public g activity;
    public AuthorizeListener listener;
    public String redirectUri;

    public c(g activity) {
        this.activity = activity;
        this.listener = activity.a().getAuthorizeListener();
        this.redirectUri = activity.a().getRedirectUri();
    }

    /** Called with the redirect url once the sign-in page hands back. */
    public abstract void onComplete(String url);
}

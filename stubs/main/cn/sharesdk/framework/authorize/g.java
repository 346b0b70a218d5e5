// Stands in for ShareSDK's authorize page (`g`): a web view on the platform's authorize url, whose
// client catches the redirect. The url goes to the host that the HTTP helper's setting names.
package cn.sharesdk.framework.authorize;

import android.webkit.WebView;

import cn.sharesdk.framework.e;
import com.mob.tools.FakeActivity;

public class g extends FakeActivity {
    private final e helper;
    public WebView webView;

    public g(e helper) {
        this.helper = helper;
    }

    public e a() {
        return helper;
    }

    @Override
    public void onCreate() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(helper.getAuthorizeWebviewClient(this));
        activity.setContentView(webView);
        try {
            webView.loadUrl(cn.sharesdk.framework.a.b.hostUrl(helper.getAuthorizeUrl()));
        } catch (Throwable t) {
            finish();
            if (helper.getAuthorizeListener() != null) {
                helper.getAuthorizeListener().onError(t);
            }
        }
    }
}

// Stands in for ShareSDK's authorize helper (obfuscated `e`): keeps the platform and the listener,
// and opens the authorize page with the url and web view client that the platform's api gives.
package cn.sharesdk.framework;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.c;
import cn.sharesdk.framework.authorize.g;

public abstract class e {
    public Platform a;
    private AuthorizeListener listener;

    public e(Platform platform) {
        a = platform;
    }

    public Platform getPlatform() {
        return a;
    }

    public AuthorizeListener getAuthorizeListener() {
        return listener;
    }

    /** The platform's id, as the api's logs and requests name it. */
    public int c() {
        return a.getPlatformId();
    }

    /** Opens the authorize page; its web view client reports to the listener. */
    public void b(AuthorizeListener listener) {
        this.listener = listener;
        new g(this).show(a.getContext(), null);
    }

    public abstract String getAuthorizeUrl();

    public abstract c getAuthorizeWebviewClient(g page);

    public abstract String getRedirectUri();
}

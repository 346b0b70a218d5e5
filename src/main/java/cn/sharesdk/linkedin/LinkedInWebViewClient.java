/*
 * Turns the LinkedIn authorization redirect into a token. When a page or link starts with
 * redirectUri, loading stops, the activity finishes and onComplete checks the query on a worker
 * thread. An error parameter, a missing or different state, or a missing code each ends in
 * listener.onError. A valid code is exchanged through the shared LinkedInApi, and the token and
 * expiry go to listener.onComplete.
 */
package cn.sharesdk.linkedin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.SSDKLog;

import java.util.HashMap;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

public class LinkedInWebViewClient extends cn.sharesdk.framework.authorize.c{
	/**
	 * Set by the first onComplete, so a redirect caught by both onPageStarted and
	 * shouldOverrideUrlLoading is processed only once.
	 */
	public boolean handled;

	public LinkedInWebViewClient(g activity) {
		super(activity);
	}

	@Override
	public void onComplete(final String url) {
		if(handled) {
			return ;
		}
		handled = true;

		new Thread() {
			@Override
			public void run() {
				try {
					Bundle values = ResHelper.urlToBundle(url);
					if(values == null) {
						if (listener != null) {
							listener.onError(new Throwable());
						}
						return ;
					}

					if (values.containsKey("error")) {
						if (listener != null) {
							String error = values.getString("error") + ": "
									+ values.getString("error_description");
							listener.onError(new Throwable(error));
						}
						return ;
					}

					if(!values.containsKey("state")) {
						if (listener != null) {
							listener.onError(new Throwable("The state does not match, the request may be a "
									+"result of CSRF and has be rejected"));
						}
						return ;
					}

					// The state comes from the getInstance object, so it matches only when that
					// same instance built the authorization URL.
					LinkedInApi api = LinkedInApi.getInstance(activity.a().getPlatform());
					if(!api.getState().equals(values.getString("state"))) {
						if (listener != null) {
							listener.onError(new Throwable("The state does not match, the request may be a "
									+"result of CSRF and has be rejected"));
						}
						return ;
					}

					String code = null;
					if (values.containsKey("code")) {
						code = values.getString("code");
					}else{
						if (listener != null) {
							listener.onError(new Throwable());
						}
						return ;
					}

					// Runs on this worker thread, so the network request in requestAccessToken
					// stays off the web view callback thread.
					exchangeCode(code, api);

				} catch (Throwable t) {
					SSDKLog.b().b(t);
					if (listener != null) {
						listener.onError(t);
					}
				}
			}
		}.start();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(url.startsWith(redirectUri)) {
            view.stopLoading();
            activity.finish();
            onComplete(url);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.startsWith(redirectUri)) {
			view.stopLoading();
			activity.finish();
			onComplete(url);
			return true;
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * A null or empty response, an unparsable one, or one without access_token each reports a
	 * Throwable with no message.
	 */
	private void exchangeCode(String code, LinkedInApi api) {
		try {
			String response = api.requestAccessToken(code);
			if(response != null && response.length() > 0) {
				HashMap<String, Object> resp = new Hashon().fromJson(response);

				if(resp == null) {
					if (listener != null) {
						listener.onError(new Throwable());
					}
					return ;
				}

				if (!resp.containsKey("access_token")) {
					if (listener != null) {
						listener.onError(new Throwable());
					}
					return ;
				}

				Bundle bundle = new Bundle();
				bundle.putString("access_token", String.valueOf(resp.get("access_token")));
				// Values are stringified, so a response without expires_in yields the text "null".
				bundle.putString("expires_in",  String.valueOf(resp.get("expires_in")));

				if (listener != null) {
					listener.onComplete(bundle);
				}
			} else {
				if (listener != null) {
					listener.onError(new Throwable());
				}
			}
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(t);
			}
		}
	}
}

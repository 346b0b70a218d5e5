/*
 * Runs an OAuth2 implicit-grant login for an external fitness account inside a WebView and
 * captures the result from the redirect. initView configures the WebView settings. initData opens
 * the authorize page and installs a WebViewClient that watches for the redirect address. When the
 * redirect arrives, the token and user id are read from the URL fragment and saved to preferences
 * along with a connected flag. On success the screen closes with a fade; otherwise the flag is
 * stored as false and the page stays open.
 */
package com.dornenex.healthu.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.PreferenceUtils;
import unnamed.ToastUtil;

public class WebViewFitBitActivity extends BaseActivity {
    @BindView(com.dornenex.healthu.R.id.webView)
    public WebView webView;
    /**
     * Taken from the WebView in initView, where every setting below is applied through it.
     */
    public WebSettings webSettings;


    @BindView(R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_webview_fit_bit;
    }

    @Override
    public void initData() {
        // The redirect address in this request must match the prefix that shouldOverrideUrlLoading
        // checks, or the token is never captured.
        webView.loadUrl("https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=testScheme%3A%2F%2Ftest&scope=activity%20heartrate%20location%20nutrition%20profile%20settings%20sleep%20social%20weight&expires_in=604800");
        webViewClient();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        // webSettings has to be assigned before the settings calls below, which all go through it.
        webSettings = webView.getSettings();
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.fit_bit));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Clearing the cache and history makes each visit start from a fresh page state.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
    }

    private void webViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消访问
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 授权回调地址的 # 后面带有 access_token 和 user_id
                if (url.startsWith("testScheme" + "://test") || url.startsWith(("testScheme" + "://test").toLowerCase()) || url.startsWith(("testScheme" + "://test").toUpperCase())) {
                    // An index greater than 0 needs a '#' after the first character; without one
                    // there is nothing to parse, so the attempt is recorded as failed.
                    if (url.indexOf("#") > 0) {
                        String urlParamsStr = url.substring(url.indexOf("#") + 1);
                        // For example, the fragment access_token=abc&user_id=7&expires_in=3600
                        // yields the keys access_token, user_id and expires_in with the values
                        // abc, 7 and 3600.
                        String[] paramsArray = urlParamsStr.split("&");
                        Map<String, String> paramsMap = new HashMap<>();
                        for (String param : paramsArray) {
                            String[] values = param.split("=");
                            // Keys are lowercased so the lookups below match any case; a pair with
                            // no '=' maps to an empty string, and only the text between the first
                            // and second '=' is kept.
                            paramsMap.put(values[0].toLowerCase(), values.length > 1 ? values[1] : "");
                        }
                        if (paramsMap.size() > 0) {
                            String accessToken = paramsMap.get("access_token");
                            String userId = paramsMap.get("user_id");
                            // Both values must be present and non-empty for success;
                            // TextUtils.isEmpty also treats the null from a missing key as empty.
                            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId)) {
                                PreferenceUtils.put(getApplication(), "fit_bit_access_token", paramsMap.get("access_token"));
                                PreferenceUtils.put(getApplication(), "fit_bit_user_id", paramsMap.get("user_id"));
                                // The connected flag is stored as true only here, next to the two
                                // saved values.
                                PreferenceUtils.put(getApplication(), "fit_bit_isChecked", true);
                                ToastUtil.showToast(getApplication(),getString(com.dornenex.healthu.R.string.success));
                                finishTo();
                            } else {
                                PreferenceUtils.put(getApplication(), "fit_bit_isChecked", false);
                                ToastUtil.showToast(getApplication(),getString(com.dornenex.healthu.R.string.failed));
                            }
                        } else {
                            PreferenceUtils.put(getApplication(), "fit_bit_isChecked", false);
                            ToastUtil.showToast(getApplication(),getString(com.dornenex.healthu.R.string.failed));
                        }
                    } else {
                        PreferenceUtils.put(getApplication(), "fit_bit_isChecked", false);
                        ToastUtil.showToast(getApplication(),getString(com.dornenex.healthu.R.string.failed));
                    }
                    // Returning true stops the WebView from loading the custom-scheme redirect,
                    // whether or not parsing succeeded.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Blank content is loaded first to stop the current page; then the view is detached
            // from its parent and destroyed, and the field is set to null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        finishTo();
    }

    private void finishTo() {
        finish();
        // The fade animations replace the default transition for this close and are set right
        // after finish.
        overridePendingTransition(com.dornenex.healthu.R.anim.fade_in, com.dornenex.healthu.R.anim.fade_out);
    }
}

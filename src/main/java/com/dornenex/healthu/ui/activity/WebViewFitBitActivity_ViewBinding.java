/*
 * Finds the web view, the back arrow and the title under a root view and stores them in
 * WebViewFitBitActivity's fields. The arrow also gets a debounced click that calls the activity's
 * onViewClicked with no arguments. The arrow is kept in viewIvLeft so unbind can remove its
 * listener. unbind works once and throws on a second call.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

/**
 * Binds the web view and the title bar; iv_Left's click goes to onViewClicked().
 */
public class WebViewFitBitActivity_ViewBinding implements Unbinder {
    public WebViewFitBitActivity target;

    /**
     * Kept only so that unbind can detach the arrow's listener.
     */
    public View viewIvLeft;

    @UiThread
    public WebViewFitBitActivity_ViewBinding(final WebViewFitBitActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.webView, "field 'webView'", WebView.class);
        // Found as a plain View first so the same object serves both the field cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFitBitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.iv_Left = null;
        target.tvTitle = null;

        // The listener captures target, so removing it drops the reference the arrow view still
        // holds to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}

/*
 * Binds a PrivacyTypeActivity to its inflated layout. The constructor finds the back icon, the
 * title and two text views in the source view, and stores each one in the activity's fields. It
 * also sends back-icon clicks to onViewClicked. unbind reverses all of this: it can run once, and
 * later calls throw.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class PrivacyTypeActivity_ViewBinding implements Unbinder {
    public PrivacyTypeActivity target;

    /**
     * The back icon is kept here as well as in the activity, so that unbind can still detach its
     * listener after the activity field has been set to null.
     */
    public View viewIvLeft;

    @UiThread
    public PrivacyTypeActivity_ViewBinding(PrivacyTypeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id. The description string
        // is used in that error message.
        view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.TermsofUse = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.TermsofUse, "field 'TermsofUse'", TextView.class);
        target.PrivacyPolicy = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.PrivacyPolicy, "field 'PrivacyPolicy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyTypeActivity target = this.target;
        // Setting target to null first makes a second unbind call fail here, before it touches the
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.TermsofUse = null;
        target.PrivacyPolicy = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}

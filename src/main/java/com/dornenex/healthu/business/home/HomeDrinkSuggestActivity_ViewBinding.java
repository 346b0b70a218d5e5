/*
 * Binds and clears the title and back-arrow fields of HomeDrinkSuggestActivity. The constructor
 * looks up each view in source by id and casts it to its field type. findRequiredViewAsType throws
 * if a view is missing or has the wrong type.
 */
package com.dornenex.healthu.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class HomeDrinkSuggestActivity_ViewBinding implements Unbinder {
    public HomeDrinkSuggestActivity activity;

    @UiThread
    public HomeDrinkSuggestActivity_ViewBinding(HomeDrinkSuggestActivity target, View source) {
        this.activity = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDrinkSuggestActivity target = this.activity;
        // unbind can run only once: it clears activity first, so a second call throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mTitle = null;
        target.mLeft = null;
    }
}

/*
 * Binds QuestionSyncActivity to its inflated views. The constructor looks up three required views
 * by id, casts each to its type and stores it in the activity. unbind clears these fields and may
 * run only once. No click listeners are attached, because the activity handles the back click
 * itself.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class QuestionSyncActivity_ViewBinding implements Unbinder {
    public QuestionSyncActivity target;

    @UiThread
    public QuestionSyncActivity_ViewBinding(QuestionSyncActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout, or if the view is not
        // the given class.
        target.iv_Left = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.queContent = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.question_id_content, "field 'queContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionSyncActivity target = this.target;
        // A second unbind throws here, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.queContent = null;
    }
}

/*
 * Binds ReportActivity's title views and click handlers. The constructor finds the required views
 * in source and writes them into the activity's fields. It also attaches debouncing listeners that
 * forward clicks to the activity's handlers. The three clickable views are kept so unbind can
 * remove their listeners and clear the activity's fields. unbind works once; a second call throws.
 */
package com.dornenex.healthu.business.mine.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    public View rightView;
    public View reportTextView;
    public View reportMailView;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not of the given type, so the layout must contain these views.
        target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // iv_title_share is both a field and a click target, so it is found once, cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'mRight' and method 'onRightClick'");
        target.mRight = Utils.castView(view, R.id.iv_title_share, "field 'mRight'", ImageView.class);
        rightView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the current one is
        // handled. This stops a double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.report_id_text, "method 'onReportTextClick'");
        reportTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportTextClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.report_id_mail, "method 'onReportMailClick'");
        reportMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportMailClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A null target means unbind has already run. The target is cleared right after this
        // check, so any later call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLeft = null;
        target.mTitle = null;
        target.mRight = null;

        // Removing each listener breaks the link from the views back to the activity's handlers.
        rightView.setOnClickListener(null);
        rightView = null;
        reportTextView.setOnClickListener(null);
        reportTextView = null;
        reportMailView.setOnClickListener(null);
        reportMailView = null;
    }
}

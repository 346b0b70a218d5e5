/*
 * Connects SoofacyeMeasureFailedActivity's back arrow, title and restart button to their fields
 * through ButterKnife. Both clickable views route to onViewClicked, which branches on the view id.
 * unbind clears the fields and listeners and may run only once.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class SoofacyeMeasureFailedActivity_ViewBinding implements Unbinder {
    public SoofacyeMeasureFailedActivity target;
    /**
     * Both clickable views are held so unbind can detach their listeners.
     */
    public View ivLeftView;
    public View tvRestartView;

    @UiThread
    public SoofacyeMeasureFailedActivity_ViewBinding(SoofacyeMeasureFailedActivity target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id. The error text names both the field and
        // the click method bound to it.
        View view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        this.ivLeftView = view;
        // The debouncing listener drops clicks that come too quickly before it forwards to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is bound without a listener because it only shows text.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The restart id comes from a different R class than the back arrow and title. It must
        // match the activity's own annotations.
        View view2 = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tvRestart, "field 'tvRestart' and method 'onViewClicked'");
        target.tvRestart = Utils.castView(view2, com.dornenex.healthu.R.id.tvRestart, "field 'tvRestart'", TextView.class);
        this.tvRestartView = view2;
        // Same forwarding as the back arrow. onViewClicked tells the two apart by id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoofacyeMeasureFailedActivity soofacyeMeasureFailedActivity = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (soofacyeMeasureFailedActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        soofacyeMeasureFailedActivity.iv_Left = null;
        soofacyeMeasureFailedActivity.tvTitle = null;
        soofacyeMeasureFailedActivity.tvRestart = null;
        // Listeners are removed before the view references are dropped, because they are needed to
        // reach the views.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.tvRestartView.setOnClickListener(null);
        this.tvRestartView = null;
    }
}

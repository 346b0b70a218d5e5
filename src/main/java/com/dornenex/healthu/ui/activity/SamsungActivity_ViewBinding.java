/*
 * Binds a SamsungActivity to its layout. The constructor looks up the back icon, the title, the
 * Samsung row and the select icon, and stores them in the activity. Clicks on the row and the icon
 * go through debounced listeners to onViewClicked(View), which receives the clicked view. unbind
 * clears the four fields and both listeners, and throws if it is called a second time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;

public class SamsungActivity_ViewBinding implements Unbinder {
    public SamsungActivity target;

    /**
     * These fields keep the two clickable views so that their listeners can be removed in unbind.
     */
    public View viewLlSamsung;
    public View viewIvSelect;

    @UiThread
    public SamsungActivity_ViewBinding(SamsungActivity target, View source) {
        this.target = target;

        View view;
        // Title ids come from com.abyon.healthscale.R and the others from com.dornenex.healthu.R.
        // Every one of them must exist in the inflated layout.
        target.iv_Left = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // The description string names both the field and the method. It is used in the error
        // thrown when the id is missing.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_samsung, "field 'llSamsung' and method 'onViewClicked'");
        target.llSamsung = Utils.castView(view, com.dornenex.healthu.R.id.ll_samsung, "field 'llSamsung'", LinearLayout.class);
        viewLlSamsung = view;
        // Both listeners pass the view through, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is bound with no listener, because the activity only sets its visibility and
        // text.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        target.ivSelect = Utils.castView(view, com.dornenex.healthu.R.id.iv_select, "field 'ivSelect'", ImageView.class);
        viewIvSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SamsungActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.llSamsung = null;
        target.tvTitle = null;
        target.ivSelect = null;

        // Detaching each listener drops the anonymous listener's reference to the activity that
        // has been unbound.
        viewLlSamsung.setOnClickListener(null);
        viewLlSamsung = null;
        viewIvSelect.setOnClickListener(null);
        viewIvSelect = null;
    }
}

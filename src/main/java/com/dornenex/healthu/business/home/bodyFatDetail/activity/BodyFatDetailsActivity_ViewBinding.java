/*
 * Binds BodyFatDetailsActivity's annotated fields to views in a given view tree and connects the
 * back arrow's click to onViewClicked. The constructor does the lookups and keeps the clicked view
 * so that unbind can remove its listener. unbind clears every field and may be called only once; a
 * second call throws IllegalStateException.
 */
package com.dornenex.healthu.business.home.bodyFatDetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.abyon.healthscale.R;
import com.google.android.material.tabs.TabLayout;

public class BodyFatDetailsActivity_ViewBinding implements Unbinder {
    public BodyFatDetailsActivity target;

    public View view2131362353;

    @UiThread
    public BodyFatDetailsActivity_ViewBinding(final BodyFatDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout; the
        // text names both the field and the method that use the view.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // Kept so that unbind can detach the listener from this same view.
        view2131362353 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        target.tl_body_fat_tabs = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tl_body_fat_tabs, "field 'tl_body_fat_tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyFatDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.tl_body_fat_tabs = null;
        target.viewPager = null;

        view2131362353.setOnClickListener(null);
        view2131362353 = null;
    }
}

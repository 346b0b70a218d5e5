/*
 * Binds CurveFragment's view fields by looking up ids in the given source view, and routes clicks
 * on the title share icon to onClickView through a DebouncingOnClickListener. unbind clears every
 * bound field and the click listener once; a second call throws.
 */
package com.dornenex.healthu.business.curve;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.view.viewpager.NoScrollViewPager;

public class CurveFragment_ViewBinding implements Unbinder {
    public CurveFragment target;

    public View shareView;

    @UiThread
    public CurveFragment_ViewBinding(final CurveFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from source, so this must run after the
        // layout is inflated.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.curve_id_radiou_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.curve_id_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Found as a plain View first so the same reference can be kept in shareView and its
        // listener removed in unbind.
        view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_title_share, "field 'ivTitleShare' and method 'onClickView'");
        target.ivTitleShare = Utils.castView(view, com.abyon.healthscale.R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.curve_id_header = Utils.findRequiredView(source, R.id.curve_id_header, "field 'curve_id_header'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CurveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared before its fields, so a repeat call hits the
            // exception above.
            this.target = null;
            target.mRadioGroup = null;
            target.mViewPager = null;
            target.tvTitle = null;
            target.ivTitleShare = null;
            target.curve_id_header = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
        }
    }
}

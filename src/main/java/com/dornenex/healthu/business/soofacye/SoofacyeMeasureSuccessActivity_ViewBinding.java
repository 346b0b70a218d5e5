/*
 * Connects SoofacyeMeasureSuccessActivity's views through ButterKnife. The constructor finds each
 * required view by id and stores it in the matching activity field. It connects the back arrow,
 * share icon, standard text and stand-time row to onViewClicked. The four clickable views are also
 * held here so unbind can remove their listeners. unbind nulls every bound field and throws if run
 * twice.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class SoofacyeMeasureSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null value marks the binding as released.
     */
    public SoofacyeMeasureSuccessActivity target;
    /**
     * The four View fields hold the clickable views only so unbind can reach them after the
     * activity's fields are cleared.
     */
    public View ivLeftView;
    public View tvTabEtToView;
    public View tvStandardManualView;
    /**
     * The stand-time row is bound only for clicks and has no field in the activity.
     */
    public View lyStandTimeView;

    @UiThread
    public SoofacyeMeasureSuccessActivity_ViewBinding(SoofacyeMeasureSuccessActivity target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout or the view is not of the given class. The
        // message names the field.
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
        // The back arrow and title ids come from a different R class than the rest. They must
        // match the activity's annotations.
        View view = Utils.findRequiredView(source, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, com.abyon.healthscale.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        this.ivLeftView = view;
        // The debouncing listener drops clicks that come too quickly before it forwards to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_SoofacyeImg = Utils.findRequiredViewAsType(source, R.id.rl_SoofacyeImg, "field 'rl_SoofacyeImg'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.abyon.healthscale.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The share icon is found, cast, stored for unbind and given a listener, in the same order
        // as the back arrow.
        View view2 = Utils.findRequiredView(source, R.id.tv_tab_et_to, "field 'tv_tab_et_to' and method 'onViewClicked'");
        target.tv_tab_et_to = Utils.castView(view2, R.id.tv_tab_et_to, "field 'tv_tab_et_to'", TextView.class);
        this.tvTabEtToView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Result and rank views are bound without listeners. updateResult and ScoreCalculator
        // write to them.
        target.tvMeasureTime = Utils.findRequiredViewAsType(source, R.id.tvMeasureTime, "field 'tvMeasureTime'", TextView.class);
        target.tvMeasureDate = Utils.findRequiredViewAsType(source, R.id.tvMeasureDate, "field 'tvMeasureDate'", TextView.class);
        target.tvMeasureDesc = Utils.findRequiredViewAsType(source, R.id.tvMeasureDesc, "field 'tvMeasureDesc'", TextView.class);
        target.lyRankFragment = Utils.findRequiredViewAsType(source, R.id.lyRankFragment, "field 'lyRankFragment'", LinearLayout.class);
        target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
        target.tvRankPoint1 = Utils.findRequiredViewAsType(source, R.id.tvRankPoint1, "field 'tvRankPoint1'", TextView.class);
        target.tvRankPoint2 = Utils.findRequiredViewAsType(source, R.id.tvRankPoint2, "field 'tvRankPoint2'", TextView.class);
        target.tvRankPoint3 = Utils.findRequiredViewAsType(source, R.id.tvRankPoint3, "field 'tvRankPoint3'", TextView.class);
        target.tvRankPoint4 = Utils.findRequiredViewAsType(source, R.id.tvRankPoint4, "field 'tvRankPoint4'", TextView.class);
        // The standard text gets both a field and a listener, because the activity styles it and
        // reacts to taps.
        View view3 = Utils.findRequiredView(source, R.id.tvStandardManual, "field 'tvStandardManual' and method 'onViewClicked'");
        target.tvStandardManual = Utils.castView(view3, R.id.tvStandardManual, "field 'tvStandardManual'", TextView.class);
        this.tvStandardManualView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The error text names only the method because no field receives this view.
        View view4 = Utils.findRequiredView(source, R.id.lyStandTime, "method 'onViewClicked'");
        this.lyStandTimeView = view4;
        // All four listeners forward to the same method, which branches on the view id.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoofacyeMeasureSuccessActivity soofacyeMeasureSuccessActivity = this.target;
        if (soofacyeMeasureSuccessActivity == null) {
            // A null target means unbind already ran, so a second call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw.
        this.target = null;
        // Every bound field is cleared so the activity holds no views after unbind.
        soofacyeMeasureSuccessActivity.layout_title = null;
        soofacyeMeasureSuccessActivity.iv_Left = null;
        soofacyeMeasureSuccessActivity.rl_SoofacyeImg = null;
        soofacyeMeasureSuccessActivity.tvTitle = null;
        soofacyeMeasureSuccessActivity.tv_tab_et_to = null;
        soofacyeMeasureSuccessActivity.tvMeasureTime = null;
        soofacyeMeasureSuccessActivity.tvMeasureDate = null;
        soofacyeMeasureSuccessActivity.tvMeasureDesc = null;
        soofacyeMeasureSuccessActivity.lyRankFragment = null;
        soofacyeMeasureSuccessActivity.ivIndicator = null;
        soofacyeMeasureSuccessActivity.tvRankPoint1 = null;
        soofacyeMeasureSuccessActivity.tvRankPoint2 = null;
        soofacyeMeasureSuccessActivity.tvRankPoint3 = null;
        soofacyeMeasureSuccessActivity.tvRankPoint4 = null;
        soofacyeMeasureSuccessActivity.tvStandardManual = null;
        // Each listener is detached before its view reference is dropped, since the reference is
        // needed to reach the view.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.tvTabEtToView.setOnClickListener(null);
        this.tvTabEtToView = null;
        this.tvStandardManualView.setOnClickListener(null);
        this.tvStandardManualView = null;
        // The stand-time row is detached here because no activity field held it.
        this.lyStandTimeView.setOnClickListener(null);
        this.lyStandTimeView = null;
    }
}

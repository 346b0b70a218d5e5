/*
 * Fills each field of a HistoryAdapter$ViewHolderSon from views found by id under a source view,
 * and sets them back to null on unbind. Every lookup requires the view to exist, and the typed
 * lookups also require its class to match the field.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * 子节点
 */
public class HistoryAdapter$ViewHolderSon_ViewBinding implements Unbinder {

    public HistoryAdapter$ViewHolderSon target;

    @UiThread
    public HistoryAdapter$ViewHolderSon_ViewBinding(HistoryAdapter$ViewHolderSon target, View source) {
        this.target = target;

        // Plain View fields use the untyped lookup; the other fields are cast to their own class.
        target.viewItemChild = Utils.findRequiredView(source, R.id.view_item_child, "field 'viewItemChild'");
        target.iv_Icon = Utils.findRequiredViewAsType(source, R.id.iv_Icon, "field 'iv_Icon'", ImageView.class);
        target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_Measure, "field 'tvMeasure'", TextView.class);
        target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
        target.vItemBottom = Utils.findRequiredView(source, R.id.vItemBottom, "field 'vItemBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryAdapter$ViewHolderSon target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding holds no reference to the holder
        // afterwards.
        this.target = null;

        target.viewItemChild = null;
        target.iv_Icon = null;
        target.tvBMI = null;
        target.tvCount = null;
        target.tvMeasure = null;
        target.layout_item = null;
        target.vItemBottom = null;
    }
}

/*
 * Fills each of the thirteen view fields of a HistoryAdapter$ViewHolder from a source view by id,
 * then clears them all on unbind. Every lookup requires the view to exist, and for typed fields it
 * also requires the view to be an instance of the given class. The quoted field name is the text
 * carried by the error when a lookup fails.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * 父节点
 */
public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; it is null afterwards.
     */
    public HistoryAdapter$ViewHolder target;

    /**
     * Marked to run on the UI thread; source is the row view whose children are looked up.
     */
    @UiThread
    public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter$ViewHolder target, View source) {
        this.target = target;

        target.ll_item_group = Utils.findRequiredViewAsType(source, R.id.ll_item_group, "field 'll_item_group'", LinearLayout.class);
        target.rlItemGroupHistory = Utils.findRequiredViewAsType(source, R.id.rlItemGroupHistory, "field 'rlItemGroupHistory'", RelativeLayout.class);
        target.tvHistoryData = Utils.findRequiredViewAsType(source, R.id.tv_history_data, "field 'tvHistoryData'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvHistoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_history_Weight, "field 'tvHistoryWeight'", TextView.class);
        target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_historyTitle, "field 'tvHistoryTitle'", TextView.class);
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
        // The id and the field name differ here: item_group_id_delete fills ivDelete.
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.item_group_id_delete, "field 'ivDelete'", ImageView.class);
        // These three fields are plain View, so only their presence is checked, not their type.
        target.vFirstLine = Utils.findRequiredView(source, R.id.vFirstLine, "field 'vFirstLine'");
        target.vPointDate = Utils.findRequiredView(source, R.id.vPointDate, "field 'vPointDate'");
        target.vSecondLine = Utils.findRequiredView(source, R.id.vSecondLine, "field 'vSecondLine'");
        target.lyItemRound = Utils.findRequiredViewAsType(source, R.id.lyItemRound, "field 'lyItemRound'", LinearLayout.class);
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvItemTitle, "field 'tvItemTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryAdapter$ViewHolder target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the holder's references to the row's views.
        target.ll_item_group = null;
        target.rlItemGroupHistory = null;
        target.tvHistoryData = null;
        target.tvTime = null;
        target.tvHistoryWeight = null;
        target.tvHistoryTitle = null;
        target.ivDown = null;
        target.ivDelete = null;
        target.vFirstLine = null;
        target.vPointDate = null;
        target.vSecondLine = null;
        target.lyItemRound = null;
        target.tvItemTitle = null;
    }
}

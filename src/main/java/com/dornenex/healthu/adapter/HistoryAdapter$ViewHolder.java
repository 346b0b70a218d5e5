/*
 * Holds the views of a history group row as fields annotated for ButterKnife;
 * HistoryAdapter$ViewHolder_ViewBinding fills them from a row view and clears them on unbind.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dornenex.healthu.R;

/**
 * 父节点
 */
public class HistoryAdapter$ViewHolder {
    @BindView(R.id.ll_item_group)
    public LinearLayout ll_item_group;//总的

    @BindView(R.id.rlItemGroupHistory)
    public RelativeLayout rlItemGroupHistory;

    @BindView(R.id.tv_history_data)
    public TextView tvHistoryData;//日期

    @BindView(R.id.tv_time)
    public TextView tvTime;//时间

    @BindView(R.id.tv_history_Weight) public TextView tvHistoryWeight;//公斤

    @BindView(R.id.tv_historyTitle) public TextView tvHistoryTitle;

    @BindView(R.id.ivDown) public ImageView ivDown;

    /**
     * Bound from the item_group_id_delete id, which differs from the field name.
     */
    @BindView(R.id.item_group_id_delete) public ImageView ivDelete;

    /**
     * These three are typed as plain View, so the binding does no type check on them.
     */
    @BindView(R.id.vFirstLine) public View vFirstLine;

    @BindView(R.id.vPointDate) public View vPointDate;

    @BindView(R.id.vSecondLine) public View vSecondLine;

    @BindView(R.id.lyItemRound) public LinearLayout lyItemRound;

    @BindView(R.id.tvItemTitle) public TextView tvItemTitle;

}

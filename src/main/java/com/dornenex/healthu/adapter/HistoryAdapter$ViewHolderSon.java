/*
 * Holds the views of a history child row as ButterKnife-annotated fields, which
 * HistoryAdapter$ViewHolderSon_ViewBinding fills and clears.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dornenex.healthu.R;

/**
 * 子节点
 */
public class HistoryAdapter$ViewHolderSon {
    /**
     * viewItemChild and vItemBottom are plain View fields, so no type check is done on them.
     */
    @BindView(R.id.view_item_child) public View viewItemChild;//顶部

    @BindView(R.id.iv_Icon) public ImageView iv_Icon;

    @BindView(R.id.tv_BMI) public TextView tvBMI;

    @BindView(R.id.tv_Count) public TextView tvCount;

    @BindView(R.id.tv_Measure) public TextView tvMeasure;//kg

    @BindView(R.id.layout_item) public LinearLayout layout_item;//整条的边界线

    @BindView(R.id.vItemBottom) public View vItemBottom;

}

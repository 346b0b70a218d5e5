/*
 * Binds BodyItem rows for the share data list into share_item_data_layout, showing each item's
 * name, value, unit and status label. The status label's text colour and background both come from
 * BodyMetricEvaluator, keyed on the same status string. invalidateWithCompare refreshes a
 * reference-value map and then rebinds every row.
 */
package com.dornenex.healthu.business.home.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.AutoRVAdapter;
import com.dornenex.healthu.business.home.view.HomePagerDrinkView;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.fragment.HomeBodyItemHealth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtil;
import unnamed.BodyItemFactory;
import unnamed.BodyMetricEvaluator;
import unnamed.ItemViewHolder;

public class ShareListAdapter extends AutoRVAdapter {

    /**
     * 8dp converted to pixels once, for the context the adapter was built with.
     */
    public final int margin;
    public HomePagerDrinkView.OnDrinkNumChangeListener onDrinkNumChangeListener;


    /**
     * Fixed in the constructor to the values 0, 3, 6, 13 and 15, in that order.
     */
    public List<Integer> ids = new ArrayList<>();

    /**
     * Holds the latest values from BodyItemFactory.getReferenceValues after invalidateWithCompare.
     */
    public Map<Integer, Double> compare = new HashMap<>();

    public ShareListAdapter(Context context, List<BodyItem> bodyItems) {
        super(context, bodyItems);
        ids.add(0);
        ids.add(3);
        ids.add(6);
        ids.add(13);
        ids.add(15);

        margin = DensityUtil.dp2px(context, 8.0f);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.share_item_data_layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The list holds the BodyItems passed to the constructor, so the cast matches what the
        // adapter was given.
        BodyItem bodyItem = (BodyItem) list.get(position);

        LinearLayout circleProgress = (LinearLayout) holder.itemView.findViewById(R.id.ll_default);

        // INVISIBLE keeps the row's height for health items. Each branch sets the visibility
        // explicitly, because recycled rows would otherwise keep the state from their last item.
        if (bodyItem instanceof HomeBodyItemHealth) {
            circleProgress.setVisibility(View.INVISIBLE);
        } else {
            circleProgress.setVisibility(View.VISIBLE);
            //设置自动填充
            TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.getTextView(R.id.tv_fat_name), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            holder.getTextView(R.id.tv_fat_name).setText(bodyItem.getName());
            holder.getTextView(R.id.tv_fat_key).setText(bodyItem.getValue());
            holder.getTextView(R.id.tv_fat_unit).setText(bodyItem.getUnit());
            holder.getTextView(R.id.share_id_item_level_text).setText(bodyItem.getBodyIndex());

            String status = bodyItem.getBodyIndex();//使用已有等级
            // TextUtils.isEmpty covers both null and "", so items without a status hide the label
            // instead of showing an empty coloured badge.
            if (!TextUtils.isEmpty(status)) {
                holder.getTextView(R.id.share_id_item_level_text).setVisibility(View.VISIBLE);
                //根据值获取不通的状态返回对应的等级颜色
                int color = BodyMetricEvaluator.getStatusColor(status, mContext);
                holder.getTextView(R.id.share_id_item_level_text).setTextColor(color);
                //根据值获取不通的状态返回对应的等级背景
                int backgroundId = BodyMetricEvaluator.getStatusBackgroundRes(status, mContext);
                holder.getTextView(R.id.share_id_item_level_text).setBackgroundResource(backgroundId);
            } else {
                holder.getTextView(R.id.share_id_item_level_text).setVisibility(View.INVISIBLE);
            }
        }
    }


    public void setOnDrinkNumChangeListener(HomePagerDrinkView.OnDrinkNumChangeListener onDrinkNumChangeListener) {
        this.onDrinkNumChangeListener = onDrinkNumChangeListener;
    }

    public void invalidateWithCompare() {
        Map<Integer, Double> map = BodyItemFactory.getReferenceValues();
        // Clearing before putAll drops keys that are missing from the new reference map, so the
        // map holds only the new values.
        compare.clear();
        compare.putAll(map);
        // Rebinds every row, 0 up to getItemCount, with the refreshed map in place.
        notifyItemRangeChanged(0, getItemCount());
    }
}

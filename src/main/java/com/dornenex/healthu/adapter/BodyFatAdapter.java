/*
 * Fills home-screen body measurement tiles from a list of BodyItem. Each tile shows a name, value
 * and unit, with the value colored by the item's status index and an icon taken from its resource
 * id. HomeBodyItemHealth entries are bound as blank tiles. invalidateWithCompare refreshes a
 * stored map of reference values from BodyItemFactory and rebinds every row.
 */
package com.dornenex.healthu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.home.view.HomePagerDrinkView;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.fragment.HomeBodyItemHealth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BodyItemFactory;
import unnamed.BodyMetricEvaluator;
import unnamed.DensityUtil;
import unnamed.ItemViewHolder;

public class BodyFatAdapter extends AutoRVAdapter {

    public List<Integer> ids = new ArrayList<>();
    public Map<Integer, Double> compare = new HashMap<>();
    public final int margin;


    public BodyFatAdapter(Context context, List<BodyItem> list) {
        super(context, list);
        ids.add(0);
        ids.add(3);
        ids.add(6);
        ids.add(13);
        ids.add(15);

        // Eight density-independent pixels, converted once for this context's screen density.
        margin = DensityUtil.dp2px(context, 8.0F);
    }


    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_home_rcv;
    }


    /**
     * Replaces the stored map's contents rather than the map object, then asks every row from
     * position 0 up to the item count to rebind.
     */
    public void invalidateWithCompare() {
        Map<Integer, Double> compare = BodyItemFactory.getReferenceValues();
        this.compare.clear();
        this.compare.putAll(compare);
        notifyItemRangeChanged(0, getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BodyItem bodyItem = (BodyItem) list.get(position);
        LinearLayout llDefault = (LinearLayout) holder.getItemView().findViewById(R.id.ll_default);
        if (bodyItem instanceof HomeBodyItemHealth) { // 一站式健康
            // INVISIBLE rather than GONE keeps the default block's space, so this tile keeps the
            // same size as the others.
            llDefault.setVisibility(View.INVISIBLE);
        } else {
            llDefault.setVisibility(View.VISIBLE);
            // Uniform auto-size is set on the name text, so names of different lengths are scaled
            // to fit the view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.getTextView(R.id.tv_fat_name), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            holder.getTextView(R.id.tv_fat_name).setText(bodyItem.getName());
            holder.getTextView(R.id.tv_fat_key).setText(bodyItem.getValue());
            holder.getTextView(R.id.tv_fat_unit).setText(bodyItem.getUnit());
            holder.getImageView(R.id.iv_level).setImageResource(bodyItem.getBodyId());

            String bodyIndex = bodyItem.getBodyIndex();
            // The same status color is applied to the value and to its unit.
            holder.getTextView(R.id.tv_fat_key).setTextColor(BodyMetricEvaluator.getStatusColor(bodyIndex,mContext));
            holder.getTextView(R.id.tv_fat_unit).setTextColor(BodyMetricEvaluator.getStatusColor(bodyIndex,mContext));
        }
    }

    public HomePagerDrinkView.OnDrinkNumChangeListener onDrinkNumChangeListener;

    public void setOnDrinkNumChangeListener(HomePagerDrinkView.OnDrinkNumChangeListener onDrinkNumChangeListener) {
        this.onDrinkNumChangeListener = onDrinkNumChangeListener;
    }


}

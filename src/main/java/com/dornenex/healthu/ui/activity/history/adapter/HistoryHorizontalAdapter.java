/*
 * Binds a list of CompareItem records to RecyclerView rows. Each row shows the measurement time, a
 * set of body metrics converted and labelled through the shown helpers, and a checkbox for picking
 * several rows. Selection is kept in map, keyed by adapter position as a string. setSelect turns
 * select mode on or off; updateSelect, clearAllSelect and setAllSelect change map only while
 * select mode is on, then request that the affected rows be rebound so coverBody can redraw each
 * checkbox from map. setNewData switches select mode off and clears both maps before the new rows
 * are bound, and hScrollViewMap records each row's HScrollView and loses entries as rows detach.
 */
package com.dornenex.healthu.ui.activity.history.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.widget.HScrollView;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AvatarResolver;
import unnamed.AppPreferences;
import unnamed.CompareItem;
import unnamed.DateFormatUtil;
import unnamed.WeightFormatter;

public class HistoryHorizontalAdapter
        extends BaseMultiItemQuickAdapter<CompareItem, BaseViewHolder>
        implements HScrollView.ScrollListener, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Keys are adapter positions written as strings, for example row 3 is stored as "3", so
     * entries follow positions rather than items.
     */
    public Map<String, PkItemEventVo> map = new HashMap<>();

    public OnItemSelectListener onItemClickListener;
    public boolean isSelect;
    /**
     * Keys are the scroll view's toString, then "#", then the position. One recycled scroll view
     * bound at positions 2 and 7 is therefore held under two keys.
     */
    public Map<String, HScrollView> hScrollViewMap = new HashMap<>();

    /**
     * Leaving select mode drops every selection. The full-range notify makes each bound row run
     * coverBody again, which shows or hides its checkbox.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (!this.isSelect) {
            map.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Toggles one position, so calling it a second time with the same position removes the entry
     * again. It is ignored outside select mode. The listener is called after the row is rebound,
     * for both adding and removing, with the same eventVo.
     */
    public void updateSelect(int position, PkItemEventVo eventVo) {
        if (!isSelect) {
            return;
        }
        String key = String.valueOf(position);
        if (map.containsKey(key)) {
            map.remove(key);
        } else {
            map.put(key, eventVo);
        }

        notifyItemChanged(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemSelected(position, eventVo);
        }
    }

    public void clearAllSelect() {
        if (!isSelect) {
            return;
        }
        map.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Rebuilds map from scratch using every position from 0 to size-1 and casts each item to
     * PkItemEventVo. With four items the keys become "0" to "3".
     */
    public void setAllSelect() {
        if (!isSelect) {
            return;
        }
        map.clear();
        List<CompareItem> list = getData();
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), (PkItemEventVo) list.get(i));
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Returns a new list, so callers can change it without affecting map. Its order follows
     * HashMap iteration, not row order.
     */
    public List<PkItemEventVo> getSelectData() {
        return new ArrayList<>(map.values());
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HistoryHorizontalAdapter() {
        this(null);
    }

    /**
     * Only view type 0 is registered with a layout. convert sends type 1 to coverHeader and every
     * other type to coverBody.
     */
    public HistoryHorizontalAdapter(List<CompareItem> data) {
        super(data);
        addItemType(0, R.layout.history_horizontal_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, CompareItem item) {
        // The item is cast to the class that matches its view type, so an item's type and its
        // class have to agree.
        switch (helper.getItemViewType()) {
            case 1:
                coverHeader(helper, (PkItemEventHeaderVo) item);
                break;
            default:
                coverBody(helper, (PkItemEventVo) item);
                break;

        }
    }

    private void coverHeader(BaseViewHolder helper, PkItemEventHeaderVo item) {

    }

    private void coverBody(BaseViewHolder helper, PkItemEventVo item) {
        final Context context = helper.itemView.getContext();
        // The position read at bind time both decides the checkbox state and becomes the end of
        // the scroll view key.
        int index = helper.getAdapterPosition();
        final CheckBox checkBox = helper.getView(R.id.history_horizontal_item_ic_checkbox);
        if (isSelect) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        String key = String.valueOf(index);
        // The checked look comes from a background resource chosen by looking in map, not from the
        // CheckBox's own checked state.
        if (map.containsKey(key)) {
            checkBox.setBackgroundResource(AvatarResolver.from(context).getBackgroundRes());
        } else {
            checkBox.setBackgroundResource(R.mipmap.historicdata_n);
        }
        // The listener is replaced on every bind, so a recycled checkbox never reports for its old
        // row. It reads the position again when tapped because the row may have moved since it was
        // bound.
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            int position = helper.getAdapterPosition();
            CompareItem hsc = getItem(position);
            // 更新数据
            if (null != hsc && hsc.getItemType() == 0 && isSelect) {
                updateSelect(position, (PkItemEventVo) hsc);
            }
        });

        //time
        helper.setText(R.id.weight_compare_item_time, DateFormatUtil.format(item.getTimeStamp(), "HH:mm"));

        HistoryHoritizontalItemView itemIdWeight = helper.getView(R.id.weight_compare_item_weight);
        // Weight-type values go through WeightFormatter with the app preferences and get the
        // matching weight unit; the other metrics go through getValue.
        itemIdWeight.setValue(String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getWeightKg())));
        itemIdWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdHeartRate = helper.getView(R.id.weight_compare_item_heart_rate);
        itemIdHeartRate.setValue(getValue(item.getHeartRate()));
        itemIdHeartRate.setUnit("bpm");
        // Whether the heart-rate row and its separator are visible follows isHasHeartRate, which
        // is set by the two-argument setNewData.
        helper.setGone(R.id.weight_compare_item_heart_rate_line, isHasHeartRate);
        helper.setGone(R.id.weight_compare_item_heart_rate, isHasHeartRate);

        HistoryHoritizontalItemView itemIdBmi = helper.getView(R.id.weight_compare_item_bmi);
        itemIdBmi.setValue(getValue(item.getBmi()));
        itemIdBmi.setUnit("");

        HistoryHoritizontalItemView itemIdBodyFat = helper.getView(R.id.weight_compare_item_bodyfat);
        itemIdBodyFat.setValue(getValue(item.getFat()));
        itemIdBodyFat.setUnit("%");//BodyFat

        HistoryHoritizontalItemView itemIdMuscleMass = helper.getView(R.id.weight_compare_item_muscleMass);
        itemIdMuscleMass.setValue(String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getMuscleKg())));
        itemIdMuscleMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdWaterPercentage = helper.getView(R.id.weight_compare_item_water_percentage);
        itemIdWaterPercentage.setValue(getValue(item.getWatercontent()));
        itemIdWaterPercentage.setUnit("%");//Water

        HistoryHoritizontalItemView itemIdVisceralFat = helper.getView(R.id.weight_compare_item_visceralFat);
        itemIdVisceralFat.setValue(getValue(item.getVisceralfat()));
        itemIdVisceralFat.setUnit("");

        HistoryHoritizontalItemView itemIdBoneMass = helper.getView(R.id.weight_compare_item_boneMass);
        itemIdBoneMass.setValue(String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getBoneKg())));
        itemIdBoneMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdBmr = helper.getView(R.id.weight_compare_item_bmr);
        itemIdBmr.setValue(getValue(item.getMetabolize()));
        itemIdBmr.setUnit(context.getString(R.string.kcal));

        HistoryHoritizontalItemView itemIdProtein = helper.getView(R.id.weight_compare_item_protein);
        itemIdProtein.setValue(getValue(item.getProtein()));
        itemIdProtein.setUnit("%");

        HistoryHoritizontalItemView itemIdSubcutaneousFat = helper.getView(R.id.weight_compare_item_subcutaneousFat);
        itemIdSubcutaneousFat.setValue(getValue(item.getSubFat()));
        itemIdSubcutaneousFat.setUnit("%");

        HistoryHoritizontalItemView itemIdNoFatBodyWeight = helper.getView(R.id.weight_compare_item_leanBodyMass);
        itemIdNoFatBodyWeight.setValue(String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getNofatWeightKg())));
        itemIdNoFatBodyWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdNormalWeight = helper.getView(R.id.weight_compare_item_standardWeight);
        itemIdNormalWeight.setValue(String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getStandardWeightKg())));
        itemIdNormalWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));


        HistoryHoritizontalItemView itemIdBodyAge = helper.getView(R.id.weight_compare_item_bodyAge);
        itemIdBodyAge.setValue(getValue(item.getBodyAge()));
        itemIdBodyAge.setUnit("");

        HistoryHoritizontalItemView itemIdBonePercent = helper.getView(R.id.weight_compare_item_bonePercent);
        itemIdBonePercent.setValue(getValue(item.getBodySkeletal()));
        itemIdBonePercent.setUnit("%");
        // For example, a scroll view bound at position 5 is stored under its toString followed by
        // "#5".
        HScrollView hScrollView = helper.getView(R.id.weight_compare_item_scroll);
        hScrollView.setOnScrollListener(this);
        // onChildViewDetachedFromWindow removes this entry by matching the scroll view itself.
        hScrollViewMap.put(hScrollView.toString().concat("#").concat(key), hScrollView);
    }

    /**
     * Values of zero or below show as "--". Other values are rounded to a whole number, half up,
     * so 23.5 gives "24" and 72.4 gives "72".
     */
    private String getValue(double value) {
        if (value <= 0) {
            return "--";
        } else {
            return String.valueOf(Math.round(value));
        }
    }

    /**
     * This flag is read on every coverBody call, so a change takes effect only when rows are
     * rebound.
     */
    public boolean isHasHeartRate;

    /**
     * The flag is set before the rows are replaced, so the first bind of the new data already uses
     * it.
     */
    public void setNewData(@Nullable List<CompareItem> data, boolean isHasHeartRate) {
        this.isHasHeartRate = isHasHeartRate;
        setNewData(data);
    }

    /**
     * map has to be cleared here, otherwise its position keys would mark rows of the new list as
     * selected. Select mode is also switched off.
     */
    @Override
    public void setNewData(@Nullable List<CompareItem> data) {
        hScrollViewMap.clear();
        isSelect = false;
        map.clear();
        super.setNewData(data);
    }

    @Override
    public synchronized void onScrollTo(View view, int newScrollX, int oldScrollX) {
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        HScrollView hScrollView = view.findViewById(R.id.weight_compare_item_scroll);
        if (null != hScrollView) {
            // Every entry held for this scroll view is removed, whatever position it was bound at.
            Iterator<HScrollView> iterator = hScrollViewMap.values().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == hScrollView) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Both maps are cleared when the adapter leaves its RecyclerView, so selections do not outlive
     * that attachment.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        hScrollViewMap.clear();
        map.clear();
    }


    public interface OnItemSelectListener {
        void onItemSelected(int position, PkItemEventVo eventVo);
    }

    /**
     * Returns the map itself, not a copy, so changes made by the caller alter the selection
     * without any row being rebound.
     */
    public Map<String, PkItemEventVo> getCaheMap() {
        return map;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Unlike clearAllSelect, this also works outside select mode and does not rebind any rows.
     */
    public void clearCache() {
        if (map != null) {
            map.clear();
        }
    }
}

/*
 * Binds BodyFat measurements to the same row layout the compare adapter uses: a time, a set of
 * body metrics and a checkbox for selection. Selection is kept in map, keyed by adapter position
 * as a string, together with an isAllSelect flag. updateSelect toggles one entry, setAllSelect
 * fills map and turns select mode on, and setSelectItem narrows the selection to a single row;
 * each of these then requests rebinding so coverBody redraws the checkbox background from map.
 * Metrics after body fat are shown only when a water content above zero was recorded, and as "--"
 * otherwise. setNewData clears selections and scroll-view entries but leaves isSelect as it was.
 */
package com.dornenex.healthu.ui.activity.history.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.widget.HScrollView;
import com.dornenex.healthu.entity.BodyFat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.DensityUtil;
import unnamed.DateFormatUtil;
import unnamed.ThemeDrawableHelper;
import unnamed.WeightFormatter;

public class HistoryHorizontalAdapter2
        extends BaseQuickAdapter<BodyFat, BaseViewHolder>
        implements HScrollView.ScrollListener, RecyclerView.OnChildAttachStateChangeListener {

    public Map<String, BodyFat> map = new HashMap<>();

    public OnItemSelectListener onItemClickListener;

    public boolean isSelect;
    public Map<String, HScrollView> hScrollViewMap = new HashMap<>();
    /**
     * This flag is cleared whenever an entry is removed, either by toggling or by clearAllSelect.
     * Adding the last missing entry by hand does not set it.
     */
    public boolean isAllSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (!this.isSelect) {
            map.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Unlike the compare adapter, this toggles even when select mode is off; only the checkbox
     * listener checks isSelect.
     */
    public void updateSelect(int position, BodyFat weightHistoryVo) {
        String key = String.valueOf(position);
        if (map.containsKey(key)) {
            map.remove(key);
            this.isAllSelect = false;
        } else {
            map.put(key, weightHistoryVo);
        }

        notifyItemChanged(position);
        if (onItemClickListener != null) {
            onItemClickListener.onItemSelected(position, weightHistoryVo);
        }
    }

    public void clearAllSelect() {
        this.isAllSelect = false;
        map.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * This only sets the flag and rebinds the rows; map is not changed.
     */
    public void setAllSelect(boolean isSelectAll) {
        this.isAllSelect = isSelectAll;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Turns select mode on and selects every row. With three items, map holds "0", "1" and "2".
     */
    public void setAllSelect() {
        this.isSelect = true;
        this.isAllSelect = true;
        map.clear();
        List<BodyFat> list = getData();
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public List<BodyFat> getSelectData() {
        return new ArrayList<>(map.values());
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HistoryHorizontalAdapter2() {
        super(R.layout.history_horizontal_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, BodyFat item) {
        coverBody(helper, item);
    }

    private void coverBody(BaseViewHolder helper, BodyFat item) {
        final Context context = helper.itemView.getContext();
        // The position read at bind time is used for the checkbox state and as the end of the
        // scroll view key.
        int index = helper.getAdapterPosition();
        final CheckBox checkBox = helper.getView(R.id.history_horizontal_item_ic_checkbox);
        if (isSelect) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        String key = String.valueOf(index);
        if (map.containsKey(key)) {
            // The checked background is looked up through ThemeDrawableHelper and loaded with
            // ResourcesCompat against the current theme.
            checkBox.setBackground(ResourcesCompat.getDrawable(context.getResources(), ThemeDrawableHelper.getCheckedBackgroundRes(context), context.getTheme()));
        } else {
            checkBox.setBackgroundResource(R.mipmap.historicdata_n);
        }
        // The listener is replaced on each bind and reads the position again when tapped, because
        // the row may have moved since it was bound.
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            int position = helper.getAdapterPosition();
            BodyFat hsc = getItem(position);
            // 更新数据
            if (null != hsc && isSelect) {
                updateSelect(position, hsc);
            }
        });

        //time
        helper.setText(R.id.weight_compare_item_time, DateFormatUtil.format(item.getTimeStamp(), "HH:mm"));

        HistoryHoritizontalItemView itemIdWeight = helper.getView(R.id.weight_compare_item_weight);
        // The weight text comes from formatWeight together with the scale name, while the unit
        // comes from the preferences.
        itemIdWeight.setValue(WeightFormatter.formatWeight(item.getWeightKg(), item.getScaleName()));
        itemIdWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdHeartRate = helper.getView(R.id.weight_compare_item_heart_rate);
        itemIdHeartRate.setValue(getValue(item.getHeartRate()));
        itemIdHeartRate.setUnit("bpm");
        // Both the heart-rate row and its separator are always passed false here, whatever the
        // item holds.
        helper.setGone(R.id.weight_compare_item_heart_rate_line, false);
        helper.setGone(R.id.weight_compare_item_heart_rate, false);

        HistoryHoritizontalItemView itemIdBmi = helper.getView(R.id.weight_compare_item_bmi);
        itemIdBmi.setValue(getValue(item.getBmi()));
        itemIdBmi.setUnit("");

        HistoryHoritizontalItemView itemIdBodyFat = helper.getView(R.id.weight_compare_item_bodyfat);
        itemIdBodyFat.setValue(getValue(item.getFat()));
        itemIdBodyFat.setUnit("%");//BodyFat

        // the remaining values are only shown when a water content was recorded
        boolean hasImpedanceValue = item.getWatercontent() > 0;

        // Weight-type metrics check hasImpedanceValue directly, because they go through
        // convertWeight rather than getValue.
        HistoryHoritizontalItemView itemIdMuscleMass = helper.getView(R.id.weight_compare_item_muscleMass);
        itemIdMuscleMass.setValue(hasImpedanceValue ?
                String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getMuscleKg())) : "--");
        itemIdMuscleMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdWaterPercentage = helper.getView(R.id.weight_compare_item_water_percentage);
        itemIdWaterPercentage.setValue(getValue(item.getWatercontent(), hasImpedanceValue));
        itemIdWaterPercentage.setUnit("%");//Water

        HistoryHoritizontalItemView itemIdVisceralFat = helper.getView(R.id.weight_compare_item_visceralFat);
        itemIdVisceralFat.setValue(getValue(item.getVisceralfat(), hasImpedanceValue));
        itemIdVisceralFat.setUnit("");

        HistoryHoritizontalItemView itemIdBoneMass = helper.getView(R.id.weight_compare_item_boneMass);
        itemIdBoneMass.setValue(hasImpedanceValue ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getBoneKg())) : "--");
        itemIdBoneMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdBmr = helper.getView(R.id.weight_compare_item_bmr);
        itemIdBmr.setValue(getValue(item.getMetabolize(), hasImpedanceValue));
        // The pixel count returned by sp2px is passed on as a size, and the item view hands it to
        // TextView.setTextSize, which reads it as sp.
        itemIdBmr.setTextSize(DensityUtil.sp2px(context, 5.0F));
        itemIdBmr.setUnit(context.getString(R.string.kcal));

        HistoryHoritizontalItemView itemIdProtein = helper.getView(R.id.weight_compare_item_protein);
        itemIdProtein.setValue(getValue(item.getProtein(), hasImpedanceValue));
        itemIdProtein.setUnit("%");

        HistoryHoritizontalItemView itemIdSubcutaneousFat = helper.getView(R.id.weight_compare_item_subcutaneousFat);
        itemIdSubcutaneousFat.setValue(getValue(item.getSubFat(), hasImpedanceValue));
        itemIdSubcutaneousFat.setUnit("%");

        HistoryHoritizontalItemView itemIdNoFatBodyWeight = helper.getView(R.id.weight_compare_item_leanBodyMass);
        itemIdNoFatBodyWeight.setValue(hasImpedanceValue ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getNofatWeightKg())) : "--");
        itemIdNoFatBodyWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdNormalWeight = helper.getView(R.id.weight_compare_item_standardWeight);
        itemIdNormalWeight.setValue(hasImpedanceValue ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getStandardWeightKg())) : "--");
        itemIdNormalWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        HistoryHoritizontalItemView itemIdBodyAge = helper.getView(R.id.weight_compare_item_bodyAge);
        itemIdBodyAge.setValue(getValue(item.getBodyAge(), hasImpedanceValue));
        itemIdBodyAge.setUnit("");

        HistoryHoritizontalItemView itemIdBonePercent = helper.getView(R.id.weight_compare_item_bonePercent);
        itemIdBonePercent.setValue(getValue(item.getBodySkeletal(), hasImpedanceValue));
        itemIdBonePercent.setUnit("%");
        HScrollView hScrollView = helper.getView(R.id.weight_compare_item_scroll);
        hScrollView.setOnScrollListener(this);
        hScrollViewMap.put(hScrollView.toString().concat("#").concat(key), hScrollView);
    }

    /**
     * The single-argument overloads serve metrics that ignore hasImpedanceValue. This one always
     * prints one decimal using the US locale, so 21.46 gives "21.5" and 20.0 gives "20.0".
     */
    private String getValue(double value) {
        if (value <= 0) {
            return "--";
        } else {
            return String.valueOf(String.format(Locale.US, "%.1f", value));
        }
    }

    /**
     * Whole numbers lose their decimals, so 1500.0 gives "1500"; other values keep one decimal, so
     * 55.25 gives "55.3". A value of zero or below, or a missing water content, gives "--".
     */
    private String getValue(double value, boolean hasImpedanceValue) {
        if (value <= 0 || !hasImpedanceValue) {
            return "--";
        } else {
            if (value == (int) value) {  // 判断是否为整数
                return String.valueOf(Math.round(value));
            } else {
                return String.format(Locale.UK, "%.1f", value);
            }
        }
    }

    /**
     * Integers print without decimals, and zero or negative values show as "--".
     */
    private String getValue(int value) {
        if (value <= 0) {
            return "--";
        } else {
            return String.valueOf(String.format(Locale.US, "%d", value));
        }
    }

    /**
     * map is cleared so that old position keys do not mark rows of the new list; isSelect and
     * isAllSelect are left unchanged.
     */
    @Override
    public void setNewData(@Nullable List<BodyFat> data) {
        hScrollViewMap.clear();
        map.clear();
        super.setNewData(data);
    }

    @Override
    public synchronized void onScrollTo(View view, int newScrollX, int oldScrollX) {
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    /**
     * The key is rebuilt from the detaching view's current adapter position, so it matches the
     * entry made at bind time only if the row has not moved. A view that has no position produces
     * "#-1".
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        HScrollView hScrollView = view.findViewById(R.id.weight_compare_item_scroll);
        if (null != hScrollView) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            hScrollViewMap.remove(hScrollView.toString()
                    .concat("#").concat(String.valueOf(params.getViewAdapterPosition())));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        hScrollViewMap.clear();
        map.clear();
    }


    public interface OnItemSelectListener {
        void onItemSelected(int position, BodyFat eventVo);
    }

    /**
     * Returns the map itself, so any change the caller makes alters the selection without
     * rebinding rows.
     */
    public Map<String, BodyFat> getCaheMap() {
        return map;
    }

    /**
     * Clears selections without touching isAllSelect and without rebinding any rows.
     */
    public void clearCache() {
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Replaces any selection with this one row. clearAllSelect empties map and rebinds every row,
     * then the row is added if the position is in range. An out-of-range position such as -1 still
     * clears everything, but adds nothing and does not call the listener.
     */
    public void setSelectItem(int position) {
        BodyFat selectData = null;
        if (position >= 0 && position < getItemCount()) {
            selectData = getData().get(position);
        }
        // 更新数据并取消其他item的选中状态
        String key = String.valueOf(position);
        clearAllSelect(); // 取消其他item的选中状态
        if (selectData != null) {
            map.put(key, selectData);
        }

        notifyItemChanged(position);
        if (onItemClickListener != null && selectData != null) {
            onItemClickListener.onItemSelected(position, selectData);
        }
    }
}

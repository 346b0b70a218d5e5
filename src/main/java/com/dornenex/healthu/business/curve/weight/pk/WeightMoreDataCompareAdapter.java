/*
 * Adapter for the comparison list, with two row types: type 1 shows a day header and type 0 shows
 * one measurement as a horizontally scrollable strip of metric cells. When a body row is bound,
 * its HScrollView is registered in hScrollViewMap, and it is removed when its view detaches. A
 * scroll in any row is copied to every registered row and remembered in scrollX, so the columns
 * stay aligned and newly bound rows start at the same offset. The activity supplies data through
 * setNewData(list, isHasHeartRate) and registers the adapter as the RecyclerView's child-attach
 * listener, which is what prunes the map.
 */
package com.dornenex.healthu.business.curve.weight.pk;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.widget.HScrollView;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;
import com.dornenex.healthu.view.NormItemView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CompareItem;
import unnamed.WeightFormatter;
import unnamed.AppPreferences;
import unnamed.DateFormatUtil;
import unnamed.BodyMetricEvaluator;
import unnamed.AvatarResolver;

public class WeightMoreDataCompareAdapter extends BaseMultiItemQuickAdapter<CompareItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, HScrollView.ScrollListener, RecyclerView.OnChildAttachStateChangeListener {

    public OnItemClickListener onItemClickListener;
    /**
     * Registered row scrollers, keyed by the scroller's toString plus "#" plus the adapter
     * position at bind time. onChildViewDetachedFromWindow rebuilds the same key to remove an
     * entry.
     */
    public Map<String, HScrollView> hScrollViewMap = new HashMap<>();
    /**
     * Set before each data load and applied to every body row, so the heart-rate cell is shown in
     * all rows or in none.
     */
    public boolean isHasHeartRate;
    /** The offset the rows last scrolled to, which each row takes when it is bound. */
    private int scrollX;

    public WeightMoreDataCompareAdapter() {
        this(null);
    }

    public WeightMoreDataCompareAdapter(List<CompareItem> data) {
        super(data);
        // These type numbers must match what the CompareItem implementations return, because
        // convert dispatches on the same values.
        addItemType(1, R.layout.record_item_header);
        addItemType(0, R.layout.weight_compare_more_data_item_layout);
        // Registered through super because this class's own override ignores any listener passed
        // to it.
        super.setOnItemClickListener(this);
    }

    @Override
    public void setOnItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener) {
        //屏蔽以外的设置
    }

    @Override
    public void convert(BaseViewHolder helper, CompareItem item) {
        // Type 1 items are cast to the header class and all others to the body class, so a new
        // item type needs its own branch here.
        if (helper.getItemViewType() == 1) {
            coverHeader(helper, (PkItemEventHeaderVo) item);
        } else {
            coverBody(helper, (PkItemEventVo) item);
        }
    }

    private void coverBody(BaseViewHolder helper, PkItemEventVo item) {
        Context context = helper.itemView.getContext();
        String adapterPositionStr = String.valueOf(helper.getAdapterPosition());
        helper.setImageResource(R.id.weight_compare_item_date, AvatarResolver.from(context).getAvatarRes());
        helper.setText(R.id.weight_compare_item_time, DateFormatUtil.format(item.getTimeStamp(), "HH:mm:ss"));
        NormItemView weight = helper.getView(R.id.weight_compare_item_weight);
        // Weight is formatted using the record's scale type, while the unit label comes from the
        // app preferences.
        weight.setValue(WeightFormatter.formatWeight(item.getWeightKg(), item.getScaleType()));
        weight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        NormItemView heart_rate = helper.getView(R.id.weight_compare_item_heart_rate);
        heart_rate.setValue(getValue(item.getHeartRate()));
        heart_rate.setUnit("bpm");
        // setGone shows the view when the flag is true and sets it to GONE otherwise.
        helper.setGone(R.id.weight_compare_item_heart_rate_line, isHasHeartRate);
        helper.setGone(R.id.weight_compare_item_heart_rate, isHasHeartRate);
        NormItemView bmi = helper.getView(R.id.weight_compare_item_bmi);
        bmi.setValue(getValue(item.getBmi()));
        bmi.setUnit("");
        NormItemView fat = helper.getView(R.id.weight_compare_item_bodyfat);
        fat.setValue(getValue(item.getFat()));
        fat.setUnit("%");

        // A positive water content is taken to mean the record has body-composition data. Without
        // it, every cell from muscle mass onward shows "--" even when its own value is positive,
        // while weight, heart rate, BMI and body fat are still shown.
        boolean isHasBodyCompositionData = item.getWatercontent() > 0;
        NormItemView muscle_mass = helper.getView(R.id.weight_compare_item_muscleMass);
        // Mass cells are converted to the preferred unit and printed with String.valueOf instead
        // of getValue, so a non-positive converted mass prints as a number rather than "--".
        muscle_mass.setValue(isHasBodyCompositionData ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getMuscleKg())) : "--");
        muscle_mass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        NormItemView water_percentage = helper.getView(R.id.weight_compare_item_water_percentage);
        water_percentage.setValue(getValue(item.getWatercontent(), isHasBodyCompositionData));
        water_percentage.setUnit("%");
        NormItemView visceralfat = helper.getView(R.id.weight_compare_item_visceralFat);
        visceralfat.setValue(getValue(item.getVisceralfat(), isHasBodyCompositionData));
        visceralfat.setUnit("");

        NormItemView boneMass = helper.getView(R.id.weight_compare_item_boneMass);
        boneMass.setValue(isHasBodyCompositionData ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getBoneKg())) : "--");
        boneMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        NormItemView bmr = helper.getView(R.id.weight_compare_item_bmr);
        bmr.setValue(getValue(item.getMetabolize(), isHasBodyCompositionData));
        bmr.setUnit(context.getString(R.string.kcal));

        NormItemView protein = helper.getView(R.id.weight_compare_item_protein);
        protein.setValue(getValue(item.getProtein(), isHasBodyCompositionData));
        protein.setUnit("%");

        NormItemView subcutaneousFat = helper.getView(R.id.weight_compare_item_subcutaneousFat);
        subcutaneousFat.setValue(getValue(item.getSubFat(), isHasBodyCompositionData));
        subcutaneousFat.setUnit("%");

        NormItemView bodyAge = helper.getView(R.id.weight_compare_item_bodyage);
        bodyAge.setValue(getValue(item.getObsLevel(), isHasBodyCompositionData));
        bodyAge.setUnit("");

        NormItemView bodyType = helper.getView(R.id.weight_compare_item_bodyType);
        bodyType.setValue(isHasBodyCompositionData ? BodyMetricEvaluator
                .getBodyTypeText(context, item.getBodyType()) : "--");
        bodyType.setUnit("");
        // The body-type cell holds text rather than a number, so its value view gets a 14sp font
        // with 23 px top and 5 px bottom margins. These are reapplied on every bind, so a recycled
        // row gets the same layout.
        TextView default_value = bodyType.findViewById(R.id.norm_item_id_value);
        default_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) default_value.getLayoutParams();
        linearLayoutParam.bottomMargin = 5;
        linearLayoutParam.topMargin = 23;
        default_value.setLayoutParams(linearLayoutParam);


        NormItemView leanBodyMass = helper.getView(R.id.weight_compare_item_leanBodyMass);
        leanBodyMass.setValue(isHasBodyCompositionData ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getNofatWeightKg())) : "--");
        leanBodyMass.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        NormItemView standardWeight = helper.getView(R.id.weight_compare_item_standardWeight);
        standardWeight.setValue(isHasBodyCompositionData ? String.valueOf(WeightFormatter.convertWeight(AppPreferences.getInstance(), item.getStandardWeightKg())) : "--");
        standardWeight.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));

        NormItemView boforeAge = helper.getView(R.id.weight_compare_item_bodyAge);
        boforeAge.setValue(getValue(item.getBodyAge(), isHasBodyCompositionData));
        boforeAge.setUnit("");

        NormItemView bodyLevel = helper.getView(R.id.weight_compare_item_bonePercent);
        bodyLevel.setValue(getValue(item.getBodySkeletal(), isHasBodyCompositionData));
        bodyLevel.setUnit("%");
        //滚动
        HScrollView hScrollView = helper.getView(R.id.weight_compare_item_scroll);
        // The row listens again once it is laid out and at the shared offset, so the scrollTo of
        // its layout moves no other row; before layout a new row has no width to scroll in.
        hScrollView.setOnScrollListener(null);
        hScrollView.post(() -> {
            hScrollView.scrollToWithListener(scrollX, 0, false);
            hScrollView.setOnScrollListener(this);
        });
        hScrollViewMap.put(hScrollView.toString().concat("#").concat(adapterPositionStr), hScrollView);
    }

    private void coverHeader(BaseViewHolder helper, PkItemEventHeaderVo item) {
        helper.setText(R.id.item_header_id_calendar, item.getTimeStamp());
    }


    /**
     * Returns "--" for zero or negative values, a whole number without a decimal point, and
     * otherwise one decimal place with a dot. For example, 0 gives "--", 72.0 gives "72" and 21.46
     * gives "21.5".
     */
    private String getValue(double value) {
        if (value <= 0) {
            return "--";
        }
        //如果是整数，不需要小数点
        if (value == (int) value) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.UK, "%.1f", value);
    }

    /**
     * Same formatting, but it also returns "--" whenever the record has no body-composition data.
     */
    private String getValue(double value, boolean isHasBodyCompositionData) {
        if (value <= 0 || !isHasBodyCompositionData) {
            return "--";
        }
        //如果是整数，不需要小数点
        if (value == (int) value) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.UK, "%.1f", value);
    }

    @Override
    public void setNewData(@Nullable List<CompareItem> data) {
        // Clearing first drops the previous data's scrollers. Rows bound for the new data register
        // again in coverBody.
        hScrollViewMap.clear();
        super.setNewData(data);
    }

    public void setNewData(@Nullable List<CompareItem> data, boolean isHasHeartRate) {
        // The flag is stored before the reload so the rows bound for the new data already see it.
        this.isHasHeartRate = isHasHeartRate;
        this.setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompareItem compareItem = getItem(position);
        if (compareItem != null) {
            compareItem.getItemType();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Header rows have no scroller and are ignored. For body rows, the key is rebuilt from the
        // position in the row's layout params, which must equal the bind position for the removal
        // to find the entry.
        HScrollView hScrollView = view.findViewById(R.id.weight_compare_item_scroll);
        if (hScrollView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int viewAdapterPosition = layoutParams.getViewAdapterPosition();
            hScrollViewMap.remove(hScrollView.toString().concat("#").concat(String.valueOf(viewAdapterPosition)));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops every scroller when the list is detached, so the adapter holds none afterward.
        hScrollViewMap.clear();
    }

    @Override
    public synchronized void onScrollTo(View src, int x, int y) {
        // Stored so that rows bound later start at this offset.
        scrollX = x;
        Collection<HScrollView> hScrollViews = hScrollViewMap.values();
        for (HScrollView hScrollView : hScrollViews) {
            // Every registered row, the source row included, is moved to the same offset.
            hScrollView.scrollToWithListener(x, y, false);
        }
    }

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

}

/*
 * Draws a line chart of one body measurement over time, for the signed-in user or for a visited
 * user passed in the arguments. The radio group picks the measurement (bType) and the y-axis
 * padding (mOffsetValue). The day/week/month/year tabs or a confirmed calendar range pick the
 * period (dateType, with -1 for a custom range). loadSLData updates the title and asks the
 * presenter for records. The presenter answers through the WeightCurveView callbacks, which pass
 * the list to loadLocalData; that method builds chart points, computes the axis range and target
 * line, then hands off to setLineDataSet, which installs the data and configures both axes. bType
 * and dateType are static, so every instance shares them and they outlive a recreated fragment;
 * onResume, onHiddenChanged and event-bus messages all re-run the same load path.
 */
package com.dornenex.healthu.business.curve.weight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.business.curve.CurveFragment;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.ui.activity.history.view.CustomRangeMonthView;
import com.dornenex.healthu.ui.widget.CustomMarkerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.DatabaseManager;
import unnamed.TimeFormatter;
import unnamed.WeightCurveView;
import com.github.mikephil.charting.highlight.Highlight;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.CurveDataHelper;
import unnamed.ThemeUtils;
import unnamed.ThemeColorUtils;
import unnamed.WeightCurvePresenter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.ChartData;
import unnamed.Logger;
import com.github.mikephil.charting.data.LineData;
import unnamed.CalendarDateDialog;
import unnamed.WeightFormatter;
import unnamed.LocaleUtils;
import unnamed.AppPreferences;
import com.github.mikephil.charting.utils.Utils;
import unnamed.DateFormatUtil;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Acting as WeightCurveView lets the presenter push query results back here. The fragment is also
 * the listener for radio changes, chart selection and marker text, so all of these route into this
 * one object.
 */
public class WeightCurveFragment extends BaseMvpFragment<WeightCurveView, WeightCurvePresenter> implements RadioGroup.OnCheckedChangeListener, OnChartValueSelectedListener, CustomMarkerView.OnValueFormatListener, WeightCurveView {
    @BindView(R.id.rb_heart)
    public RadioButton rb_heart;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.rg_curve)
    public RadioGroup rgCurve;
    @BindView(R.id.char_view)
    public LineChart mChart;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    /**
     * Count of non-zero points drawn; it doubles as the next x value, so x is a running point
     * index rather than a time.
     */
    public int sizeOfChart = 0;
    public TextView curve_id_weight_date;
    /**
     * Period selector: 0 day, 1 week, 2 month, 3 year, -1 a confirmed calendar range. Being
     * static, a change made by one instance or by the result from WeightCurveActivity is seen by
     * every instance.
     */
    public static int dateType = 1;/*默认一周*/
    /**
     * Measurement code set by onCheckedChanged or onActivityResult; it drives which value
     * CurveDataHelper extracts, the label precision and the date format.
     */
    public static int bType;
    public CalendarDateDialog dateSelectDialog;
    public CustomMarkerView mv;
    /**
     * Padding added above the largest value and below the smallest (floored at 0) to form the
     * y-axis range; each measurement sets its own amount.
     */
    public int mOffsetValue = 4;
    /**
     * minValue and maxValue are recomputed by loadLocalData on every load and read by setYAxis, so
     * setYAxis only sees correct bounds when it runs after them.
     */
    public double minValue = 0;
    public double maxValue = 0;
    /**
     * When true, the chart shows the user whose id came in the arguments; when false, UID is
     * replaced by the signed-in user's id before each query.
     */
    public boolean isVisite;
    public String UID;
    /**
     * startDate and endDate hold the raw strings from the calendar confirm; they are used only
     * while dateType is -1.
     */
    public String startDate = "";
    public String endDate = "";

    @Override
    public void initData() {
        // Registration is guarded so a repeated initData does not register twice; onDestroy holds
        // the matching unregister.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        if (getArguments() != null) {
            // Missing keys keep the current flag and give an empty UID.
            isVisite = getArguments().getBoolean("VISITED", isVisite);
            UID = getArguments().getString("UID", "");
        }
    }

    @Override
    public WeightCurvePresenter creatPresenter() {
        return new WeightCurvePresenter();
    }

    @Override
    public void initView(View view) {
        // Tapping the date label opens the calendar range dialog; until a range is confirmed, the
        // label shows today's date.
        curve_id_weight_date = (TextView) view.findViewById(R.id.curve_id_weight_date);
        curve_id_weight_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog();
            }
        });
        curve_id_weight_date.setText(DateFormatUtil.getCurrentDate("yyyy/MM/dd"));
    }

    @Override
    public void initView() {
        // initThemeColor, run from onResume, calls mv.invalidate(), and mv is created here, so
        // this setup has to run before the first onResume.
        initLineChart();
    }

    @Override
    public void initEvent() {
        rgCurve.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: highlight the period tab, re-set label texts so a language change shows,
        // query data, then recolor icons, marker and dialog header with the theme.
        initDateSelects();
        initLanguage();
        // 根据选择的项目加载数据
        loadSLData();
        initThemeColor();
    }

    private void initDateSelects() {
        // The custom range (-1) has no tab of its own, so it and any unknown value highlight the
        // day tab.
        switch (dateType) {
            case 0:
                initDateSelect(tvDay);
                break;
            case 1:
                initDateSelect(tvWeek);
                break;
            case 2:
                initDateSelect(tvMonth);
                break;
            case 3:
                initDateSelect(tvYear);
                break;
            case -1:
                initDateSelect(tvDay);
                break;
            default:
                initDateSelect(tvDay);
                break;
        }
    }

    private void initLanguage() {
        // Only tvWeight is checked; the four tab views are bound together with it and are assumed
        // to be present when it is.
        if (tvWeight != null) {
            tvWeight.setText(R.string.bodyWeight);
            tvDay.setText(R.string.day);
            tvWeek.setText(R.string.week);
            tvMonth.setText(R.string.month);
            tvYear.setText(R.string.year);
        }
    }

    private void initLineChart() {
        // The 1.5x horizontal scale is applied through the viewport refresh below, so the chart
        // opens already stretched sideways; zoom gestures are turned off, so the user can only
        // drag.
        Matrix matrix = new Matrix();
        matrix.postScale(1.50f, 1.0f);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        // no description text
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(getString(R.string.noData));
        mChart.setNoDataTextColor(Color.GRAY);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        mChart.setDrawBorders(false);
        // The marker asks this fragment for its text through onValueFormat, so marker formatting
        // follows the current bType.
        mv = new CustomMarkerView(getContext());
        mv.setOnValueFormatListener(this);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
        // The legend and both y axes are hidden here; setYAxis turns the left axis back on once
        // data has been set.
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        mChart.getViewPortHandler().refresh(matrix, mChart, false);
        mChart.getViewPortHandler().j(2f);
        mChart.animateX(500);
    }


    private void queryLocalData() {
        // Re-reading the id on each query picks up a change of signed-in user without recreating
        // the fragment.
        if (!isVisite) {
            UID = settingManager.getUid();
        }
        // A confirmed range queries by the stored start/end strings; every other period queries by
        // user, period and measurement code.
        if (dateType == -1) {
            mPresenter.queryBodyFatByRange(startDate, endDate, isVisite);
        } else {
            mPresenter.queryBodyFat(UID, dateType, bType, isVisite);
        }
    }

    /**
     * 以选择时间主题色显示
     */
    private void initThemeColor() {
        mv.invalidate();
        if (dateSelectDialog != null) {
            dateSelectDialog.setHeaderBackground();
        }
        List<Drawable> images = ThemeUtils.getCurveIcons(getContext());
        // visibleIndex counts only visible buttons, so icons are handed out in the order of the
        // visible buttons; a short icon list or a child that is not a RadioButton throws for that
        // child and is caught.
        int visibleIndex = 0;
        int size = rgCurve.getChildCount();
        for (int i = 0; i < size; i++) {
            try {
                RadioButton radioButton = (RadioButton) rgCurve.getChildAt(i);
                if (radioButton.getVisibility() == View.VISIBLE) {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(images.get(visibleIndex), null, null, null);
                    visibleIndex++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载本地数据
     */
    private void loadLocalData(List<BodyFat> fats) {
        // Resetting here keeps the previous measurement's range and point count from leaking into
        // this one.
        sizeOfChart = 0;
        maxValue = 0;
        minValue = 0;
        // -1 means no target; only weight (bType 0) looks up the user's target weight, and a
        // failed lookup leaves -1 so no target line is drawn.
        double tarWeight = -1;
        if (bType == 0) {
            try {
                tarWeight = DatabaseManager.getUserInfo(isVisite ? UID : settingManager.getUid()).getTargetWeightKg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fats != null && !fats.isEmpty()) {
            ArrayList<Entry> entries = new ArrayList<>();
            ArrayList<Long> xVals = new ArrayList<>();
            ArrayList<String> infoIds = new ArrayList<>();
            sizeOfChart = 0;
            // Zero values are skipped, so entries, xVals and infoIds stay index-aligned with each
            // other but not with fats. Example: values 60, 0, 61 give points (0,60) and (1,61),
            // and xVals holds the timestamps of fats[0] and fats[2].
            for (int i = 0; i < fats.size(); i++) {
                float data = CurveDataHelper.getValue(bType, fats, i);
                if (data != 0) {
                    entries.add(new Entry(sizeOfChart, data));
                    sizeOfChart++;
                    long timeStamp = fats.get(i).getTimeStamp();
                    String infoId = fats.get(i).getInfoId();
                    infoIds.add(infoId);
                    xVals.add(timeStamp);
                    double fLabel = data;
                    if (fLabel > maxValue) {
                        maxValue = fLabel;
                    }
                    // A minValue of 0 serves as "not set yet", so the first non-zero reading seeds
                    // it and later readings can only lower it.
                    if (minValue == 0 && data != 0) {
                        minValue = fLabel;
                    } else if (fLabel < minValue) {
                        minValue = fLabel;
                    }
                } else {
                    // A zero reading clears the chart and resets its empty text; any non-zero
                    // points collected are still set on the chart further down.
                    mChart.clear();
                    mChart.setNoDataText(getString(R.string.noData));
                }
            }
            //判断是否有目标体重
            double targetWeight = WeightFormatter.convertWeight(settingManager, tarWeight);
            // Example with weights 60 to 65, target 58 and offset 4: max = max(62, 69) = 69, min =
            // min(54, 56) = 54, so the target line stays inside the axis. Without a target the
            // range is 56 to 69, and a lower bound never goes below 0.
            if (targetWeight > 0) {
                //最大值和最小值同时考虑目标体重
                maxValue = Math.max(targetWeight + mOffsetValue, maxValue + mOffsetValue);
                minValue = Math.min(Math.max(targetWeight - mOffsetValue, 0f), Math.max(minValue - mOffsetValue, 0f));
            } else {
                //最大值和最小值的处理。
                maxValue = maxValue + mOffsetValue;
                minValue = Math.max(minValue - mOffsetValue, 0f);
            }
            //添加目标线
            setLimitLine(targetWeight);
            //设置数据
            setLineDataSet(entries, fats, xVals, infoIds);
            mChart.postInvalidateOnAnimation();
        } else {
            // With no records, old values are cleared and the day view shows its own empty-data
            // text.
            if (mChart.getData() != null &&
                    ((LineData) mChart.getData()).getDataSets() != null) {
                mChart.clearValues();
            }
            mChart.clear();
            if (dateType == 0) {
                mChart.setNoDataText(getString(R.string.dayNoData));
            } else {
                mChart.setNoDataText(getString(R.string.noData));
            }
        }
    }

    /**
     * 选择不同项目 加载不同的数据
     */
    private void loadSLData() {
        // The title is refreshed first so it matches the new bType even while the query is still
        // pending.
        CurveDataHelper.updateTitle(tvWeight, bType, rgCurve);
        queryLocalData();
    }

    private void setLimitLine(double tarWeight) {
        if (mChart == null) {
            return;
        }
        // All limit lines are removed first, so switching to a measurement without a target leaves
        // none. setYAxis later sets drawing behind data to false on this same axis, and that later
        // call is the one that takes effect.
        AxisBase axisLeft = mChart.getAxisLeft();
        axisLeft.removeAllLimitLines();
        if (tarWeight > 0) {
            float value = Double.valueOf(tarWeight).floatValue();
            // The label is the float value followed by the unit from the weight settings.
            LimitLine ll = new LimitLine(value, String.valueOf(value) + WeightFormatter.getWeightUnit(settingManager));
            ll.setLineWidth(1f);
            ll.setLineColor(Color.parseColor("#1AA274"));
            ll.enableDashedLine(15f, 15f, 0f);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            axisLeft.setDrawLimitLinesBehindData(true);
            axisLeft.addLimitLine(ll);
        }
    }

    private void setLineDataSet(ArrayList<Entry> yVals, List<BodyFat> bodyFats, ArrayList<Long> xVals, ArrayList<String> infoIds) {
        // With no entries nothing is set, and the chart keeps the cleared state loadLocalData left
        // it in.
        if (yVals != null && !yVals.isEmpty()) {
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setDrawIcons(false);
            set1.setColor(ThemeColorUtils.getThemeColor(getContext()));
            set1.setCircleColor(ThemeColorUtils.getThemeColor(getContext()));
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setValueTextColor(getResources().getColor(R.color.col_999999));
            set1.setDrawValues(true);
            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setHighlightLineWidth(1f);
            set1.enableDashedHighlightLine(10f, 10f, 0f);
            set1.setHighLightColor(ThemeColorUtils.getThemeColor(getContext()));
            set1.setFormLineWidth(1f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setFormSize(15f);
            // A gradient fill drawable is used on API 18 and later; older versions get a flat
            // theme-colored fill.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.setFillDrawable(ThemeUtils.getFillDrawable(getContext()));
            } else {
                set1.setFillColor(ThemeColorUtils.getThemeColor(getContext()));
            }

            ChartData<ILineDataSet> data = new LineData(set1);
            data.setValueTypeface(Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Light.ttf"));
            data.setValueTextSize(12f);
            data.setDrawValues(true);
            //只在最后一个点显示数值
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getPointLabel(Entry entry) {
                    if ((int) entry.getX() == yVals.size() - 1) {
                        float value = entry.getY();
                        String str = String.format(Locale.UK, "%.1f", value);
                        if (bType == 0) {
                            //体重显示精度规则，0.01精度
                            str = String.format(Locale.UK, "%.2f", value);
                            if (bodyFats != null && !bodyFats.isEmpty()) {
                                // The last item of the full list is used, which can be a record
                                // whose value was skipped as zero.
                                BodyFat bodyFat = bodyFats.get(bodyFats.size() - 1);
                                if (bodyFat != null) {
                                    str = WeightFormatter.formatWeight(bodyFat.getWeightKg(), bodyFat.getScaleType());
                                }
                            }
                        } else if (bType == 7 || bType == 5) {
                            //骨骼 肌肉精度规则，0.01精度
                            str = String.format(Locale.UK, "%.2f", value);
                        } else if (bType == 8 || bType == 13) {
                            //基础代谢 身体年龄精度规则，取整数
                            str = String.format(Locale.UK, "%.0f", value);
                        }
                        return str;
                    } else {
                        return "";
                    }
                }
            });
            try {
                // Old values are cleared before the new data is set so no previous data set
                // remains.
                if (mChart.getData() != null &&
                        ((LineData) mChart.getData()).getDataSets() != null) {
                    mChart.clearValues();
                }
                mChart.setData(data);
                // Axes are configured after setData; setYAxis relies on the minValue and maxValue
                // computed earlier in loadLocalData.
                setXAxis(xVals, bodyFats, infoIds);
                setYAxis();
                // Equal maximum and minimum fix the visible window to 6 x-units for week, 29 for
                // month, 11 for year and 7 otherwise, and the chart then scrolls so the newest
                // point is at the right edge.
                if (dateType == 1) {
                    mChart.setVisibleXRangeMaximum(6);
                    mChart.setVisibleXRangeMinimum(6);
                } else if (dateType == 2) {
                    mChart.setVisibleXRangeMaximum(29);
                    mChart.setVisibleXRangeMinimum(29);
                } else if (dateType == 3) {
                    mChart.setVisibleXRangeMaximum(11);
                    mChart.setVisibleXRangeMinimum(11);
                } else {
                    mChart.setVisibleXRangeMaximum(7);
                    mChart.setVisibleXRangeMinimum(7);
                }
                mChart.moveViewToX(data.getXMax());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Heart rate (bType 1) shows a time for the day and range views and a date-time otherwise;
     * other measurements show a short date, or year and month in the year view. Any other dateType
     * yields an empty label. The parameter shadows the static field of the same name.
     */
    private String convertDate(long timeStamp, int dateType) {
        String dateStr = "";
        // 心率曲线
        if (bType == 1) {
            switch (dateType) {
                case -1:
                    dateStr = TimeFormatter.formatShortTime(timeStamp, context);
                    break;
                case 0:
                    dateStr = TimeFormatter.formatShortTime(timeStamp, context);
                    break;
                case 1:
                    dateStr = TimeFormatter.formatDateTime(timeStamp, context);
                    break;
                case 2:
                    dateStr = TimeFormatter.formatDateTime(timeStamp, context);
                    break;
                case 3:
                    dateStr = TimeFormatter.formatDateTime(timeStamp, context);
                    break;
            }
        } else {
            switch (dateType) {
                case -1:
                    dateStr = TimeFormatter.formatShortDate(timeStamp, context);
                    break;
                case 0:
                    dateStr = TimeFormatter.formatShortDate(timeStamp, context);
                    break;
                case 1:
                    dateStr = TimeFormatter.formatShortDate(timeStamp, context);
                    break;
                case 2:
                    dateStr = TimeFormatter.formatShortDate(timeStamp, context);
                    break;
                case 3:
                    dateStr = TimeFormatter.formatYearMonth(timeStamp, context);
                    break;
            }
        }
        return dateStr;
    }

    private void setXAxis(ArrayList<Long> xVals, List<BodyFat> bodyFats, ArrayList<String> infoIds) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.b(true);
        xAxis.c(true);
        xAxis.d(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(35f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.f(false);
        // With fewer than 5 points, one label per point is asked for; otherwise 7.
        if (xVals.size() < 5) {
            xAxis.setLabelCount(xVals.size());
        } else {
            xAxis.setLabelCount(7);
        }
        // Granularity 1 keeps labels on whole indexes, which is what the formatter below maps back
        // to timestamps.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is truncated to a point index and looked up in xVals; negative or
                // out-of-range values get an empty label.
                if (value >= 0) {
                    int index = (int) value;
                    try {
                        if (index < xVals.size()) {
                            if (xVals.size() > 0) {
                                index = index % xVals.size();
                                long timeStamp = xVals.get(index);
                                return convertDate(timeStamp, dateType);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                } else {
                    return "";
                }
            }
        });
        xAxis.g(false);
    }

    private void setYAxis() {
        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.g(true);
        // The bounds come from loadLocalData, so they include the padding and, for weight, the
        // target.
        yAxisLeft.setAxisMaximum((float) maxValue);
        yAxisLeft.setAxisMinimum((float) minValue);
        yAxisLeft.setLabelCount(7);
        yAxisLeft.setDrawLimitLinesBehindData(false);
        yAxisLeft.c(false);
        yAxisLeft.setTextSize(12f);
        yAxisLeft.i(0f);
        yAxisLeft.h(0f);
        yAxisLeft.setTextColor(ThemeColorUtils.getThemeColor(context));
        if (bType == 8) {
            yAxisLeft.b(15f);
        } else {
            yAxisLeft.b(5f);
        }
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same precision rules as the point labels, except that weight stays at one
                // decimal here.
                String str = String.format(Locale.UK, "%.1f", value);
                if (bType == 8 || bType == 13) {
                    str = String.format(Locale.UK, "%.0f", value);
                } else if (bType == 7 || bType == 5) {
                    str = String.format(Locale.UK, "%.2f", value);
                }
                Logger.log(" value = " + str);
                return str;
            }
        });
    }

    /**
     * 筛选时间选择
     */
    private void initDateSelect(TextView textView) {
        // Every tab is deselected and greyed, then only the given one is selected and drawn in the
        // theme color.
        tvDay.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        tvYear.setSelected(false);
        textView.setSelected(true);
        tvDay.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvWeek.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvMonth.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        tvYear.setTextColor(getResources().getColor(R.color.color_E4E4E4));
        textView.setTextColor(ThemeColorUtils.getThemeColor(textView.getContext()));
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one used when opening WeightCurveActivity in onViewClicked, and
        // the extra keys must match the ones put there.
        if (requestCode == CurveFragment.REQUESTCODE_CURVEACTIVITY && data != null) {
            // Extras come back from WeightCurveActivity under the same keys used in onViewClicked;
            // a missing extra defaults to 0 (weight, day).
            bType = data.getIntExtra("current_slect_item", 0);
            dateType = data.getIntExtra("current_slect_datetype", 0);
            try {
                // The child at index bType is checked and its handler called directly, which sets
                // bType from that button's id and sets mOffsetValue; an out-of-range index throws
                // and is caught.
                rgCurve.check(rgCurve.getChildAt(bType).getId());
                onCheckedChanged(rgCurve, rgCurve.getChildAt(bType).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tabs and data are refreshed afterwards, so the restored period is shown even if the
            // radio step failed.
            initDateSelects();
            loadSLData();
        }
    }

    /**
     * 选择项目方式
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known button sets the measurement code and its padding, then reloads; for example
        // BMR (8) pads by 100, visceral (6) by 1. Unknown ids change nothing.
        switch (checkedId) {
            case R.id.rb_bmi:
                bType = 2;
                mOffsetValue = 4;
                loadSLData();
                break;
            case R.id.rb_bmr:
                bType = 8;
                mOffsetValue = 100;
                loadSLData();
                break;
            case R.id.rb_bone:
                bType = 7;
                mOffsetValue = 2;
                loadSLData();
                break;
            case R.id.rb_fat:
                bType = 3;
                mOffsetValue = 5;
                loadSLData();
                break;
            case R.id.rb_heart:
                bType = 1;
                mOffsetValue = 5;
                loadSLData();
                break;
            case R.id.rb_moisturerate:
                bType = 4;
                mOffsetValue = 5;
                loadSLData();
                break;
            case R.id.rb_muscle:
                bType = 5;
                mOffsetValue = 4;
                loadSLData();
                break;
            case R.id.rb_protein:
                bType = 9;
                mOffsetValue = 10;
                loadSLData();
                break;
            case R.id.rb_visceral:
                bType = 6;
                mOffsetValue = 1;
                loadSLData();
                break;
            case R.id.rb_no_fat:
                bType = 11;
                mOffsetValue = 10;
                loadSLData();
                break;
            case R.id.rb_weight:
                bType = 0;
                mOffsetValue = 4;
                loadSLData();
                break;
            case R.id.rb_body_age:
                bType = 13;
                mOffsetValue = 10;
                loadSLData();
                break;
            case R.id.rb_sub_fat:
                bType = 10;
                mOffsetValue = 10;
                loadSLData();
                break;
            case R.id.rb_body_bone:
                bType = 12;
                mOffsetValue = 10;
                loadSLData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * 重新显示时刷新。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so it is called here to get the same
        // refresh.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public String onValueFormat(Entry entry) {
        // Marker text depends on the current bType, so it is delegated with that code.
        return CurveDataHelper.formatMarkerValue(getContext(), entry, bType);
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {
        // Only these three messages trigger a reload, 300 ms later on mHandler; every other string
        // is ignored.
        if (type.equals("WEIGHT_UNIT_SWITCH") || type.equals("UPDATE_ADD_DELETE_USER") || type.equals("REFRESH_CURVE_DATA")) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSLData();
                }
            }, 300L);
        }
    }

    @OnClick({R.id.rl_weight_time, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_year, R.id.iv_screen_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                // Tab clicks set the shared period, highlight the tab and reload; week, month and
                // year also report a click code, while day does not.
                dateType = 0;
                initDateSelect(tvDay);
                loadSLData();
                break;
            case R.id.tv_week:
                dateType = 1;
                initDateSelect(tvWeek);
                loadSLData();
                clickEventCallBack("ST32");
                break;
            case R.id.tv_month:
                dateType = 2;
                initDateSelect(tvMonth);
                loadSLData();
                clickEventCallBack("ST33");
                break;
            case R.id.tv_year:
                dateType = 3;
                initDateSelect(tvYear);
                loadSLData();
                clickEventCallBack("ST34");
                break;
            case R.id.iv_screen_transfer:
                // The current measurement and period go to the full-screen activity, and
                // onActivityResult reads them back under the same keys.
                Intent intent = new Intent(getActivity(), WeightCurveActivity.class);
                intent.putExtra("current_slect_item", bType);
                intent.putExtra("current_slect_datetype", dateType);
                startActivityForResult(intent, CurveFragment.REQUESTCODE_CURVEACTIVITY);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                clickEventCallBack("ST35");
                break;
            default:
                break;
        }
    }

    /**
     * 显示日历选择弹窗
     */
    private void showDateSelectDialog() {
        // The app language is applied before the dialog is built so the calendar is shown in it.
        LocaleUtils.applyLanguage(WeightFormatter.getLanguage(context));

        dateSelectDialog = new CalendarDateDialog(getContext(), R.style.dialog);
        // 设置数据列表提供者
        dateSelectDialog.setDateListProvider(new CalendarDateDialog.DateListProvider() {

            // Supplies the dates that have records: the presenter's list when visiting, otherwise
            // the database records for the signed-in id. A ParseException stops the loop and keeps
            // the dates added so far.
            @Override
            public List<String> getDateList() {
                List<String> dateList = new ArrayList<>();
                List<BodyFat> bodyFats;
                if (isVisite) {
                    bodyFats = mPresenter.getBodyFats();
                } else {
                    bodyFats = DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid());
                }
                if (bodyFats != null && !bodyFats.isEmpty()) {
                    try {
                        for (BodyFat bodyFat : bodyFats) {
                            String time = CustomRangeMonthView.formatTime(bodyFat.getTimeStamp(), "yyyy-MM-dd");
                            dateList.add(time);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                return dateList;
            }
        });

        // 设置日期选择监听器
        dateSelectDialog.setOnRangeSelectListener(new CalendarDateDialog.RangeSelectListener() {
            @Override
            public void onRangeSelected(String singleDate, String rangeDate) {
                // An incomplete selection is ignored; otherwise a range query runs while the
                // dialog is open, so its result updates the confirm button's count.
                if (TextUtils.isEmpty(singleDate) || TextUtils.isEmpty(rangeDate)) {
                    return;
                }
                if (TextUtils.isEmpty(singleDate) || TextUtils.isEmpty(rangeDate)) {
                    return;
                }
                String startdate = DateFormatUtil.formatDateString(singleDate);
                String singleDates = DateFormatUtil.formatDateString(rangeDate);
                mPresenter.queryBodyFatByRange(startdate, singleDates, isVisite);
            }

            @Override
            public void onRangeConfirmed(String singleDate, String rangeDate) {
                // Confirming switches to range mode and stores the raw strings; setTextDate then
                // shows the range and queries it.
                dateType = -1;
                initDateSelects();
                startDate = singleDate;
                endDate = rangeDate;
                setTextDate();
            }
        });
        if (dateSelectDialog != null && !dateSelectDialog.isShowing()) {
            // 显示日历弹窗
            dateSelectDialog.show();
        }
    }


    private void setTextDate() {
        // Both ends are needed; the label reads "start - end" and queryLocalData takes the range
        // branch because dateType is now -1.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        String singleDate = DateFormatUtil.formatDateString(startDate);
        String rangeDate = DateFormatUtil.formatDateString(endDate);
        if (curve_id_weight_date != null) {
            curve_id_weight_date.setText(String.format("%s - %s", singleDate, rangeDate));
        }
        queryLocalData();
    }


    @Override
    public void onQueryBodyFatSuccess(@NotNull ArrayList<BodyFat> data) {
        // A query result goes straight to the chart.
        loadLocalData(data);
    }

    /**
     * 时间筛选返回结果，确定按钮的数据更新
     */
    @Override
    public void onGetSelectDataSuccess(ArrayList<BodyFat> fats) {
        //用于更新已经打开的筛选按钮的数据
        if (dateSelectDialog != null && dateSelectDialog.isShowing()) {
            // While the dialog is showing, a result only updates the record count on its confirm
            // button; once it is closed, the result is drawn on the chart.
            if (fats != null && !fats.isEmpty()) {
                dateSelectDialog.updateConfirmButton(fats.size());
            } else {
                dateSelectDialog.updateConfirmButton(0);
            }
        } else {
            loadLocalData(fats);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed only while the activity is still alive, so it does not outlive
        // the fragment's view.
        if (dateSelectDialog != null && dateSelectDialog.isShowing() && getActivity() != null
                && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            dateSelectDialog.dismiss();
        }
        super.onDestroyView();
    }
}

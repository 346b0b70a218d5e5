/*
 * Draws a bar of coloured segments, one per BMIEntity, and slides a thumb image along it to mark a
 * reading. Optional rows of boundary values and segment names can sit beside the bar. The
 * constructor inflates the layout and finds the child views. bindData fills the colour array, the
 * weights list and the text rows, then posts a task that places the thumb once the bar has a real
 * width. computeOffset turns the reading into a pixel position from the weights bindData stored,
 * so it only gives a useful answer after bindData.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BMIEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.FloatFormatter;
import unnamed.Logger;
import unnamed.StoneWeightValue;
import unnamed.WeightFormatter;

public class SlideLineBarView2 extends RelativeLayout{

    public Context context;
    /**
     * Boundary values copied from each entity's wight by bindData, in list order. computeOffset
     * reads them as the right edges of the segments.
     */
    public List<Double> weights = new ArrayList<>();
    /**
     * Pixel width of the most recently measured value label, written by createValueView. bindData
     * shifts the value row by half of it, so labels that are right-aligned in their slots end up
     * centred on the segment boundaries.
     */
    public int textOffset = 0;
    public LinearLayout valueLayout;
    public LinearLayout nameLayout;
    /**
     * Used only to measure label widths for textOffset.
     */
    public Paint paint;
    /**
     * Decides whether bindData builds the value and name rows at all; it also sets their
     * visibility through setShowTipText.
     */
    public boolean showTipText = false;
    /**
     * The reading divided by the last entity's value, clamped to 0..1 in the posted task. When it
     * is zero, a thumb past the right bound is pinned left instead of right.
     */
    public float weightProgress = 0;
    public LinearProgressView linearProgressView;
    public ImageView thumbImage;

    /**
     * Supplies the weight unit used for labels when state is 1. It is set after initViews, so it
     * is only read later, inside bindData.
     */
    public AppPreferences unitManager;

    /**
     * Only toggles visibility. The rows themselves are built in bindData, so set this before
     * binding or the rows stay empty.
     */
    public void setShowTipText(boolean showTipText) {
        this.showTipText = showTipText;
        valueLayout.setVisibility(showTipText ? View.VISIBLE : View.GONE);
        nameLayout.setVisibility(showTipText ? View.VISIBLE : View.GONE);
    }

    public void setThumbImage(int resourceId) {
        this.thumbImage.setImageResource(resourceId);
    }

    public SlideLineBarView2(Context context) {
        this(context,null);
    }

    public SlideLineBarView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates its layout and gets the
     * preferences instance.
     */
    public SlideLineBarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews(context);
        unitManager = AppPreferences.initInstance(context);
    }

    public final void initViews(Context context) {
        // With attachToRoot true the layout becomes children of this view, and the returned root
        // is this view, so the lookups below find the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_slide_line_layout_2,this, true);
        if (view!=null) {
            valueLayout = (LinearLayout) view.findViewById(R.id.bmiValueLayout);
            nameLayout = (LinearLayout) view.findViewById(R.id.bmiNameLayout);
            linearProgressView = (LinearProgressView) view.findViewById(R.id.linearProgressView);
            thumbImage= (ImageView) view.findViewById(R.id.thumbImage);
        }

        paint=new Paint();
    }

    /**
     * params is the reading to mark and state picks the label format. A null list leaves the view
     * as it was.
     */
    public void bindData(ArrayList<BMIEntity> entityList,double params,int state) {
        if (entityList!=null){
            // One colour per entity, handed to the progress view so segment i takes the colour of
            // entity i.
            int[] colors = new int[entityList.size()];
            valueLayout.removeAllViews();
            nameLayout.removeAllViews();
            for (int i=0;i<entityList.size();i++){
                colors[i]=entityList.get(i).bmiColor;
            }
            // Cleared first so a repeated bindData replaces the boundaries instead of appending to
            // them.
            weights.clear();
            for (int i = 0; i < entityList.size(); i++) {
                BMIEntity entity=entityList.get(i);
                weights.add(entity.wight);
                if (entity!=null){
                    if (showTipText) {
                        if (i < entityList.size()) {
                            // Weight 1 gives every label an equal slot, matching the equal-width
                            // segments computeOffset assumes.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.gravity=Gravity.CENTER;
                            layoutParams.weight=1;
                            String value;
                            // State 0 gives one decimal, 1 the weight in the user's unit, 2 a
                            // percent, 3 Kcal and 4 no decimals; any other state gives one
                            // decimal. Locale.UK keeps a dot as the decimal separator, so 18.5
                            // becomes "18.5", or "18.5%" for state 2.
                            switch (state){
                                case 0:
                                    value= String.format(Locale.UK, "%.1f", entity.wight);
                                    break;
                                case 1:
                                    // Unit 0 keeps kilograms and 1 converts to pounds. Unit 3
                                    // builds a stone value, and any other unit converts with
                                    // kgToJin.
                                    int type = unitManager.getWeightUnit();
                                    if (type == 0) {
                                        value= String.format(Locale.UK, "%.1f", entity.wight)+ "kg";
                                    } else if (type == 1) {
                                        value= String.valueOf(FloatFormatter.kgToLb((float) entity.wight) + "lb");
                                    } else if (type == 3) {
                                        StoneWeightValue stoneWeightValue = new StoneWeightValue(entity.wight);
                                        value=stoneWeightValue.toString();
                                    } else {
                                        value=String.valueOf(FloatFormatter.kgToJin((float) entity.wight)+"斤");
                                    }
                                    break;
                                case 2:
                                    value=String.format(Locale.UK, "%.1f", entity.wight)+"%";
                                    break;
                                case 3:
                                    value=String.format(Locale.UK, "%.1f", entity.wight)+"Kcal";
                                    break;
                                case 4:
                                    value=String.format(Locale.UK, "%.0f", entity.wight);
                                    break;
                                default:
                                    value=String.format(Locale.UK, "%.1f", entity.wight);
                                    break;
                            }
                            // The last entity's label is created blank but still takes a slot.
                            // textOffset is therefore measured only on the earlier labels, so it
                            // ends up as the width of the second-to-last one.
                            if (i == entityList.size() - 1) {
                                valueLayout.addView(createValueView(layoutParams, value, true));
                            } else {
                                valueLayout.addView(createValueView(layoutParams, value, false));
                            }
                        }
                        // Names are added whether or not the entity is the last, so there is one
                        // name per segment.
                        nameLayout.addView(createNameView(entityList.size(), String.valueOf(entity.bmiName)));
                    }
                    // Only the last entity's value is used for the progress fraction.
                    if (i==entityList.size()-1) {
                        if (entity.wight>0) {
                            // The reading as a fraction of the last entry's value. For
                            // example, 30 against 40 gives 0.75.
                            weightProgress = (float) (params / entity.wight);

                        } else {
                            weightProgress=0;
                        }
                    }

                }
            }
            // Integer division halves the measured width; for example a 25 px label shifts the row
            // 12 px.
            valueLayout.setTranslationX(textOffset/2);
            linearProgressView.setColors(colors);
            // Posted so it runs after layout; before then getWidth returns 0 and every offset
            // would be 0.
            linearProgressView.post(new Runnable() {
                @Override
                public void run() {

                    // Clamping keeps the fraction in 0..1, so a reading of 50 against a last value
                    // of 40 gives 1 rather than 1.25.
                    weightProgress = Math.max(0, weightProgress);
                    weightProgress = Math.min(1, weightProgress);

                    Logger.debug("***weightProgress***" + weightProgress + "***linearProgressView.getWidth()***" + linearProgressView.getWidth());

                    int width = linearProgressView.getWidth();
                    // Uses the reading itself, not weightProgress, so the thumb follows the
                    // segment boundaries rather than a straight fraction of the width.
                    double offset = computeOffset(width,params);
                    Logger.debug("*****偏移量****" + (float) offset);

                    int randomWidth=thumbImage.getWidth();
                    Logger.debug("****笑脸的宽度****"+randomWidth);
                    // The thumb is centred on the offset while there is room for it. It is pinned
                    // to the left edge when the offset is within half its width. Otherwise it is
                    // pinned to the right edge. For example, width 300 and thumb 40 give
                    // translation 130 for offset 150, while offset 290 pins it at 260.
                    float t= (float) offset - randomWidth / 2;
                    if (offset >= randomWidth / 2 && offset <= width - randomWidth / 2) {
                        thumbImage.setTranslationX(t);
                    } else if (offset < randomWidth / 2) {
                        thumbImage.setTranslationX(0);
                    } else {
                        // Reached when the offset is beyond width minus half the thumb. A zero
                        // progress, from a non-positive reading or last value, sends the thumb to
                        // the left edge instead.
                        if (weightProgress == 0) {
                            thumbImage.setTranslationX(0);
                        } else {
                            thumbImage.setTranslationX(width - randomWidth);
                        }
                    }
                    requestLayout();
                }
            });
        }
    }

    /**
     * 初始化值view
     * @param layoutParams layoutParams
     * @param text         数据
     * @param isShow       是否显示数据
     * @return TextView
     */
    public final TextView createValueView(LinearLayout.LayoutParams layoutParams, String text, boolean isShow) {
        // Labels use END gravity, so each sits against the right end of its slot, which lies on
        // the segment boundary. A true isShow produces a blank label and skips measuring. A false
        // isShow sets the text and overwrites textOffset with its width. A null text leaves the
        // label empty and textOffset unchanged.
        Logger.debug("***text-->" + text + "***isShow-->" + isShow);
        TextView valueTextView = new TextView(getContext());
        valueTextView.setGravity(Gravity.END);
        valueTextView.setTextColor(Color.parseColor("#999999"));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        if (layoutParams != null) {
            valueTextView.setLayoutParams(layoutParams);
        }
        if (text != null) {
            if (!isShow) {
                valueTextView.setText("" + text);
                // getTextSize returns pixels, so the paint measures in the same pixels used for
                // the translation.
                float size = valueTextView.getTextSize();
                paint.setTextSize(size);
                textOffset = (int) paint.measureText(text, 0, text.length());
            }else {
                valueTextView.setText("");
            }
        }
        return valueTextView;
    }

    /**
     * 初始化name view
     *
     * @return TextView
     */
    public final TextView createNameView( int count,String name) {
        // Each name takes an equal share of the row through weight 1 and wraps to at most three
        // lines. With six or more entities and a German, Spanish or Italian language, the text
        // drops to 7sp; otherwise it is 10sp. For example, five entities in German stay at 10sp.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#999999"));
        // The language lookup runs up to three times per call, once per comparison that is
        // reached.
        if (count>=6 && (WeightFormatter.getLanguage(context).equalsIgnoreCase("de")
                || WeightFormatter.getLanguage(context).equalsIgnoreCase("es")
                || WeightFormatter.getLanguage(context).equalsIgnoreCase("it"))) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        }
        textView.setMaxLines(3);
        LinearLayout.LayoutParams layoutParamsBar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsBar.weight=1;
        textView.setLayoutParams(layoutParamsBar);
        if (name != null) {
            textView.setText("" + name);
        }
        return textView;
    }

    /**
     * 计算出offset
     *
     * @return offset
     */
    public final double computeOffset(int width, double param) {
        // Splits the width into equal segments, one per weight, and interpolates linearly inside
        // the segment the reading falls in. The first segment starts at 0, and each later one runs
        // from the previous weight to its own. For example, weights 18.5, 24, 28 and 40 with width
        // 400 give segments of 100. A reading of 26 falls in the third segment and maps to 200 +
        // 100 / 4 * 2 = 250.
        Logger.debug("***计算出偏移量**width-->" + width+"**param-->"+param);
        double offset = 0;
        double trans1 = 0;

        double value1=0;
        double value2=0;
        double value3=0;
        double value4=0;
        double value5=0;
        double value6=0;

        // Only two to six weights are handled; any other count leaves offset at 0, which puts the
        // thumb at the left edge.
        switch (weights.size()) {
            case 2:
                value1 = weights.get(0);
                value2 = weights.get(1);
                Logger.debug("***value2***"+value2);
                // width / 2 and the other width / n terms are integer divisions, so width 301
                // split in three gives 100, and the last pixel is never reached by segment starts.
                if (param < value1) {
                    // With two weights the first half covers 0 up to the first value. For example,
                    // weights 10 and 20 with width 200 map a reading of 5 to 100 / 10 * 5 = 50.
                    trans1=width/2;
                    offset = trans1 / value1 * param;
                    Logger.debug("***trans1***" + offset);
                } else {
                    // Above the first value, the reading is scaled against the second value over
                    // the whole width, not just the second half, and capped at width. For example,
                    // 15 with weights 10 and 20 and width 200 gives 150.
                    offset = param / value2 * width;
                    if (param >= value2) {
                        offset = width;
                    }
                    Logger.debug("***trans2***" + offset);
                }
                break;
            case 3:
                value1 = weights.get(0);
                value2 = weights.get(1);
                value3 = weights.get(2);
                if (param < value1) {
                    trans1 = width / 3;
                    offset = trans1 / value1 * param;
                    Logger.debug("***trans1***" + offset);
                } else if (param >= value1 && param < value2) {
                    trans1 = width / 3;
                    offset = trans1 + trans1 / (value2 - value1) * (param - value1);
                    Logger.debug("***trans222***" + offset);
                } else {
                    trans1 = width / 3;
                    offset = trans1 * 2 + trans1 / (value3 - value2) * (param - value2);
                    Logger.debug("***trans222***" + offset);
                }
                break;
            case 4:
                value1 = weights.get(0);
                value2 = weights.get(1);
                value3 = weights.get(2);
                value4 = weights.get(3);
                if (param < value1) {
                    trans1 = width / 4;
                    offset = trans1 / value1 * param;
                    Logger.debug("***trans1***" + offset);
                } else if (param >= value1 && param < value2) {
                    trans1 = width / 4;
                    offset = trans1 + trans1 / (value2 - value1) * (param - value1);
                    Logger.debug("***trans2***" + offset);
                } else if (param >= value2 && param < value3) {
                    trans1 = width / 4;
                    offset = trans1 * 2 + trans1 / (value3 - value2) * (param - value2);
                    Logger.debug("***trans3***" + offset);
                } else {
                    trans1 = width / 4;
                    // Readings above the last weight are extrapolated past the width. For example,
                    // weights 18.5, 24, 28 and 40 with width 400 map a reading of 52 to 300 + 100
                    // / 12 * 24 = 500. The posted task then pins the thumb to the right.
                    offset = trans1 * 3 + trans1 / (value4 - value3) * (param - value3);
                    Logger.debug("***trans4***" + offset);
                }
                break;
            case 5:
                value1 = weights.get(0);
                value2 = weights.get(1);
                value3 = weights.get(2);
                value4 = weights.get(3);
                value5 = weights.get(4);
                if (param < value1) {
                    // Five weights follow the same pattern as four, with each segment a fifth of
                    // the width.
                    trans1 = width / 5;
                    offset = trans1 / value1 * param;
                    Logger.debug("***trans5***" + offset);
                } else if (param >= value1 && param < value2) {
                    trans1 = width / 5;
                    offset = trans1 + trans1 / (value2 - value1) * (param - value1);
                    Logger.debug("***trans5***" + offset);
                } else if (param >= value2 && param < value3) {
                    trans1 = width / 5;
                    offset = trans1 * 2 + trans1 / (value3 - value2) * (param - value2);
                    Logger.debug("***trans***" + offset);
                } else if (param >= value3 && param < value4) {
                    trans1 = width / 5;
                    offset = trans1 * 3 + trans1 / (value4 - value3) * (param - value3);
                    Logger.debug("***trans5***" + offset);
                } else {
                    trans1 = width / 5;
                    offset = trans1 * 4 + trans1 / (value5 - value4) * (param - value4);
                    Logger.debug("***trans5***" + offset);
                }
                break;
            case 6:
                value1 = weights.get(0);
                value2 = weights.get(1);
                value3 = weights.get(2);
                value4 = weights.get(3);
                value5 = weights.get(4);
                value6 = weights.get(5);
                if (param < value1) {
                    // Six weights follow the same pattern, with each segment a sixth of the width.
                    trans1 = width / 6;
                    offset = trans1 / value1 * param;
                    Logger.debug("***trans6***" + offset);
                } else if (param >= value1 && param < value2) {
                    trans1 = width / 6;
                    offset = trans1 + trans1 / (value2 - value1) * (param - value1);
                    Logger.debug("***trans5***" + offset);
                } else if (param >= value2 && param < value3) {
                    trans1 = width / 6;
                    offset = trans1 * 2 + trans1 / (value3 - value2) * (param - value2);
                    Logger.debug("***trans***" + offset);
                } else if (param >= value3 && param < value4) {
                    trans1 = width / 6;
                    offset = trans1 * 3 + trans1 / (value4 - value3) * (param - value3);
                    Logger.debug("***trans5***" + offset);
                } else if (param >= value4 && param < value5) {
                    trans1 = width / 6;
                    offset = trans1 * 4 + trans1 / (value5 - value4) * (param - value4);
                    Logger.debug("***trans5***" + offset);
                } else {
                    // The last segment also takes readings at or above the sixth value.
                    trans1 = width / 6;
                    offset = trans1 * 5 + trans1 / (value6 - value5) * (param - value5);
                    Logger.debug("***trans5***" + offset);
                }
                break;
        }
        Logger.debug("***value1***" + value1 + "***value2:" + value2 + "***value3***" + value3 + "***value4***" + value4 + "***value5***" + value5);
        // The caller centres the thumb on this value and clamps it to the bar's ends.
        return offset;
    }


}

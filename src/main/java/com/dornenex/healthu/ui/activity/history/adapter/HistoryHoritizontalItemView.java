/*
 * Inflates a title, value and unit row into this FrameLayout and keeps its three TextViews. Each
 * constructor leads to initView, which inflates the layout and finds the child views first, then
 * reads optional starting texts from the NormItemView styled attributes. The setters then replace
 * the text on those same views, so they work only after initView has run.
 */
package com.dornenex.healthu.ui.activity.history.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dornenex.healthu.R;

public class HistoryHoritizontalItemView extends FrameLayout {

    /**
     * These fields are assigned by initView from the inflated layout and stay null until then, so
     * every setter below depends on a constructor having run.
     */
    public TextView titleView;
    public TextView valueView;
    public TextView unitView;

    /**
     * This constructor passes a null attribute set, so initView finds no attributes and keeps
     * whatever text the layout itself defines.
     */
    public HistoryHoritizontalItemView(@NonNull Context context) {
        this(context, null);
    }

    public HistoryHoritizontalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryHoritizontalItemView(@NonNull Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    /**
     * This constructor can only be called on API 21 and above, because the four-argument
     * FrameLayout constructor exists only there; it passes defStyleRes on to the attribute lookup.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HistoryHoritizontalItemView(@NonNull Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The layout is inflated with attachToRoot set to true, which adds its views as children of
     * this FrameLayout; that is why findViewById on this view can find them.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        LayoutInflater.from(context).inflate(R.layout.history_horitizontal_item_norm, this, true);
        titleView = (TextView) findViewById(R.id.norm_item_id_title);
        valueView = (TextView) findViewById(R.id.norm_item_id_value);
        unitView = (TextView) findViewById(R.id.norm_item_id_unit);

        // attributes are read by their index within R.styleable.NormItemView
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormItemView,
                defStyleAttr, defStyleRes);
        // Index 1 holds the value and index 2 the unit, so the order of these reads does not
        // matter. recycle has to come after the last read, because the array is returned to a
        // pool.
        String titleText = array.getString(0);
        String unitText = array.getString(2);
        String valueText = array.getString(1);
        array.recycle();

        // A missing attribute comes back as null, and in that case the text set by the layout is
        // kept.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (unitText != null) {
            unitView.setText(unitText);
        }

        if (valueText != null) {
            valueView.setText(valueText);
        }

    }

    /**
     * The int is passed to TextView.setTextSize(float), which treats the number as scaled pixels
     * (sp).
     */
    public void setTextSize(int textSize) {
        valueView.setTextSize(textSize);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setUnit(String text) {
        unitView.setText(text);
    }

    public void setValue(String text) {
        valueView.setText(text);
    }

    /**
     * These overloads take string resource ids, which TextView.setText(int) looks up, so a plain
     * number passed here is not shown as text.
     */
    public void setTitle(int resTitle) {
        titleView.setText(resTitle);
    }

    public void setUnit(int resUnit) {
        unitView.setText(resUnit);
    }

    public void setValue(int resValue) {
        valueView.setText(resValue);
    }
}

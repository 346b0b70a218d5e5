/*
 * Draws the chart's highlight bubble as a single code-built TextView. Each time a point is picked,
 * the text comes from the listener, or from the raw y value when no listener is set. The
 * background is then rebuilt in the theme colour, and the base MarkerView places the bubble.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import unnamed.DensityUtil;
import unnamed.ThemeColorUtils;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The bubble over a picked point of the curve: the text its OnValueFormatListener gives for the
 * point, on the theme colour.
 */
public class CustomMarkerView extends MarkerView {
    /**
     * Built in code rather than inflated, and added as this marker's only child.
     */
    private final TextView tvContent;
    private OnValueFormatListener listener;

    public CustomMarkerView(Context context) {
        super(context);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(12);
        int pad = DensityUtil.dp2px(context, 6);
        // The top and bottom padding are half the side padding, so the bubble is wider than it is
        // tall.
        tvContent.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tvContent);
    }

    public void setOnValueFormatListener(OnValueFormatListener listener) {
        this.listener = listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // With no listener, a y of 72.5f shows as "72.5".
        tvContent.setText(listener != null ? listener.onValueFormat(e) : String.valueOf(e.getY()));
        GradientDrawable background = new GradientDrawable();
        // The drawable is rebuilt on every refresh, so the bubble follows the current theme
        // colour.
        background.setColor(ThemeColorUtils.getThemeColor(getContext()));
        background.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
        tvContent.setBackground(background);
        // Runs last because the base class measures and lays out the marker, and that must see the
        // new text.
        super.refreshContent(e, highlight);
    }

    public interface OnValueFormatListener {
        String onValueFormat(Entry entry);
    }
}

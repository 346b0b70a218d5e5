// Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    public final List<Entry> entries;
    public final String label;
    public Mode mode = Mode.LINEAR;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public int color = Color.rgb(140, 234, 255);
    public int circleColor = Color.rgb(140, 234, 255);
    public int valueTextColor = Color.BLACK;
    public int highlightColor = Color.rgb(255, 187, 115);
    public int fillColor = Color.rgb(140, 234, 255);
    public Drawable fillDrawable;
    /** Widths and sizes in dp. */
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public float valueTextSize = 10f;
    public float highlightLineWidth = 0.5f;
    public float formLineWidth = 1f;
    public float formSize = 8f;
    public float[] highlightDash;
    public boolean drawValues = true;
    public boolean drawIcons = true;
    public boolean drawFilled;
    public boolean drawCircleHole = true;
    public boolean drawHorizontalHighlight = true;
    public boolean drawVerticalHighlight = true;
    public ValueFormatter valueFormatter;
    public Typeface valueTypeface;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            max = Math.max(max, e.getX());
        }
        return max;
    }

    /** Draws the highlight lines dashed: dash length, gap and phase in dp. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Value label text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Fills the area below the line with this drawable. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    /** Whether value labels are drawn. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Whether entry icons are drawn. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    /** Highlight line width in dp. */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    /** Whether the highlight draws a horizontal line. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    /** Legend form size in dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    /** Whether the highlight draws a vertical line. */
    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    /** Legend form line width in dp. */
    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    /** Whether the area below the line is filled. */
    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** Whether the point circles have a hole. */
    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** Point circle radius in dp. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    /** Fills the area below the line with this colour. */
    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    /** Line colour. */
    public void setColor(int color) {
        this.color = color;
    }
}

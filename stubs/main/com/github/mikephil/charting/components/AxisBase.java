// Stand-in for MPAndroidChart's AxisBase: what the x and y axes share.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** What the x and y axes share: labels, grid lines, axis line, limit lines and a fixed range. */
public abstract class AxisBase extends ComponentBase {
    public final List<LimitLine> limitLines = new ArrayList<>();
    public boolean limitLinesBehindData;
    public ValueFormatter formatter = new ValueFormatter();
    public int labelCount = 6;
    public float granularity;
    public float[] gridDash;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean customMax;
    public boolean customMin;
    public float axisMax;
    public float axisMin;

    /** Removes all limit lines. */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /** Adds a limit line. */
    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** Whether limit lines are drawn behind the data rather than over it. */
    public void setDrawLimitLinesBehindData(boolean behind) {
        limitLinesBehindData = behind;
    }

    /** Formatter of the axis labels. */
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter == null ? new ValueFormatter() : formatter;
    }

    /** How many labels at most, 2 to 25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** Label text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    /** Label text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Draws the grid lines dashed: dash length, gap and phase in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** Fixed top of the axis. */
    public void setAxisMaximum(float max) {
        customMax = true;
        axisMax = max;
    }

    /** Fixed bottom of the axis. */
    public void setAxisMinimum(float min) {
        customMin = true;
        axisMin = min;
    }

    public void b(boolean enabled) {
        drawLabels = enabled;
    }

    public void c(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void d(boolean enabled) {
        drawGridLines = enabled;
    }
}

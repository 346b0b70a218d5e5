// Stand-in for MPAndroidChart's LimitLine: a horizontal line at a value, with a label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public final float limit;
    public final String label;
    /** Line width in dp. */
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    public float[] dash;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(12f, width));
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /** Draws the line dashed: dash length, gap and phase in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}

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
    public void a(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Value label text size in dp. */
    public void a(float size) {
        valueTextSize = size;
    }

    public void a(Mode mode) {
        this.mode = mode;
    }

    /** Fills the area below the line with this drawable. */
    public void a(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void a(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    /** Whether value labels are drawn. */
    public void a(boolean enabled) {
        drawValues = enabled;
    }

    /** Whether entry icons are drawn. */
    public void b(boolean enabled) {
        drawIcons = enabled;
    }

    /** Highlight line width in dp. */
    public void c(float width) {
        highlightLineWidth = width;
    }

    /** Whether the highlight draws a horizontal line. */
    public void c(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    /** Legend form size in dp. */
    public void d(float size) {
        formSize = size;
    }

    /** Whether the highlight draws a vertical line. */
    public void d(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    /** Legend form line width in dp. */
    public void e(float width) {
        formLineWidth = width;
    }

    /** Whether the area below the line is filled. */
    public void e(boolean enabled) {
        drawFilled = enabled;
    }

    /** Line width in dp. */
    public void f(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void f(int color) {
        circleColor = color;
    }

    /** Whether the point circles have a hole. */
    public void f(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** Point circle radius in dp. */
    public void g(float radius) {
        circleRadius = radius;
    }

    public void g(int color) {
        valueTextColor = color;
    }

    public void h(int color) {
        highlightColor = color;
    }

    /** Fills the area below the line with this colour. */
    public void i(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    /** Line colour. */
    public void j(int color) {
        this.color = color;
    }
}

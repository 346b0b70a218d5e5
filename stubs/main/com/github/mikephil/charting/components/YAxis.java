// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public final AxisDependency dependency;
    public boolean drawTopLabel = true;
    /** Room above the highest and below the lowest value, in percent of the range. */
    public float spaceTop = 10f;
    public float spaceBottom = 10f;
    /** Gap between the labels and the chart, in dp. */
    public float xOffset = 5f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** Whether the topmost label is drawn. */
    public void g(boolean enabled) {
        drawTopLabel = enabled;
    }

    public void i(float percent) {
        spaceTop = percent;
    }

    public void h(float percent) {
        spaceBottom = percent;
    }

    public void b(float dp) {
        xOffset = dp;
    }
}

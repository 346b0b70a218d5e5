// Stand-in for MPAndroidChart's Highlight: a point picked on the chart.
package com.github.mikephil.charting.highlight;

/** A point picked on the chart: its x and y, and the data set it belongs to. */
public class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}

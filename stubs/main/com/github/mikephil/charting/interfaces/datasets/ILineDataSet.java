// Stand-in for MPAndroidChart's ILineDataSet: a data set a line chart can draw.
package com.github.mikephil.charting.interfaces.datasets;

/** A data set that a line chart can draw (LineDataSet). */
public interface ILineDataSet {
}

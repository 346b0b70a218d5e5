// Stand-in for MPAndroidChart's ViewPortHandler: how far the chart is zoomed in along x.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    public float scaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;

    /** Takes the x zoom of the matrix, redrawing the chart when asked. */
    public void refresh(Matrix matrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        matrix.getValues(values);
        scaleX = Math.max(1f, Math.min(maxScaleX, values[Matrix.MSCALE_X]));
        if (invalidate) {
            chart.invalidate();
        }
    }

    /** The largest x zoom. */
    public void j(float max) {
        maxScaleX = max;
        scaleX = Math.max(1f, Math.min(maxScaleX, scaleX));
    }
}

// Stand-in for MPAndroidChart's ChartData: the data sets of a chart.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart; the setters apply to every set it holds. */
public class ChartData<T extends ILineDataSet> {
    public final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    /** The data sets. */
    public List<T> getDataSets() {
        return dataSets;
    }

    /** Typeface of the value labels. */
    public void setValueTypeface(Typeface typeface) {
        for (T set : dataSets) {
            ((LineDataSet) set).valueTypeface = typeface;
        }
    }

    /** Text size of the value labels, in dp. */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            ((LineDataSet) set).setValueTextSize(size);
        }
    }

    /** Whether value labels are drawn. */
    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            ((LineDataSet) set).setDrawValues(enabled);
        }
    }

    /** Formatter of the value labels. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            ((LineDataSet) set).valueFormatter = formatter;
        }
    }

    /** The largest x of all sets (0 when empty). */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            max = Math.max(max, ((LineDataSet) set).getXMax());
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** Number of points in all sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += ((LineDataSet) set).entries.size();
        }
        return count;
    }
}

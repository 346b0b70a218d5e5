// Stand-in for MPAndroidChart's OnChartValueSelectedListener, under the name the first commit gives it.
package unnamed;

import com.github.mikephil.charting.data.Entry;

/** Told when a tap on the chart picks a point, or picks none. */
public interface id {
    void onValueSelected(Entry e, ec h);

    void onNothingSelected();
}

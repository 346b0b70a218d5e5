// Stand-in for MPAndroidChart's OnChartValueSelectedListener, under the name the first commit gives it.
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a tap on the chart picks a point, or picks none. */
public interface id {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

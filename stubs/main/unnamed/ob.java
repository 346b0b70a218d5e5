// Stand-in for MPAndroidChart's LineData, under the name the first commit gives it.
package unnamed;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** The data of a line chart: one or more line data sets. */
public class ob extends mb<ILineDataSet> {
    public ob(ILineDataSet... sets) {
        super(sets);
    }
}

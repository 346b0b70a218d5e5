// Stand-in for MPAndroidChart's LineData, under the name the first commit gives it.
package unnamed;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.ChartData;

/** The data of a line chart: one or more line data sets. */
public class ob extends ChartData<ILineDataSet> {
    public ob(ILineDataSet... sets) {
        super(sets);
    }
}

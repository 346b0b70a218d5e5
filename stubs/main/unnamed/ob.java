// Stand-in for MPAndroidChart's LineData, under the name the first commit gives it.
package unnamed;

/** The data of a line chart: one or more line data sets. */
public class ob extends mb<yc> {
    public ob(yc... sets) {
        super(sets);
    }
}

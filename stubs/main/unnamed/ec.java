// Stand-in for MPAndroidChart's Highlight, under the name the first commit gives it.
package unnamed;

/** A point picked on the chart: its x and y, and the data set it belongs to. */
public class ec {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public ec(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}

// Stand-in for MPAndroidChart's ILineDataSet, under the name the first commit gives it.
package unnamed;

/** A data set that a line chart can draw (LineDataSet). */
public interface yc {
}

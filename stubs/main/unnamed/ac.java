// Stand-in for MPAndroidChart's value formatter, under the name the first commit gives it.
package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns a point or an axis position into its label. Both are meant to be overridden; a point falls
 * back to its y value.
 */
public class ac {
    /** The label drawn at a point. */
    public String a(Entry entry) {
        return a(entry.c());
    }

    /** The label of an axis position or value. */
    public String a(float value) {
        return String.valueOf(value);
    }
}

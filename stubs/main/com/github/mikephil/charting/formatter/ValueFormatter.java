// Stand-in for MPAndroidChart's ValueFormatter (3.1.0): turns a point or an axis position into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns a point or an axis position into its label. Both are meant to be overridden; a point falls
 * back to its y value.
 */
public class ValueFormatter {
    /** The label drawn at a point. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    /** The label of an axis position or value. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

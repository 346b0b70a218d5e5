// Stand-in for MPAndroidChart's ComponentBase: what the chart's axes, legend and description share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    public boolean enabled = true;
    /** Text size in dp. */
    public float textSize = 10f;
    public int textColor = Color.DKGRAY;

    /** Whether the part is drawn. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

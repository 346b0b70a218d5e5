// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;
    public boolean avoidFirstLastClipping;
    public boolean centerLabels;
    /** Label rotation in degrees. */
    public float labelRotation;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Keeps the first and last label inside the chart. */
    public void f(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /** Puts the labels between the grid lines instead of on them. */
    public void g(boolean enabled) {
        centerLabels = enabled;
    }

    /** Rotates the labels by this many degrees. */
    public void setLabelRotationAngle(float degrees) {
        labelRotation = degrees;
    }
}

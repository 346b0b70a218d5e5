// Stand-in for MPAndroidChart's Legend: a colour square and the label of each data set, below the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

/*
 * Receiver for handler output: single or batched measurement results, live weight with signal
 * strength, and the state changes that setState reports.
 */
package com.dravanex.scale.measure;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

public interface DataCallback {
    void onScaleData(ScaleMeasuredBean qnScaleData);

    void onScaleDataList(List<ScaleMeasuredBean> data);

    void onWeightUpdate(double weightKg, double signalStrength);

    void onStatusChanged(int event);

}

package com.dravanex.scale.measure;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * Because it extends DataCallback, implementers must provide all four of its methods in addition
 * to onMeasured.
 */
public interface MeasureCallback extends DataCallback {

    /**
     * 实时体重信息
     *
     * @param isStablePound       是否稳定
     * @param isHeartRatePound    是否心率秤
     * @param isOverloadPound     是否超重
     * @param weight              体重
     * @param realTimeHeartRate   实时心率
     * @param isOnScalePound      是否在称上
     * @param result              扫描结果
     */
    void onMeasured(
            boolean isStablePound,
            boolean isHeartRatePound,
            boolean isOverloadPound,
            double weight,
            int realTimeHeartRate,
            boolean isOnScalePound,
            ScanResult result);

}

/*
 * Fallback evaluator with two levels: a value below 10 rates 1 and any other value rates 2, so a
 * BMI of 22 gives 2.
 */
package com.dravanex.scale.evaluator;

import com.dravanex.scale.model.BleScaleData;

public class DefaultEvaluator extends BaseEvaluator {
    @Override
    public int bodyfatLevel(BleScaleData data) {
        return data.getBodyfat() < 10 ? 1 : 2;
    }

    @Override
    public int bmiLevel(BleScaleData data) {
        return data.getBmi() < 10 ? 1 : 2;
    }
}

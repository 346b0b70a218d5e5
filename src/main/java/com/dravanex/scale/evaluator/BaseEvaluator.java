/*
 * Abstract rating of a BleScaleData reading into integer levels for body fat and BMI.
 */
package com.dravanex.scale.evaluator;

import com.dravanex.scale.model.BleScaleData;

public abstract class BaseEvaluator {
    /**
     * 脂肪等级评估
     */
    public abstract int bodyfatLevel(BleScaleData data);

    /**
     * bmi等级评估
     */
    public abstract int bmiLevel(BleScaleData data);

}

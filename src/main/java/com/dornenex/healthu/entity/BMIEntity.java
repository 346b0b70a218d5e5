package com.dornenex.healthu.entity;

/**
 * One band of a level bar: its upper bound, colour and name.
 */
public class BMIEntity {
    public String bmiName;
    public double wight;
    public int bmiColor;

    public BMIEntity(String bmiName, double wight, int bmiColor) {
        this.bmiName = bmiName;
        this.wight = wight;
        this.bmiColor = bmiColor;
    }
}

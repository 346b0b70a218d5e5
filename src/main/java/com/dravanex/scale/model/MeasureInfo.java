package com.dravanex.scale.model;

/**
 * Measurement settings a WSP scale is told about: the user index on the scale and the weight unit.
 */
public class MeasureInfo {

    public int userIndex;
    public int unit;

    public int getUserIndex() {
        return userIndex;
    }

    public int getUnit() {
        return unit;
    }
}

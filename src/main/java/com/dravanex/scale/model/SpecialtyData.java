package com.dravanex.scale.model;

/**
 * Extra body measurements (cm) a WSP scale is sent for its specialty algorithm.
 */
public class SpecialtyData {

    public double waistline;
    public double hipline;

    public double getWaistline() {
        return waistline;
    }

    public double getHipline() {
        return hipline;
    }
}

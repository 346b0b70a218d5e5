package com.ixrivio.device;

/**
 * One measured item of a ScaleData: its type id, name and value. valueType 0 is a decimal value,
 * 1 a whole number.
 */
public class ScaleItem {
    public String name;
    public int type;
    public double value;
    public int valueType;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}

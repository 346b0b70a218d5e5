package com.dornenex.healthu.entity;

/**
 * One row of the two-record comparison: the metric's name, its two values and the up/down icon
 * (a drawable id, 0 for none).
 */
public class PkItem {
    public String name;
    public String value;
    public String value2;
    public int type;

    public PkItem(String name, String value, String value2, int type) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public int getType() {
        return type;
    }
}

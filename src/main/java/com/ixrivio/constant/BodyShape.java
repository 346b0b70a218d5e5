/*
 * Lists body shape choices, each pairing a Chinese label with an int value from 0 (none chosen) to
 * 4, which getValue returns.
 */
package com.ixrivio.constant;

/**
 * 身体体型：SHAPE_NONE,SHAPE_SLIM,SHAPE_NORMAL,SHAPE_STRONG,SHAPE_PLIM
 */
public enum BodyShape {
    /**
     * 未选择
     */
    SHAPE_NONE("未选择体型", 0),
    /**
     * 纤瘦、苗条型
     */
    SHAPE_SLIM("纤瘦、苗条型", 1),
    /**
     * 匀称、标准型
     */
    SHAPE_NORMAL("匀称、标准型", 2),
    /**
     * 健美肌肉型
     */
    SHAPE_STRONG("健美肌肉型", 3),
    /**
     * 丰满、超重型
     */
    SHAPE_PLIM("丰满、超重型", 4);

    BodyShape(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String label;
    /**
     * Distinct for every constant, so it maps back to one shape.
     */
    public int value;

    public int getValue() {
        return value;
    }
}

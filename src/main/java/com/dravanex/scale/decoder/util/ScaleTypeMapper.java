package com.dravanex.scale.decoder.util;

/**
 * Maps between the type byte a broadcast scale sends / is sent and the SDK's scale-type codes,
 * which are the measure-mode bits 1, 2, 4, 8 (type byte 1..4). A sub type goes in the high part.
 */
public class ScaleTypeMapper {

    public static int toScaleType(int rawType) {
        return rawType >= 1 && rawType <= 4 ? 1 << (rawType - 1) : 1;
    }

    public static int toScaleType(int rawType, int subType) {
        return (subType << 8) | toScaleType(rawType);
    }

    public static int toAdvertiseType(int scaleType) {
        switch (scaleType & 0xFF) {
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                return 4;
            default:
                return 1;
        }
    }

    public static int toAdvertiseType(int scaleType, int subType) {
        return (subType << 4) | toAdvertiseType(scaleType);
    }
}

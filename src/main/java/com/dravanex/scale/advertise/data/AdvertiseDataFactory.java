package com.dravanex.scale.advertise.data;

import com.dravanex.scale.decoder.util.ScaleTypeMapper;

/**
 * The unit byte of the enhanced advertisement for a broadcast mode (the SDK's scale-type code;
 * 0 = default).
 */
public class AdvertiseDataFactory {

    public static int create(int broadcastMode) {
        return ScaleTypeMapper.toAdvertiseType(broadcastMode);
    }
}

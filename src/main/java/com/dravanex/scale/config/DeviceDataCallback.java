/*
 * Callback interface that hands a DeviceRecord to its implementer.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.DeviceRecord;

public interface DeviceDataCallback {
    void onResult(DeviceRecord record);
}

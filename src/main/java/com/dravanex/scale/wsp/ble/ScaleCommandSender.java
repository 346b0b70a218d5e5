/*
 * Contract for handing a scale command, as a ScaleRawData, to whatever sends it over Bluetooth.
 */
package com.dravanex.scale.wsp.ble;

import com.dravanex.scale.model.ScaleRawData;

public interface ScaleCommandSender {

    void enqueue(ScaleRawData rawData);

}

/*
 * Receives raw notification bytes together with the UUID of their service.
 */
package com.dravanex.scale.measure;

import java.util.UUID;

public interface NotifyCallback {
    void onNotify(UUID serviceUUID, byte[] data);
}

/*
 * Callback told when the link to a scale is established or lost.
 */
package com.dravanex.scale.measure;

public interface ConnectionCallback {
    void onConnected();
    void onDisconnected();
}

/*
 * Hook returning whether a device, given by mac, tag, method and device type, is accepted.
 */
package com.dravanex.scale.config;

import androidx.annotation.NonNull;

public interface ValidationCallback {
    boolean validate(@NonNull String mac, @NonNull String tag, int method, int deviceType);
}

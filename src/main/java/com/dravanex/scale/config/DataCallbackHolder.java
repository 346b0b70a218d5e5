/*
 * Process-wide holder for one DeviceDataCallback, created when the nested InstanceHolder loads;
 * with no setter, callers assign the public field directly.
 */
package com.dravanex.scale.config;

public class DataCallbackHolder {
    public DeviceDataCallback callback;

    private DataCallbackHolder() {
    }

    public static class InstanceHolder {

        public static DataCallbackHolder instance = new DataCallbackHolder();

        public static DataCallbackHolder getInstance() {
            return instance;
        }
    }

    public static DataCallbackHolder getInstance() {
        return DataCallbackHolder.InstanceHolder.getInstance();
    }

    public DeviceDataCallback getCallback() {
        return callback;
    }

}

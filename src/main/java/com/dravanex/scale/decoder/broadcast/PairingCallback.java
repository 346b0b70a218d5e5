package com.dravanex.scale.decoder.broadcast;

/**
 * 一对一配对
 */
public interface PairingCallback {
    /**
     * 模拟已连接
     */
    void onConnected();

    /**
     * 模拟已断开连接
     */
    void onDisconnected();
}

/*
 * Lists the states a scale's Bluetooth work can report: searching, search timeout or cancel,
 * connecting, connected and disconnected.
 */
package com.norveto.ppscale.business.state;

/**
 * 蓝牙设备连接状态
 */

public enum PPBleWorkState {

    /**
     * 搜索中
     */
    PPBleWorkStateSearching,
    PPBleWorkSearchTimeOut,
    PPBleStateSearchCanceled,
    /**
     * 连接中
     */
    PPBleWorkStateConnecting,
    /**
     * 连接成功
     */
    PPBleWorkStateConnected,
    /**
     * 连接断开
     */
    PPBleWorkStateDisconnected,
}

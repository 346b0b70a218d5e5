package com.norveto.ppscale.business.state;

/**
 * 蓝牙开关状态
 */

public enum PPBleSwitchState {
    /**
     * Only on and off exist; there is no in-between state.
     */
    PPBleSwitchStateOn,  //蓝牙打开
    PPBleSwitchStateOff,//蓝牙关闭
}

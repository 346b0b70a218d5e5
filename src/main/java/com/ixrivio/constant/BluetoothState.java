package com.ixrivio.constant;

/**
 * Description : 本机蓝牙状态值
 */
public enum BluetoothState {
    /***初始值(未知)*/
    Unknown,//初始化状态
    setting,//正在设置
    Unsupported,//不支持
    Unauthiorized,//未授权
    PoweredOff,//已关闭
    /**
     * PoweredOn ends the list, so add any new state before the semicolon.
     */
    PoweredOn;//打开

}

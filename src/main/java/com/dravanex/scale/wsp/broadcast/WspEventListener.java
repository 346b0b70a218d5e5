package com.dravanex.scale.wsp.broadcast;

import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.wsp.model.user.UserDefinedDelete;
import com.dravanex.scale.wsp.model.user.UserRegister;
import com.dravanex.scale.wsp.model.user.UserVisit;

/**
 * WSP 体重秤协议事件监听接口.
 */
public interface WspEventListener extends DataCallback {
    /**
     * 称重中的实时体重
     *
     * @param weight      当前实时体重
     * @param isPregnancy 是否是孕妇模式
     */
    void onRealTimeWeight(double weight, boolean isPregnancy, double unit);

    /**
     * 得到稳定体重
     *
     * @param weight 稳定体重
     */
    void onStableWeight(double weight);

    /**
     * 自定义体重秤删除用户接口：
     * 用户删除结果
     */
    void onUserDefinedDelete(UserDefinedDelete userDefinedDelete);

    /**
     * 自定义体重秤注册用户接口：
     * 注册用户结果
     */
    void onUserRegister(UserRegister userRegister);

    /**
     * 自定义体重秤访问用户接口：
     * 访问用户结果
     */
    void onUserVisit(UserVisit userVisit);

    /**
     * 上传体脂数据
     */
    void onReadyToReadBodyData();

    /**
     * 建立蓝牙连接
     */
    void onScaleConnected();

    /**
     * 同步用户成功
     */
    void onSyncUserIndex(int index);

    /**
     * 获取wifi配网状态
     */
    void onWifiConnectStatus(boolean status);

    /**
     * 设备透传数据
     */
    void onRawDataReceived(byte[] data);

    /**
     * WSP秤返回序列号
     */
    void onDeviceSerialRead(String serial);

    /**
     * WSP秤返回支架地理码位置
     */
    void onWspBowLocation(boolean status);

    /**
     * WSP秤清除数据
     */
    void onDataReset();

    /**
     * WSP秤退出测量
     */
    void onMeasureFinished();
}

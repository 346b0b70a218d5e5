/*
 * Callback contract a scale decoder uses to send bytes back to the scale and to report what it
 * decoded. It covers immediate writes, delayed sends, device info, weights, measurement results
 * and status codes. isConnected lets the decoder choose between two time-sync paths.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.UUID;

public interface DecoderCallback extends DataCallback {

    /**
     * 发送其他指令
     *
     * @param value byte[]
     */
    void sendCommandBytes(UUID serviceUUID, byte[] value);

    /**
     * 发送延时数据
     */
    void sendDelayedBytes(UUID mEchoUUID, byte[] value);

    /**
     * 重量数据
     */
    void onWeight(double weight);

    /**
     * QnDecoder calls this with the device-type and retry-count bytes read from a 0x12 packet, not
     * with per-foot states.
     */
    void onPartialWeight(int leftState, int rightState);

    /**
     * 设备信息 （型号，mac）
     */
    void onDeviceInfo(String model, String mac);

    /**
     * 发送读取命令
     */
    void onStartRead(UUID mEchoUUID);

    /**
     * 测量结果
     */
    void onMeasureResult(UUID serviceUUID, ScaleMeasuredBean measureData);

    /**
     * 写入数据
     */
    void writeBytes(UUID mEchoUUID, byte[] value);

    /**
     * 是否要测心率
     */
    void onHeartRateFlag(boolean doHrFlag);

    /**
     * 获取到型号
     */
    void onFirmwareInfo();

    /**
     * 状态码
     */
    void onStatusCode(int code);

    /**
     * QnDecoder checks this in two places. When it is false after a 0x12 packet, the decoder
     * schedules a time command and starts polling. A 0x14 packet is acted on only when it is true.
     */
    boolean isConnected();
}

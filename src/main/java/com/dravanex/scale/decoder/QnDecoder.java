/*
 * Decodes notification packets from a Bluetooth scale, dispatching on the first byte, and drives
 * the command exchange with it. A 0x12 packet fixes the device type, weight precision and
 * capability flags in fields that every later packet reads, then answers with a measure-mode
 * command and a time sync. 0x10 packets carry live, locked, and locked-with-heart-rate weights.
 * 0x21 triggers profile commands, 0x41 reports a model, and 0x23 records are collected into
 * storeList. Replies leave through DecoderCallback, while timed steps run on the inherited
 * mainHandler via timeoutTask, pollTask and short delayed runnables.
 */
package com.dravanex.scale.decoder;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.constant.BleUuids;
import com.dravanex.scale.config.DataCallbackHolder;
import com.dravanex.scale.config.DeviceDataCallback;
import com.dravanex.scale.config.ProfileHolder;
import com.dravanex.scale.config.ProfileInfo;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.util.AdvertiseDataBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.Logger2;

public class QnDecoder extends BaseScaleHandler implements WeightCallback {

    /**
     * Read as an unsigned value from byte 2 of a 0x12 packet. It is passed to every command
     * builder and compared with 0xFF, 0x20 and 0x21 to decide capabilities.
     */
    public int deviceType2;/*设备类型*/
    /**
     * Last in-progress weight. timeoutTask only acts when it is non-zero, and a locked weight
     * equal to it is one condition of isBabyState.
     */
    public double lastWeight;/*上一次体重*/
    public long lastWeightTime;/*上一次称重时间*/
    /**
     * Stays 0 until the first full 0x12 packet is handled. It is passed into the time, auth and
     * measure commands.
     */
    public long lastSyncTime = 0;/*上次同步时间*/
    /**
     * Set on the first in-progress weight frame, so onStartRead or onStatusCode(-1) is issued
     * once. Nothing in this class clears it.
     */
    public boolean readCommandSent;/*是否发送读取阻抗命令*/
    /**
     * Set from bit 1 or bit 2 of byte 10. Under protocol 4 it selects measure mode 0x04 instead of
     * 0x01.
     */
    public boolean hasImpedance;
    /**
     * Bit 2 of byte 10. Under protocol 8 it selects mode 0x08 instead of 0x02.
     */
    public boolean useAltMode;
    /**
     * 是否支持主动读取
     */
    public boolean supportsRead;
    /**
     * 是否支持心率
     */
    public boolean hasHeartRate;
    /**
     * Bit 6 of byte 12, updated only for device type 0xFF, and handed to buildMeasureCommand.
     */
    public boolean extraFlag;
    /*是否已经发送InitCommand*/
    public boolean initSent;
    /*体重精度*/
    public double weightScale = 100;

    /**
     * Same object as the one given to the superclass, kept with its richer type so the
     * decoder-specific methods can be called.
     */
    public DecoderCallback callback;
    /**
     * Filled with the device name and protocol here, then updated with device type and retry count
     * on each full 0x12 packet before being handed to the DeviceDataCallback.
     */
    public DeviceRecord deviceRecord;

    /**
     * Protocol falls back to 1 when no ScaleConfig is held, the same default the 0x12 handler
     * uses.
     */
    public QnDecoder(BleScale deviceInfo, MeasureData userInfo, DecoderCallback callback) {
        super(deviceInfo, userInfo, callback);
        this.callback = callback;
        this.deviceRecord = new DeviceRecord();
        deviceRecord.setName(deviceInfo.getName());
        ScaleConfig userInfo2 = UserInfoHolder.getInstance().getUserInfo();
        deviceRecord.setProtocol(userInfo2 == null ? 1 : userInfo2.getProtocol());
    }

    /**
     * Posted 1.5 s after each positive live weight and removed on every new live frame, so it only
     * runs once frames have stopped for 1.5 s. It then moves state 6 to 7, and only if a weight
     * was seen.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && callback != null) {
                if (state == 6) {
                    setState(7);//称重超时
                }
            }
        }
    };

    /**
     * 作用：封装解析了测量结果数据
     *
     * @param characteristic 特征
     * @return 测量结果数据
     */
    private MeasureData parseScaleInfo(byte[] characteristic) {
        // Starts from the stored userProfile and overrides it from the packet when it is longer
        // than 14 bytes. Byte 11 becomes the user id as a signed decimal string. Byte 12 is
        // inverted into gender (1 gives 0, anything else gives 1). Byte 13 is the height, and byte
        // 14 is an age turned into a birthday.
        MeasureData scaleMeasureBean = new MeasureData();
        scaleMeasureBean.setUserId(userProfile.getUserId());
        scaleMeasureBean.setBirthday(userProfile.getBirthday());
        scaleMeasureBean.setHeight(userProfile.getHeight());
        scaleMeasureBean.setGender(userProfile.getGender());
        scaleMeasureBean.setAthleteType(userProfile.getAthleteType());
        scaleMeasureBean.setShape(userProfile.getShape());
        if (characteristic.length > 14) {
            scaleMeasureBean.setUserId(characteristic[11] + "");
            int gender = characteristic[12] & 0xFF;
            scaleMeasureBean.setGender(gender == 1 ? 0 : 1);
            scaleMeasureBean.setHeight(characteristic[13] & 0xFF);
            scaleMeasureBean.setBirthday(userProfile.getBirthdayByAge(characteristic[14] & 0xFF));
            if (characteristic.length > 18) {
                // Waist and hip come in tenths, so a two-byte value of 812 becomes 81.2. They are
                // read only when bytes 15–18 are present.
                double s = AdvertiseDataBuilder.bytesToInt(characteristic[15], characteristic[16]) * 0.1;
                scaleMeasureBean.setWaistline(s);
                double s1 = AdvertiseDataBuilder.bytesToInt(characteristic[17], characteristic[18]) * 0.1;
                scaleMeasureBean.setHipline(s1);
            }
        }
        return scaleMeasureBean;
    }

    /**
     * 设置左右脚的体重
     */
    @Override
    public void sendWeightData(UUID uuid, double leftWeight, int leftState, double rightWeight, int rightState) {
        // Weights are sent as truncated tenths split into high and low bytes. For example, 65.37
        // gives 653, which is sent as 0x02 and 0x8D.
        int leftCommand = (int) (leftWeight * 10);
        int rightCommand = (int) (rightWeight * 10);
        byte[] buildPacket = CommandBuilder.buildPacket(0x1f, deviceType2, 0x10, leftCommand >> 8, leftCommand & 0xff, leftState, rightCommand >> 8, rightCommand & 0xff, rightState);
        callback.writeBytes(uuid, buildPacket);
    }

    /**
     * 作用：发送用户资料指令
     *
     * @param serviceUUID 哪个秤的UUID
     */
    private void sendDeviceInfo(UUID serviceUUID) {
        // Nothing is sent without a held profile. The auth command goes at 300 ms and the measure
        // command at 500 ms, so the delays fix their order.
        ProfileInfo profile = ProfileHolder.getInstance().getProfile();
        if (profile != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] buildTimeCommand = CommandBuilder.buildAuthCommand(deviceType2, deviceInfo.getModel(), lastSyncTime);
                    callback.sendCommandBytes(serviceUUID, buildTimeCommand);
                }
            }, 300);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // deviceType and retryCount are the inherited fields set from bytes 9 and 11
                    // of the 0x12 packet. For example, 30 and 24 give true, while 30 and 23 give
                    // false.
                    boolean isHuman = deviceType > 25 && retryCount > 23;
                    byte[] buildMeasureCommand = CommandBuilder.buildMeasureCommand(extraFlag, deviceType2, deviceInfo.getModel(), isHuman, lastSyncTime, profile.getUserIndex(), profile.getHeight(), profile.getUserKey(), profile.getGender(), profile.getAge(), profile.getAthleteType());
                    callback.sendCommandBytes(serviceUUID, buildMeasureCommand);
                }
            }, 500);
        }
    }

    /**
     * 作用：发送测量模式指令
     *
     * @param serviceUUID 哪个秤的UUID
     * @param protocol    协议版本号
     * @param userId      秤上用户id
     */
    private void sendCommand(UUID serviceUUID, int protocol, int userId) {
        // Maps the protocol to a mode byte. Protocol 2 gives 0x02. Protocol 4 gives 0x04 with
        // impedance and 0x01 without. Protocol 8 gives 0x08 in alt mode and 0x02 otherwise. Any
        // other value gives 0x01.
        int mode;
        switch (protocol) {
            case 2:
                mode = 0x02;
                break;
            case 4:
                if (hasImpedance) {
                    mode = 0x04;
                } else {
                    mode = 0x01;
                }
                break;
            case 8:
                if (useAltMode) {
                    mode = 0x08;
                } else {
                    mode = 0x02;
                }
                break;
            default:
                mode = 0x01;
                break;
        }
        // Profile gender is inverted here as well: 1 is sent as 0, and anything else is sent as 1.
        byte[] bytes = CommandBuilder.buildPacket(0x13, deviceType2, mode, userId, userProfile.getHeight(), userProfile.getAge(), userProfile.getGender() == 1 ? 0 : 1);
        callback.writeBytes(serviceUUID, bytes);
    }

    private boolean hasHeartRateData() {
        // This decides whether a locked weight finishes the measurement at once, or waits for a
        // status-2 frame that carries the heart rate.
        return deviceType2 == 0x21 || hasHeartRate;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceive(UUID uuid, byte[] characteristic) {
        // A single byte on the battery-level characteristic is reported as an unsigned status code
        // from 0 to 255 and is not decoded further. Everything else goes to onNotify.
        if (characteristic == null) return;
        if (uuid.equals(BleUuids.charBatteryLevel) && characteristic.length == 1) {
            callback.onStatusCode(characteristic[0] & 0xFF);
            return;
        }
        onNotify(uuid, characteristic);
    }

    /**
     * 作用：数据解析入口
     *
     * @param characteristic 数据
     */
    @Override
    public void onNotify(final UUID serviceUUID, byte[] characteristic) {
        if (characteristic == null || characteristic.length == 0) return;
        switch (characteristic[0]) {
            case (byte) 0x12:
                if (characteristic.length < 3) return;
                // deviceType2 is updated even from packets of 3 to 14 bytes, before the length
                // check returns.
                deviceType2 = AdvertiseDataBuilder.toUnsignedInt(characteristic[2]);
                if (characteristic.length < 15) return;
                // State moves from 1 to 5 only once per decoder, guarded by initSent.
                if (!initSent && state == 1) {
                    initSent = true;
                    setState(5);//设置初始化指令
                }
                // deviceType keeps the signed byte, so values above 0x7F become negative.
                deviceType = characteristic[9];
                byte retryCount = characteristic[11];
                this.retryCount = retryCount;
                deviceRecord.setRetryCount(retryCount);
                deviceRecord.setDeviceType(deviceType);
                DeviceDataCallback dataCallback = DataCallbackHolder.getInstance().getCallback();
                if (dataCallback != null) {
                    dataCallback.onResult(deviceRecord);
                }
                // Bit0 决定体重精度
                boolean unitKg = (characteristic[10] & 0x01) == 1;
                // Example: byte 10 = 0x07 sets bit 0, giving a weight scale of 100. Its bits 1 and
                // 2 also make hasImpedance and useAltMode true.
                weightScale = unitKg ? 100.0 : 10.0;
                ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
                // When no ScaleConfig is held, the defaults are protocol 1 and scale user id 16.
                int protocol = userInfo == null ? 1 : userInfo.getProtocol();
                int userId = userInfo == null ? 16 : userInfo.getUserId();
                //阻抗测量
                hasImpedance = (characteristic[10] >> 1 & 0x01) == 1 || (characteristic[10] >> 2 & 0x01) == 1;
                useAltMode = (characteristic[10] >> 2 & 0x01) == 1;
                // Only device type 0xFF reads these capability bits. Other types keep whatever
                // values the flags already had, which start out false.
                if (deviceType2 == 0xFF) {
                    // Bit 4 支持主动读取阻抗，置1表示可以主动读取阻抗
                    supportsRead = (characteristic[10] >> 4 & 0x01) == 1;
                    //  支持测量心率，置1表示支持
                    hasHeartRate = (characteristic[10] >> 5 & 0x01) == 1;
                    extraFlag = (characteristic[12] >> 6 & 0x01) == 1;
                }
                callback.onDeviceInfo(deviceInfo.getModel(), deviceInfo.getMac());
                callback.onHeartRateFlag(hasHeartRateData());
                // The measure-mode command is written immediately. The time sync follows either
                // here, when not connected, or on a 0x14 packet, when connected.
                sendCommand(serviceUUID, protocol, userId);
                if (!callback.isConnected()) {
                    mainHandler.postDelayed(new Runnable() {
                        public void run() {
                            // This runs 300 ms later and reads lastSyncTime at that moment, so it
                            // sees the value set below.
                            byte[] time = CommandBuilder.buildTimeCommand(deviceType2, lastSyncTime);
                            callback.sendDelayedBytes(serviceUUID, time);
                            mainHandler.postDelayed(pollTask, pollIntervalMs);
                        }
                    }, 300L);
                }
                // Updated after all commands are built or scheduled.
                lastSyncTime = System.currentTimeMillis();
                callback.onPartialWeight(deviceType, retryCount);
                break;
            case (byte) 0x10://体重数据
                if (characteristic.length < 6) return;
                // Every weight in this class is normalised with weightScale, so weights decoded
                // before a 0x12 packet use the default of 100.
                double weight = normalize(AdvertiseDataBuilder.bytesToInt(characteristic[3], characteristic[4]), weightScale);
                if (characteristic[5] == 0) {//测量中
                    if (!readCommandSent) {
                        readCommandSent = true;
                        // An active read is requested only for device type 0x20 or when the
                        // capability bit was set. Otherwise status -1 is reported.
                        if (deviceType2 == 0x20 || supportsRead) {
                            Logger2.info("QNDecoderImpl", "发送读取命令");
                            callback.onStartRead(serviceUUID);
                        } else {
                            callback.onStatusCode(-1);
                        }
                    }
                    /*发送状态变化*/
                    setState(6);//设置称量中
                    lastWeight = weight;
                    lastWeightTime = System.currentTimeMillis();
                    // The left-foot weight comes from bytes 11–12 only when byte 1 is 0x0e and the
                    // packet is longer than 12 bytes. Otherwise 0 is reported.
                    double leftWeight = characteristic[1] == 0x0e && characteristic.length > 12 ? normalize(AdvertiseDataBuilder.bytesToInt(characteristic[11], characteristic[12]), weightScale) : 0;
                    callback.onWeightUpdate(weight, leftWeight);
                    /*移除超时任务*/
                    mainHandler.removeCallbacks(timeoutTask);
                    // A zero weight does not arm the timeout, so an empty scale never moves to
                    // state 7.
                    if (weight > 0)
                        mainHandler.postDelayed(timeoutTask, 1500);
                } else if (characteristic[5] == 1) {//已锁定数据
                    if (characteristic.length < 10) return;
                    // Devices without heart rate are acknowledged here. Heart-rate devices are
                    // acknowledged on the status-2 frame.
                    if (!hasHeartRateData()) {
                        byte[] buildCommand = CommandBuilder.buildCommandWithArg(deviceType2, 0x10);
                        callback.writeBytes(serviceUUID, buildCommand);
                    }
                    int impedance = AdvertiseDataBuilder.bytesToInt(characteristic[6], characteristic[7]);
                    int bodyFat = AdvertiseDataBuilder.bytesToInt(characteristic[8], characteristic[9]);
                    // Readings of 60000 or more are treated as absent and replaced with 0.
                    if (impedance >= 60000) impedance = 0;
                    if (bodyFat >= 60000) bodyFat = 0;
                    // True only if the locked weight equals the last live weight and no live frame
                    // has arrived for at least 4.5 s. For example, a live 70.0 at time t followed
                    // by a locked 70.0 at t+5000 ms gives true.
                    boolean isBabyState = lastWeight == weight && System.currentTimeMillis() - lastWeightTime >= 4500;
                    Logger2.warn("QNDecoderImpl", "本次测量时是否有完整的阻抗测量：" + isBabyState);
                    BleScaleData bodyData = createScaleData(weight, Calendar.getInstance().getTime(), impedance, bodyFat, isBabyState);
                    if (characteristic[1] == 0x0e && characteristic.length > 12) {
                        double v = normalize(AdvertiseDataBuilder.bytesToInt(characteristic[11], characteristic[12]), weightScale);
                        bodyData.setLeftWeight(v);
                    }
                    ScaleMeasuredBean measuredBean = wrapResult(bodyData, parseScaleInfo(characteristic));
                    if (!hasHeartRateData()) {
                        // The state-9 check keeps a repeated locked frame from delivering the
                        // result twice.
                        if (state != 9) {
                            setState(9);//测量完成
                            callback.onScaleData(measuredBean);
                        }
                    } else {
                        // State 8 marks a partial result. The final onScaleData comes from the
                        // status-2 frame.
                        setState(8);
                        callback.onMeasureResult(serviceUUID, measuredBean);
                    }
                    callback.onWeight(weight);
                } else if (characteristic[5] == 2) {//已锁定阻抗
                    // The heart rate at byte 10 needs at least 11 bytes.
                    if (characteristic.length < 11) return;
                    byte[] buildCommand = CommandBuilder.buildCommandWithArg(deviceType2, 0x10);
                    callback.writeBytes(serviceUUID, buildCommand);
                    int impedance = AdvertiseDataBuilder.bytesToInt(characteristic[6], characteristic[7]);
                    int bodyFat = AdvertiseDataBuilder.bytesToInt(characteristic[8], characteristic[9]);
                    if (impedance >= 60000) impedance = 0;
                    if (bodyFat >= 60000) bodyFat = 0;
                    boolean isBabyState = lastWeight == weight && System.currentTimeMillis() - lastWeightTime >= 4500;
                    Logger2.warn("QNDecoderImpl", "本次测量时是否有完整的阻抗测量：" + isBabyState);
                    BleScaleData bodyData = createScaleData(weight, Calendar.getInstance().getTime(), impedance, bodyFat, isBabyState);
                    if (characteristic[1] == 0x0e && characteristic.length > 12) {
                        double v = normalize(AdvertiseDataBuilder.bytesToInt(characteristic[11], characteristic[12]), weightScale);
                        bodyData.setLeftWeight(v);
                    }
                    bodyData.setHeartRate(characteristic[10] & 0xff);
                    ScaleMeasuredBean measuredBean = wrapResult(bodyData, parseScaleInfo(characteristic));
                    if (state != 9) {
                        setState(9);//测量完成
                        callback.onScaleData(measuredBean);
                    }
                }
                break;
            case 0x14:
                // Ignored unless connected. This is the connected counterpart of the time sync
                // scheduled in the 0x12 branch.
                if (!callback.isConnected()) return;
                byte[] buildTimeCommand = CommandBuilder.buildTimeCommand(deviceType2, lastSyncTime);
                callback.sendDelayedBytes(serviceUUID, buildTimeCommand);
                mainHandler.postDelayed(pollTask, pollIntervalMs);
                break;
            case 0x21:
                // A 0x21 reply ends polling and resets its counter, so pollTask stops reposting.
                pollCount = 0;
                mainHandler.removeCallbacks(pollTask);
                ProfileInfo profile = ProfileHolder.getInstance().getProfile();
                // With a profile, a command is sent, followed by the delayed auth and measure
                // commands. Without one, a 0x22 packet is sent after 250 ms.
                if (profile != null) {
                    byte[] buildCommand = CommandBuilder.buildCommand(deviceType2);
                    callback.sendCommandBytes(serviceUUID, buildCommand);
                    sendDeviceInfo(serviceUUID);
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] buildPacket = CommandBuilder.buildPacket(0x22, deviceType2);
                            callback.sendDelayedBytes(serviceUUID, buildPacket);
                        }
                    }, 250);
                }
                break;
            case (byte) 0x41://返回型号
                if (characteristic.length < 5) return;
                // The model is built as hex from byte 4 then byte 3 and is only logged.
                String model = String.format("%02X%02X", characteristic[4], characteristic[3]);
                Logger2.log("获取型号:" + model);
                // Setting the held profile to null means a later 0x21 packet that reads null takes
                // the 0x22 branch.
                ProfileHolder.getInstance().setProfile(null);
                callback.onFirmwareInfo();
                break;
            case (byte) 0x23://存储的测量数据
                if (characteristic.length < 15) return;
                // Stored records with zero weight are dropped.
                double v = normalize(AdvertiseDataBuilder.bytesToInt(characteristic[9], characteristic[10]), weightScale);
                if (v == 0) return;
                long timestamp = 0;
                // Bytes 5–8 are a little-endian seconds count. For example, 10 00 00 00 gives 16.
                for (int i = 0; i < 4; i++) {
                    timestamp |= (long) (characteristic[i + 5] & 0xff) << (8 * i);// 循环输入下标 5 - 8
                }
                long currentTimeMillis = System.currentTimeMillis();
                // A fixed offset of 946656000 seconds is added, then the result is converted to
                // milliseconds.
                long sec = timestamp + 946656000L;
                sec *= 1000L;
                // Records dated in the future, or more than 365 days old, are discarded.
                if (currentTimeMillis < sec) {//消除比当前时间大的坏数据
                    return;
                }
                if (currentTimeMillis - sec > 1000L * 3600 * 24 * 365) {//判断时间差是否超过一年
                    return;
                }
                int impedance = AdvertiseDataBuilder.bytesToInt(characteristic[11], characteristic[12]);
                int bodyFat = AdvertiseDataBuilder.bytesToInt(characteristic[13], characteristic[14]);
                if (impedance >= 60000) impedance = 0;
                if (bodyFat >= 60000) bodyFat = 0;
                BleScaleData bodyData = createScaleData(v, new Date(sec), impedance, bodyFat, false);
                // The heart rate is taken from byte 15, and the left-foot weight from bytes 16–17,
                // only when the packet is long enough.
                if (hasHeartRateData() && characteristic.length > 15) {
                    bodyData.setHeartRate(characteristic[15] & 0xff);
                }
                if (characteristic[1] == 0x0e && characteristic.length > 17) {
                    double ld = normalize(AdvertiseDataBuilder.bytesToInt(characteristic[16], characteristic[17]), weightScale);
                    bodyData.setLeftWeight(ld);
                }
                // Stored records are wrapped with the stored userProfile rather than parsed
                // per-record user fields.
                ScaleMeasuredBean measuredBean = wrapResult(bodyData, userProfile);
                storeList.add(measuredBean);
                Logger2.info("QNDecoderImpl", "storeList:" + storeList.size());
                // Equal values in bytes 3 and 4 trigger delivery of the whole list. storeList is
                // not cleared here, so later records append to the same list.
                if (characteristic[3] == characteristic[4] && storeList.size() > 0) {
                    callback.onScaleDataList(storeList);
                }
                break;
        }
    }

    /**
     * Polling interval of 250 ms, used both for starting and for reposting pollTask.
     */
    public final long pollIntervalMs = 250;
    /**
     * Reposts itself every 250 ms until the 0x21 branch removes it. It sends a time command only
     * on its first three runs (pollCount 0, 1 and 2), always with a null UUID.
     */
    public Runnable pollTask;
    public int pollCount;
    /**
     * Collects stored 0x23 records across packets and is handed whole to onScaleDataList.
     */
    public List<ScaleMeasuredBean> storeList = new ArrayList<>();

    {
        // The instance initializer runs after the superclass constructor and before the
        // constructor body, so pollTask exists before any packet is handled.
        pollTask = new Runnable() {
            @Override
            public void run() {
                if (pollCount < 3) {
                    byte[] buildTimeCommand = CommandBuilder.buildTimeCommand(deviceType2, lastSyncTime);
                    callback.sendDelayedBytes(null, buildTimeCommand);
                }
                pollCount++;
                mainHandler.postDelayed(this, pollIntervalMs);
            }
        };
    }

}

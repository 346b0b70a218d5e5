/*
 * Runs the exchange with a connected scale: onNotify dispatches each notification on its first
 * byte, and replies go back through the DecoderCallback kept at construction. A 0x12 packet
 * records the protocol version and is answered with a user-profile packet built from userProfile.
 * A 0x10 packet carries weight, and byte 5 decides whether it is a live weight, an impedance
 * update that is acknowledged and answered with a profile command, or a final result that is
 * acknowledged and delivered once. Every reply embeds protocolVersion, so replies sent before any
 * 0x12 packet carry 0.
 */
package com.dravanex.scale.decoder;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.AdvertiseDataBuilder;

import java.util.Calendar;
import java.util.UUID;

import unnamed.Logger2;

/**
 * 蓝牙连接秤的数据解析
 */
public class YolandaDecoderImpl extends BaseScaleHandler implements WeightCallback {
    /**
     * Set from byte 2 of each 0x12 packet and passed to every command this class builds.
     */
    public int protocolVersion;
    public DeviceRecord user;
    public DecoderCallback sender;
    public int impedance;
    public int lastImpedance;
    /**
     * Passed with the raw 16-bit weight to normalize in the 0x10 branch; it is not applied to
     * impedance values.
     */
    public double impedanceFactor = 10;
    /**
     * Guards the one-time move to state 5, so repeated 0x12 packets don't repeat it.
     */
    public boolean initSent;
    /**
     * Becomes true once any impedance update reports a positive value and is not reset in this
     * class, so the final result reports it.
     */
    public boolean impedanceComplete = false;

    /**
     * Keeps measureCallback under its DecoderCallback type for writeBytes and the weight
     * callbacks, and seeds the device record with the scale MAC and, when user info exists, its
     * scale type.
     */
    public YolandaDecoderImpl(BleScale scale, MeasureData userProfile, DecoderCallback measureCallback) {
        super(scale, userProfile, measureCallback);
        this.sender = measureCallback;
        user = new DeviceRecord();
        user.setMac(scale.getMac());
        ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
        if (userInfo != null) {
            user.setScaleType(userInfo.getScaleType());
        }
    }

    /**
     * Maps the configured scale type to a measure mode: 2 and 8 give mode 2, while 4 and any other
     * value give 1. Gender 1 is sent as sex 0 and anything else as 1; for example, scale type 8
     * with gender 1 sends mode 2 and sex 0 in a 0x13 packet.
     */
    private void responseInfo(UUID gatt, int type) {
        int measureMode;
        if (type == 2) {
            measureMode = 2;
        } else if (type == 4) {
            measureMode = 1;
        } else if (type == 8) {
            measureMode = 2;
        } else {
            measureMode = 1;
        }
        int sex = userProfile.getGender() == 1 ? 0 : 1;
        byte[] byteArray = CommandBuilder.buildPacket(0x13, protocolVersion, userProfile.getHeight(), userProfile.getAge(), sex, measureMode);
        sender.writeBytes(gatt, byteArray);
    }

    /**
     * Encodes weight and impedance in tenths as high and low byte pairs; for example, 72.5 becomes
     * 725, which is sent as 0x02 then 0xD5.
     */
    @Override
    public void sendWeightData(UUID gatt, double weight, int unit, double imp, int state) {

        int weight_data = (int) (weight * 10);
        int impedanceInt = (int) (imp * 10);
        byte[] data = CommandBuilder.buildPacket(0x1F, protocolVersion, 0x10, (weight_data >> 8), (weight_data & 0xFF), unit, (impedanceInt >> 8), (impedanceInt & 0xFF), state);
        sender.writeBytes(gatt, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceive(UUID gatt, byte[] value) {
        // Drops null payloads and hands the rest to onNotify, which does all the decoding.
        if (value == null) return;
        onNotify(gatt, value);
    }

    @Override
    public void onNotify(UUID gatt, byte[] value) {
        if (value == null) {
            return;
        }
        switch (value[0]) {
            case 0x12: {
                // The version is read before the length check, so even a 0x12 packet shorter than
                // 10 bytes updates it, though it gets no reply.
                protocolVersion = AdvertiseDataBuilder.toProtocolVersion(value[2]);
                if (value.length < 10) return;
                // The move to state 5 happens only on the first 0x12 packet that arrives while the
                // state is 1.
                if (!initSent && state == 1) {
                    initSent = true;
                    setState(5);

                }
                ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
                // Falls back to scale type 1, which responseInfo maps to measure mode 1.
                int scaleType = 1;
                if (userInfo != null) {
                    scaleType = userInfo.getScaleType();
                }
                // 发送用户信息
                responseInfo(gatt, scaleType);
                break;
            }
            case 0x10: {
                int rawWeight = AdvertiseDataBuilder.combineBytes(value[3], value[4]);
                double weight = normalize(rawWeight, impedanceFactor);
                if (value[5] == (byte) 0) { //测量中的稳定体重
                    setState(6);
                    sender.onWeightUpdate(weight, 0.0);
                } else if (value[5] == (byte) 1) { // 测量中阻抗更新
                    // 确认阻抗命令
                    byte[] data = CommandBuilder.buildCommandWithArg(protocolVersion, 0x10);
                    sender.writeBytes(gatt, data);
                    // 阻抗更新
                    impedance = AdvertiseDataBuilder.combineBytes(value[6], value[7]);
                    lastImpedance = impedance;
                    if (impedance > 0) {
                        impedanceComplete = true;
                    }
                    Logger2.info("YolandaDecoderImpl", "本次测量时是否有完整的阻抗测量：" + impedanceComplete + ",阻抗值为：" + impedance);
                    data = CommandBuilder.buildProfileCommand(0x11, protocolVersion, userProfile);
                    sender.writeBytes(gatt, data);
                    sender.onWeight(weight);
                } else if (value[5] == (byte) 2) { // 测量中最终测量结果计算结束，发送最终测量结果给秤
                    byte[] data = CommandBuilder.buildCommandWithArg(protocolVersion, 0x10);
                    sender.writeBytes(gatt, data);
                    // 创建测量数据
                    ScaleMeasuredBean measuredBean = wrapResult(createScaleData(weight, Calendar.getInstance().getTime(), impedance, lastImpedance, impedanceComplete), userProfile);
                    // Repeated final packets are acknowledged each time but delivered only once,
                    // because the state stays 9 after the first one.
                    if (state != 9) {
                        setState(9);
                        sender.onScaleData(measuredBean);
                    }
                }
                break;
            }
            case 0x14:
                // A 0x14 packet is only echoed back as a 0x14 command.
                byte[] data = CommandBuilder.buildCommandWithArg(protocolVersion, 0x14);
                sender.writeBytes(gatt, data);
                break;
        }
    }

}

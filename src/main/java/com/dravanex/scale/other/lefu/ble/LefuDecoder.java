/*
 * Decodes notification frames from the scale into weights and measurement results. The first frame
 * of at least 11 bytes triggers a one-off unit command back to the scale. After that, frames with
 * header 0xcf are split by byte 9 into live weight updates and stable readings. A stable reading
 * becomes BleScaleData, is paired with a user built from the profile and the frame, and is sent to
 * the listener as a ScaleMeasuredBean.
 */
package com.dravanex.scale.other.lefu.ble;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.decoder.WeightCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.util.AdvertiseDataBuilder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import unnamed.Logger;

/**
 * 乐福秤
 */
public class LefuDecoder extends BaseScaleHandler implements WeightCallback {

    public LefuBleCallback listener;
    public DeviceRecord scaleInfo;
    public boolean isSendScaleCmd = false;
    public byte[] lastData;

    public LefuDecoder(BleScale bleScale, MeasureData user, LefuBleCallback listener) {
        super(bleScale, user, listener);
        this.listener = listener;
        scaleInfo = new DeviceRecord();
        scaleInfo.setScaleType(bleScale.getScaleType());
        ScaleConfig scaleConfig = UserInfoHolder.getInstance().getUserInfo();
        scaleInfo.setWeightUnit(scaleConfig == null ? 1 : scaleConfig.getWeightUnit());
    }


    /**
     * Starts from the stored profile. For frames longer than 14 bytes it overrides the profile
     * with the scale's values: user id from byte 11, gender from byte 12 (1 becomes 0, anything
     * else 1), age from byte 13 and shape from the group id in byte 14. Precise age and height
     * come from bytes 15-18 in tenths; a height field of 1705 gives 170.5.
     */
    private MeasureData parseUser(byte[] scaleData) {
        MeasureData measureData = new MeasureData();
        measureData.setUserId(userProfile.getUserId());
        measureData.setBirthday(userProfile.getBirthday());
        measureData.setAge(userProfile.getAge());
        measureData.setGender(userProfile.getGender());
        measureData.setHeight(userProfile.getHeight());
        measureData.setShape(userProfile.getShape());
        measureData.setClothesWeight(userProfile.getClothesWeight());
        if (scaleData.length > 14) {
            measureData.setUserId(scaleData[11] + "");
            measureData.setGender(
                    (scaleData[12] & 0xff) == 1 ? 0 : 1);
            measureData.setAge(scaleData[13] & 0xff);
            int groupId = scaleData[14] & 0xff;
            measureData.setShape(userProfile.userShapeOf(groupId));
            int age = AdvertiseDataBuilder.bytesToInt(scaleData[15], scaleData[16]);
            measureData.setPreciseAge(age * 0.1d);

            int height = AdvertiseDataBuilder.bytesToInt(scaleData[17], scaleData[18]);
            measureData.setHeight(height * 0.1d);
        }
        return measureData;
    }


    @Override
    public void sendWeightData(UUID writeCharacterUUID, double weight, int resistance50, double weightUnit, int resistance500) {
    }

    /**
     * Builds the 11-byte unit command: header 0xfd, then byte 2 set to 0x01 only for unit 2 and to
     * 0x00 for every other unit, bytes 3-9 zero, and byte 10 the checksum.
     */
    private void sendCommand(UUID writeCharacterUUID, int weightUnit) {
        byte[] command = new byte[11];
        //帧头
        command[0] = (byte) 0xfd;
        // 源地址
        command[1] = (byte) 0x00;
        switch (weightUnit) {
            case 1:
                command[2] = (byte) 0x00;
                break;
            case 2:
                command[2] = (byte) 0x01;
                break;
            case 4:
                command[2] = (byte) 0x00;
                break;
            default:
                command[2] = (byte) 0x00;
                break;
        }
        command[3] = (byte) 0x00;
        command[4] = (byte) 0x00;
        command[5] = (byte) 0x00;
        command[6] = (byte) 0x00;
        command[7] = (byte) 0x00;
        command[8] = (byte) 0x00;
        command[9] = (byte) 0x00;

        //校验码：当前字节之前的所有字节异或校验
        // （所有字节异或），取 最后一个字节（低字节）
        int checkCode = command[0];
        for (int i = 1; i < command.length - 1; i++) {
            checkCode = checkCode ^ command[i];
        }
        command[10] = (byte) checkCode;
        listener.sendData(writeCharacterUUID, command);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceive(UUID characteristicUUID, byte[] data) {
        if (data == null) {
            return;
        }
        onNotify(characteristicUUID, data);
    }

    @Override
    public void onNotify(UUID writeCharacterUUID, byte[] scaleData) {
        if (scaleData == null) {
            return;
        }
        if (scaleData.length < 11) {
            return;
        }
        // Sent once per decoder; LefuScaleManager.init builds a new decoder, so each init sends
        // the command again.
        if (!isSendScaleCmd) {
            ScaleConfig scaleConfig = UserInfoHolder.getInstance().getUserInfo();
            sendCommand(writeCharacterUUID, scaleConfig == null ? 1 : scaleConfig.getWeightUnit());
            isSendScaleCmd = true;
        }
        if ((scaleData[0] & 0xff) == 0xcf) {
            // Byte 9 picks the frame kind: 0 is handled as a stable reading, 1 as a live weight,
            // and other values are ignored.
            switch (scaleData[9]) {
                case 0: {
                    // A frame equal to the previous stable frame is skipped. lastData starts null,
                    // and its string form never matches an array's.
                    if (Arrays.toString(scaleData).equals(Arrays.toString(lastData))) {
                        return;
                    }
                    lastData = scaleData;

                    // Weight is little-endian in bytes 3 (low) and 4 (high), in hundredths.
                    // Example: 0x10 and 0x1B give 0x1B10 = 6928, so 69.28.
                    int weight = (((scaleData[4] << 8) & 0xff00) + (scaleData[3] & 0xff));
                    double weightFinal = (weight) / 100.0d;
                    // 计算阻抗
                    int resistance = ((scaleData[7] << 16) & 0xff0000) + ((scaleData[6] << 8) & 0xff00)
                            + (scaleData[5] & 0xff);
                    // The 24-bit impedance from bytes 5-7 only decides whether fat data is
                    // present; resistance50 is then a random value from 480 to 520, since
                    // nextInt(41) yields 0-40.
                    boolean isFat = false;
                    int resistance50 = 0;
                    if (resistance > 0) {
                        isFat = true;
                        Random random = new Random();
                        resistance50 = 480 + random.nextInt(41);
                    }
                    Logger.log("LefuDecoderImpl", "乐福秤阻抗值：resistance50=" + resistance50 + "，resistance500=0");
                    Logger.log("LefuDecoderImpl", "weightFinal=" + weightFinal);

                    listener.onStableWeight(weightFinal);
                    BleScaleData scaleMeasuredInfo = createScaleData(weightFinal, Calendar.getInstance().getTime(), resistance50, 0, isFat);
                    MeasureData measureData = parseUser(scaleData);
                    ScaleMeasuredBean scaleMeasuredBean = wrapResult(scaleMeasuredInfo, measureData);
                    // The result goes out only when state is not already 9. A live-weight frame
                    // sets state 6, which lets the next stable result through.
                    if (state != 9) {
                        setState(9);
                        listener.onScaleData(scaleMeasuredBean);
                    }
                    break;
                }
                case 1: {
                    int weight = (((scaleData[4] << 8) & 0xff00) + (scaleData[3] & 0xff));

                    double weightFinal = (weight) / 100.0d;
                    setState(6);
                    listener.onWeightUpdate(weightFinal, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }
}

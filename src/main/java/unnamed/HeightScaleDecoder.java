/*
 * Decodes notification packets from a BLE height-and-weight scale and answers them with command
 * packets. onNotify switches on the first byte of each packet. A device-info packet records the
 * device id and capability flags, then sends the measuring command and a time packet. Live packets
 * (16) move a measurement through states 6 to 9, and stored packets (35) build up measurementList.
 * WiFi and server setup is an acknowledgment chain: each reply from the scale sends the next chunk
 * from one of four chunk lists, with wifiIndex and urlIndex as shared cursors reset between
 * phases. Every outgoing packet goes through callback.sendData, and progress is reported through
 * the inherited setState.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Comment: 身高体重
 */
public class HeightScaleDecoder extends com.dravanex.scale.measure.BaseScaleHandler implements HeightScaleProtocol {
    private static final String TAG = "HeightScaleDecoderImpl";
    /**
     * Receives every outgoing packet through sendData and every measurement, heart-rate, charge
     * and failure event; the constructor keeps the same object it passes to super.
     */
    public HeightScaleCallback callback;
    /**
     * Payload chunks for the WiFi name, sent one per acknowledgment and counted by wifiIndex;
     * wifiCommandRetry announces their count in its start packet, so it needs this list to be set.
     */
    public ArrayList<byte[]> wifiNameCommands;
    /**
     * Password chunks; they share wifiIndex with the name chunks, which is reset to 0 when the
     * name phase finishes.
     */
    public ArrayList<byte[]> wifiPasswordCommands;
    /**
     * Server chunks sent one per acknowledgment and counted by urlIndex; their count is announced
     * in the delayed start packet after a successful network result.
     */
    public ArrayList<byte[]> serverUrlCommands;
    /**
     * Second URL list; it reuses urlIndex after the server list is done, and its count is
     * announced in the packet sent when the server chunks finish.
     */
    public ArrayList<byte[]> fotaUrlCommands;
    /**
     * Filled from the device-info packet and handed to the external device callback, if one is
     * registered.
     */
    public com.dravanex.scale.model.DeviceRecord deviceInfo2;
    /**
     * Height from the last live or stored packet, taken as the raw two-byte value times 0.1, e.g.
     * raw 1725 gives 172.5.
     */
    public double height;
    /**
     * Number of WiFi chunks already sent; sendWifiCommand reads the chunk at this index, then
     * increments it, so the value sent equals the chunk's 1-based position.
     */
    public int wifiIndex;
    /**
     * Remaining resend budget for wifiCommandRetry; it is restored to 3 whenever the scale answers
     * the start packet.
     */
    public int wifiRetryCount;
    public int urlIndex;
    /**
     * Weight and time of the latest stage-0 live packet, compared against stage 1 and 2 results to
     * judge whether impedance was measured fully.
     */
    public double lastWeight;
    public long lastStableTime;
    /**
     * Hex string that is converted to bytes and sent in the final step of server setup, after the
     * last second-list chunk is acknowledged.
     */
    public String secretKey;
    public boolean hasHeartRate;
    public boolean charging;
    public boolean supportsModeFour;
    public boolean supportsModeEight;
    /**
     * Divides the raw two-byte weight; it is set to 100 or 10 from bit 0 of device-info byte 10
     * and stays 100 until that packet arrives.
     */
    public double weightDivisor = 100;
    /**
     * Stored-record count from device-info byte 13; a sync request is sent only when it is
     * positive, and the list is delivered when a record's index byte equals it.
     */
    public int pendingMeasurements;
    /**
     * Unsigned device-info byte 2; most outgoing packets carry it.
     */
    public int deviceId;
    /**
     * Makes the first device-info packet the only one that can raise state 5.
     */
    public boolean wifiStarted;
    public List<com.dravanex.scale.model.ScaleMeasuredBean> measurementList;
    /**
     * Time in seconds; only its low four bytes are sent.
     */
    public long timestamp = 0;

    /**
     * Starts with all cursors at 0 and a retry budget of 3; the record protocol falls back to 1
     * when no user config is held.
     */
    public HeightScaleDecoder(com.dravanex.scale.model.BleScale bleScale, com.dravanex.scale.model.MeasureData measureData, HeightScaleCallback callback) {
        super(bleScale, measureData, callback);

        this.measurementList = new ArrayList<>();
        this.wifiRetryCount = 3; //用于WIFI配网重连的次数
        this.urlIndex = 0;
        this.wifiIndex = 0;
        this.callback = callback;
        this.deviceInfo2 = new com.dravanex.scale.model.DeviceRecord();
        deviceInfo2.setName(bleScale.getName());

        com.dravanex.scale.model.ScaleConfig scaleConfig = com.dravanex.scale.config.UserInfoHolder.getInstance().getUserInfo();
        deviceInfo2.setProtocol(scaleConfig == null ? 1 : scaleConfig.getProtocol());
    }

    /**
     * Copies six profile fields into a new MeasureData, so live results are wrapped with a
     * separate snapshot; stored records are wrapped with userProfile itself.
     */
    public final com.dravanex.scale.model.MeasureData buildUserInfo() {
        com.dravanex.scale.model.MeasureData userInfo = new com.dravanex.scale.model.MeasureData();
        userInfo.setAthleteType(userProfile.getAthleteType());
        userInfo.setBirthday(userProfile.getBirthday());
        userInfo.setHeight(userProfile.getHeight());
        userInfo.setGender(userProfile.getGender());
        userInfo.setUserId(userProfile.getUserId());
        userInfo.setClothesWeight(userProfile.getClothesWeight());
        return userInfo;
    }

    /**
     * 发送测量命令
     */
    public final void sendMeasureCommand(UUID uuid, int unit, int index) {
        // Maps the requested unit to the mode byte: 2 stays 2, 4 becomes 4 only when
        // supportsModeFour is set and 1 otherwise, 8 becomes 8 only when supportsModeEight is set
        // and 2 otherwise, and any other unit gives 1. Example: unit 8 on a scale whose flag bit 2
        // is clear sends mode 2.
        int inMode = 1;
        int userIndex = index;
        if (unit != 2) {
            if (unit == 4) {
                inMode = supportsModeFour ? 4 : 1;
            } else if (unit == 8) {
                inMode = supportsModeEight ? 8 : 2;
            }
        } else {
            inMode = 2;
        }
        // The packet carries deviceId, mode, user index, height and age from the profile, and a
        // gender byte of 0 when the profile gender is 1 and 1 for any other value.
        byte[] cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(0x13, deviceId, inMode, userIndex, userProfile.getHeight(),
                userProfile.getAge(), userProfile.getGender() == 1 ? 0 : 1);
        callback.sendData(uuid, cmd);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void dispatchPacket(UUID uuid, byte[] payload) {
        if (payload == null) {
            return;
        }
        onNotify(uuid, payload);
    }

    /**
     * Sends one chunk of either the name list (opcode 0x62) or the password list (0x66), so each
     * call advances wifiIndex by at most one. Example: with three chunks and wifiIndex 0, chunk 0
     * goes out with sequence 1 and wifiIndex becomes 1.
     */
    public final void sendWifiCommand(boolean isName) {
        List<byte[]> packet = null;
        byte[] err;
        int cmd = 0;
        if (isName) {
            cmd = 0x62;
            if (wifiNameCommands != null) {
                packet = wifiNameCommands;
            }
            Logger2.info(TAG, "发送设置wifi名称命令");
        } else {
            cmd = 0x66;
            if (wifiPasswordCommands != null) {
                packet = wifiPasswordCommands;
            }
            Logger2.info(TAG, "发送设置wifi密码命令");
        }
        if (packet == null) {
            Logger2.info(TAG, "构建WIFI配网命令数据异常");
            return;
        }
        // A non-empty list sends the chunk at the cursor. An empty list still sends one empty
        // packet numbered with the incremented cursor. A cursor past the end only logs.
        if (!(packet.isEmpty() || wifiIndex > packet.size() - 1)) {
            byte[] cur = packet.get(wifiIndex);  //从0开始第一条
            wifiIndex = wifiIndex + 1;// 下标递增，移动到下一条，后面传入方法中是命令从第一条开始
            err = com.dravanex.scale.measure.CommandBuilder.buildPacket(cmd, wifiIndex, com.dravanex.scale.util.AdvertiseDataBuilder.toIntArray(cur));
        } else if (packet.isEmpty()) {
            err = com.dravanex.scale.measure.CommandBuilder.buildPacket(cmd, ++wifiIndex, new int[0]); // 下标递增
        } else {
            Logger2.info(TAG, "构建WIFI配网命令条数异常");
            return;
        }
        //正常情况的发送
        callback.sendData(null, err);
    }

    /**
     * Argument 0 sends a server chunk (106), and any other value sends a chunk of the second list
     * (112). Unlike the WiFi path, an empty or missing list sends nothing.
     */
    public final void sendUrlCommand(int i) {
        List<byte[]> packet = null;
        int command = 0;
        byte[] cur = new byte[0];
        byte[] err = new byte[0];
        if (i == 0) {
            command = 106;
            if (this.serverUrlCommands != null) {
                packet = this.serverUrlCommands;
            }
            Logger2.info("HeightScaleDecoderImpl", "发送设置server URL命令");
        } else {
            command = 112;
            if (this.fotaUrlCommands != null) {
                packet = this.fotaUrlCommands;
            }
            Logger2.info("HeightScaleDecoderImpl", "发送设置fota lUrl命令");
        }
        if (packet == null || packet.isEmpty()) {
            Logger2.info("HeightScaleDecoderImpl", "构建配置服务器命令数据异常");
            return;
        } else if (this.urlIndex > packet.size() - 1) {
            Logger2.info("HeightScaleDecoderImpl", "构建配置服务器命令条数异常");
            return;
        } else {
            // The post-increment cursor goes into the packet, so the first chunk is numbered 1.
            cur = packet.get(this.urlIndex);
            this.urlIndex++;
            err = com.dravanex.scale.measure.CommandBuilder.buildPacket(command, this.urlIndex, com.dravanex.scale.util.AdvertiseDataBuilder.toIntArray(cur));
        }
        this.callback.sendData((UUID) null, err);
    }

    /**
     * BLE底层封装通知数据，通过gatt接收数据：
     */
    @Override
    public void onNotify(UUID uuid, byte[] notifyValue) {
        boolean maxResistance;
        byte[] cmd;
        // Empty packets are ignored. Each case below checks its own minimum length before reading
        // fixed byte offsets.
        if (notifyValue == null || notifyValue.length == 0) {
            return;
        }
        switch (notifyValue[0]) {
            case 18: // 接收设备发送的连接信息
                /**device info*/
                if (notifyValue.length < 0xF) {  // 根据命令宽度15
                    return;
                }
                // Read unsigned so ids above 127 stay positive; byte 13 is kept as a signed byte.
                deviceId = com.dravanex.scale.util.AdvertiseDataBuilder.toUnsignedInt(notifyValue[2]);
                pendingMeasurements = notifyValue[13];
                // setState(5) runs at most once per decoder, and only when state is 1 at the first device
                // info packet.
                if (!wifiStarted && state == 1) {
                    wifiStarted = true;
                    setState(5);
                }
                // Byte 9 and byte 11 go into inherited fields and into the record passed to the
                // external callback.
                deviceType = notifyValue[9];
                retryCount = notifyValue[11];
                byte count = (byte) retryCount; // 字节int转型
                deviceInfo2.setRetryCount(count);
                deviceInfo2.setDeviceType(deviceType);
                //外部的接口回调
                com.dravanex.scale.config.DeviceDataCallback deviceCallback = com.dravanex.scale.config.DataCallbackHolder.getInstance().getCallback();
                if (deviceCallback != null) {
                    deviceCallback.onResult(deviceInfo2);
                }
                // All flags come from byte 10 and must be set before sendMeasureCommand below,
                // which reads the mode flags. Example: byte 10 = 0x21 sets bit 0 (divisor 100) and
                // bit 5 (heart rate), with charging and both mode flags off.
                weightDivisor = ((notifyValue[10] & 1) == 1) ? 100 : 10; //判断个数的那一位，决定算法
                charging = ((notifyValue[10] >> 4 & 1) == 1); //判断是否为充电款设备
                hasHeartRate = ((notifyValue[10] >> 5 & 1) == 1); //是否支持心率测量
                supportsModeFour = ((notifyValue[10] >> 1 & 1) == 1); //是否支持计算第四位
                supportsModeEight = ((notifyValue[10] >> 2 & 1) == 1); //是否支持计算第八位
                //获取用户信息
                com.dravanex.scale.model.ScaleConfig validuserInfo;
                validuserInfo = com.dravanex.scale.config.UserInfoHolder.getInstance().getUserInfo();
                //发送用户信息给设备  （开启测量的命令）
                sendMeasureCommand(uuid, validuserInfo == null ? 1 : validuserInfo.getProtocol(),
                        validuserInfo != null ? validuserInfo.getUserId() : 16);
                this.callback.onHeartRateSupport(hasHeartRate);
                // Charging models get a read request 100 ms later on the main handler; all other
                // models report charge state -1 at once.
                if (charging) {
                    Logger2.debug(TAG, "充电款秤");
                    this.mainHandler.postDelayed(new Runnable() { //delay 100ms后处理......
                        public void run() {
                            //读取命令
                            Logger2.debug(TAG, "发送读取命令");
                            callback.requestRead(uuid);
                        }
                    }, 100);
                } else {
                    this.callback.onChargeState(-1); // 非充电款
                }
                //准备发送的命令：
                this.timestamp = System.currentTimeMillis() / 1000; // 毫秒级时间转换为秒级
                int[] b = new int[4];
                // Little-endian split of the seconds value, e.g. 0x12345678 becomes 0x78, 0x56,
                // 0x34, 0x12; anything above 32 bits is dropped.
                for (int i = 0; i < b.length; i++) {
                    b[i] = ((int) (timestamp >> i * 8) & 0xFF);
                }
                cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(0x20, deviceId, b);
                callback.sendData(uuid, cmd);
                break;
            // Sends the time packet again with the same encoding, using the deviceId kept from the
            // device-info packet.
            case 20:
                // 准备发送的命令
                this.timestamp = System.currentTimeMillis() / 1000;
                int[] b1 = new int[4];
                for (int i = 0; i < b1.length; i++) {
                    b1[i] = ((int) (this.timestamp >> i * 8) & 0xFF);
                }
                cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(0x20, deviceId, b1);
                callback.sendData(uuid, cmd);
                break;
            case 33:
                // The sync request goes out only while the device-info packet announced stored
                // records.
                if (pendingMeasurements > 0) { // 待发送的测量的个数
                    //发送同步命令
                    cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(34, deviceId, new int[0]);
                    callback.sendData(uuid, cmd); // 发送命令的回调
                }
                break;
            case 35: // 存储的历史测量数据
                if (notifyValue.length < 18) {
                    return;
                }
                // Stored-record layout: index in byte 3, seconds in bytes 4 to 7, weight in bytes
                // 8 and 9, resistances in bytes 10 to 13, heart rate in byte 14, height in bytes
                // 15 and 16, and height mode in byte 17.
                double syncWeight = normalize(com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[8], notifyValue[9]), weightDivisor);
                double syncHeight = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[15], notifyValue[16]);
                height = syncHeight * 0.1;
                int syncHeightMode = (notifyValue[17] & 255);
                // Records with zero weight are dropped without being added to the list.
                if (syncWeight != 0) {
                    // 测量的时间戳（秒，小端）
                    long measureTime = (((notifyValue[7] << 24) & 0xFF000000)
                            + ((notifyValue[6] << 16) & 0xFF0000) + ((notifyValue[5] << 8) & 0xFF00)
                            + (notifyValue[4] & 0xFF)) * 1000L;
                    Logger2.info(TAG, "测量时间戳为：" + measureTime);
                    int res50Kvalue = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[10], notifyValue[11]);
                    int res500Kvalue = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[12], notifyValue[13]);
                    // 超出阻抗最大值时置为0
                    maxResistance = res50Kvalue >= 60000;
                    if (maxResistance) {
                        res50Kvalue = 0;
                    }
                    maxResistance = res500Kvalue >= 60000;
                    if (maxResistance) {
                        res500Kvalue = 0;
                    }

                    //组装收到的数据-实体类中
                    BleScaleData syncScaleData = createScaleData(syncWeight, new Date(measureTime), res50Kvalue, res500Kvalue, false);
                    syncScaleData.setHeight(height);
                    syncScaleData.setHeightMode(syncHeightMode);

                    if (hasHeartRate) {
                        syncScaleData.setHeartRate(notifyValue[14] & 255);
                    }

                    com.dravanex.scale.model.ScaleMeasuredBean syncMeasuredBean = wrapResult(syncScaleData, userProfile);
                    measurementList.add(syncMeasuredBean);
                    Logger2.debug(TAG, "storeList:" + measurementList.size());

                    // The accumulated list is handed over when this record's index equals the
                    // announced count, e.g. record 3 of 3; it is not cleared here.
                    if (notifyValue[3] == pendingMeasurements && measurementList.size() > 0) {
                        this.callback.onMeasurementList(measurementList);
                    }
                }
                break;
            case 16: // 实时测量数据
                if (notifyValue.length < 16) {
                    return;
                }
                // Live layout: weight in bytes 3 and 4, stage in byte 5, resistances in bytes 6 to
                // 9, heart rate in byte 10, height in bytes 11 and 12, and mode in byte 15. Height
                // is updated for every stage before the branch.
                double liveHexWeight = normalize(com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[3], notifyValue[4]), weightDivisor);
                int resistance50Kvalue = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[6], notifyValue[7]);
                int resistance500Kvalue = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[8], notifyValue[9]);
                double liveHexHeight = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[11], notifyValue[12]);
                this.height = liveHexHeight * 0.1d;
                // Stage 0 reports a weight in progress and records it with the current time, which
                // later stages compare against.
                if (notifyValue[5] == 0) {
                    setState(6);
                    this.lastWeight = liveHexWeight;
                    this.lastStableTime = System.currentTimeMillis();
                    this.callback.onWeightChanged(liveHexWeight, 0); //回调出去的
                } else if (notifyValue[5] == 1) {
                    if (hasHeartRate) {
                        // A follow-up command with argument 16 is sent only on heart-rate models;
                        // stage 2 and stage 4 with mode byte 0 send it unconditionally.
                        cmd = com.dravanex.scale.measure.CommandBuilder.buildCommandWithArg(deviceId, 16);
                        callback.sendData(uuid, cmd);
                    }

                    if (resistance50Kvalue >= 60000) {
                        resistance50Kvalue = 0;
                    }
                    if (resistance500Kvalue >= 60000) {
                        resistance500Kvalue = 0;
                    }

                    // Full impedance requires the same weight as the last stage-0 packet and at
                    // least 4500 ms since it. Example: 65.3 recorded at time t and 65.3 again at
                    // t+5000 gives true; at t+3000 it gives false. The comparison uses exact
                    // double equality.
                    maxResistance = this.lastWeight == liveHexWeight && System.currentTimeMillis() - this.lastStableTime >= 4500;
                    Logger2.info(TAG, "本次测量时是否有完整的阻抗测量：" + maxResistance);
                    Logger2.info(TAG, "本次01测量时的阻抗：resistance50：" + resistance50Kvalue + "  resistance500：" + resistance500Kvalue);
                    // 组装实体数据
                    BleScaleData measuringScaleData = createScaleData(liveHexWeight, Calendar.getInstance().getTime(), resistance50Kvalue, resistance500Kvalue, maxResistance);
                    measuringScaleData.setHeight(height);
                    // Height mode 2 is set only when a positive height was decoded.
                    if (height > 0) {
                        measuringScaleData.setHeightMode(2);
                    }

                    com.dravanex.scale.model.ScaleMeasuredBean measuredBean = wrapResult(measuringScaleData, buildUserInfo());

                    // Without heart rate the result is final, and state 9 keeps it from being
                    // delivered twice. With heart rate, state 8 waits for the stage-2 packet that
                    // carries the rate.
                    if (!hasHeartRate) {
                        if (this.state != 9) {
                            setState(9);
                            this.callback.onMeasured(measuredBean);
                        }
                    } else {
                        setState(8);
                    }

                    // This weight-only callback fires on every stage-1 packet, even when
                    // onMeasured was suppressed.
                    this.callback.onWeightResult(liveHexWeight); // 只为单纯的体重回调
                } else if (notifyValue[5] == 2) {
                    cmd = com.dravanex.scale.measure.CommandBuilder.buildCommandWithArg(deviceId, 16);
                    callback.sendData(uuid, cmd);

                    if (resistance50Kvalue >= 60000) {
                        resistance50Kvalue = 0;
                    }
                    if (resistance500Kvalue >= 60000) {
                        resistance500Kvalue = 0;
                    }

                    maxResistance = this.lastWeight == liveHexWeight && System.currentTimeMillis() - this.lastStableTime >= 4500;
                    Logger2.info(TAG, "本次测量时是否有完整的阻抗测量：" + maxResistance);

                    BleScaleData scaleData = createScaleData(liveHexWeight, Calendar.getInstance().getTime(), resistance50Kvalue, resistance500Kvalue, maxResistance);
                    scaleData.setHeight(this.height);
                    scaleData.setHeartRate(notifyValue[10] & 255);
                    com.dravanex.scale.model.ScaleMeasuredBean scaleMeasuredBean = wrapResult(scaleData, buildUserInfo());
                    if (this.state != 9) {
                        setState(9);
                        this.callback.onMeasured(scaleMeasuredBean);
                    }
                } else if (notifyValue[5] == 3) { // 实时身高
                    // The same height bytes are reported again as a live value scaled by 0.1.
                    int liveHeight = com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(notifyValue[11], notifyValue[12]);
                    Logger2.info(TAG, "实时身高为：" + liveHeight);
                    this.callback.onHeight((double) liveHeight * 0.1d);
                } else if (notifyValue[5] == 4) {
                    // Mode byte 15 is shifted by one, e.g. 0 becomes height mode 1. Value 0
                    // delivers a final result without full impedance, and value 1 restarts the
                    // stability timer.
                    int heightMode = (notifyValue[15] & 255) + 1;
                    if (notifyValue[15] == 0) {
                        cmd = com.dravanex.scale.measure.CommandBuilder.buildCommandWithArg(deviceId, 16);
                        callback.sendData(uuid, cmd);
                        if (resistance50Kvalue >= 60000) {
                            resistance50Kvalue = 0;
                        }
                        if (resistance500Kvalue >= 60000) {
                            resistance500Kvalue = 0;
                        }
                        Logger2.info(TAG, "本次身高体重测量没有完整的阻抗测量");
                        Logger2.info(TAG, "本次04测量时的阻抗：resistance50：" + resistance50Kvalue + "  resistance500：" + resistance500Kvalue);
                        //组装实体数据
                        BleScaleData sericalrData = createScaleData(liveHexWeight, Calendar.getInstance().getTime(), resistance50Kvalue, resistance500Kvalue, false);
                        sericalrData.setHeight(this.height);
                        sericalrData.setHeightMode(heightMode);
                        sericalrData.setHeartRate(notifyValue[10] & 255);
                        com.dravanex.scale.model.ScaleMeasuredBean serialMeasuredBean = wrapResult(sericalrData, buildUserInfo());
                        if (this.state != 9) {
                            setState(9);
                            this.callback.onMeasured(serialMeasuredBean);
                        }
                    } else if (notifyValue[15] == 1) {
                        // Removing before reposting leaves at most one pending check, so it fires
                        // 1500 ms after the last such packet with a positive weight.
                        this.mainHandler.removeCallbacks(this.timeoutCheck);
                        if (liveHexWeight > 0) {
                            this.mainHandler.postDelayed(this.timeoutCheck, 1500);
                        }
                    }
                } else if (notifyValue[5] == 5) {
                    // Stage 5 reports failure without changing state.
                    this.callback.onFail();
                    Logger2.info(TAG, "身高测量失败");
                }
                break;
            // Answer to the WiFi start packet: it restores the retry budget and cancels the resend
            // loop, then either begins sending name chunks (byte 2 = 1) or gives up with state 21.
            case 97: //启动wifi配网
                if (notifyValue.length < 3) {
                    return;
                }
                wifiRetryCount = 3;
                this.mainHandler.removeCallbacks(this.wifiCommandRetry); //移除重发任务
                if (notifyValue[2] == 1) {
                    sendWifiCommand(true);
                } else {
                    setState(21);
                }
                break;
            case 119: //网络状态
                if (notifyValue.length < 3) {
                    return;
                }
                if (notifyValue[2] == 1) {
                    setState(34); // wifi成功状态
                    Logger2.info(TAG, "wifi已成功");
                } else {
                    setState(35); // wifi未连接
                    Logger2.info(TAG, "wifi未连接");
                }
                break;
            case 99: //设置WiFi名称
                // Acknowledges one name chunk; wifiIndex 0 means none was sent yet and is ignored.
                // Once the cursor equals the list size, it resets the cursor and announces the
                // password chunk count with packet 100, or falls to state 21 when there is no
                // password list.
                if (this.wifiNameCommands != null && this.wifiIndex != 0) {
                    if (this.wifiIndex == this.wifiNameCommands.size()) {
                        Logger2.info(TAG, "发送设置wifi名字的命令完成");
                        if (this.wifiPasswordCommands != null) {
                            this.wifiIndex = 0;
                            cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(100, this.wifiPasswordCommands.size(), new int[0]);
                            callback.sendData(uuid, cmd);
                        } else {
                            setState(21);
                            return;
                        }
                    } else {
                        sendWifiCommand(true);
                    }
                }
                break;
            // Answer to packet 100: byte 2 = 1 sends the first password chunk, and any other value
            // ends setup with state 21.
            case 101:
                if (notifyValue.length < 3) {
                    return;
                }
                if (notifyValue[2] != 1) {
                    setState(21);
                    return;
                }
                sendWifiCommand(false);
                break;
            case 103: //设置WiFi密码
                //不为空的判断，非初始的判断，setpwd命令已全部发送完毕，才执行后面的
                if (this.wifiPasswordCommands != null && this.wifiIndex != 0) {
                    // Together the two tests mean wifiIndex < size, so another chunk is sent.
                    // Otherwise the password phase ends in state 30 and the URL cursor is cleared
                    // for the server phase.
                    if (this.wifiIndex != this.wifiPasswordCommands.size()
                            && this.wifiIndex <= this.wifiPasswordCommands.size()) {
                        sendWifiCommand(false);
                    } else {
                        Logger2.info(TAG, "发送设置wifi秘钥命令完成");
                        setState(30);
                        this.urlIndex = 0;
                    }
                }
                break;
            case 116: // 秤端连接网络结果
                if (notifyValue.length < 3) {
                    return;
                }
                // On success it acknowledges with packet 117, then waits 100 ms before announcing
                // the server chunk count.
                if (notifyValue[2] != 1) {
                    setState(21);
                    Logger2.info(TAG, "秤端连接网络失败");
                    return;
                }
                Logger2.info(TAG, "秤端连接网络成功");
                cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(117, 1, new int[0]);
                callback.sendData(uuid, cmd);
                this.mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        byte[] startCmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(104, serverUrlCommands.size(), new int[0]);
                        callback.sendData(uuid, startCmd);
                        Logger2.info(TAG, "启动服务器配置的命令");
                    }
                }, 100);
                break;
            case 105:
                if (notifyValue.length < 3) {
                    return;
                }
                // Answer to the server start packet; success sends the first server chunk and
                // failure sets state 31.
                if (notifyValue[2] == 1) {
                    sendUrlCommand(0);
                } else {
                    Logger2.info(TAG, "server ip设置失败");
                    setState(31);
                    return;
                }
                break;
            case 107:
                // Acknowledges one server chunk. When all are sent, the cursor is reset and the
                // second list's count goes out with packet 110; otherwise the next chunk is sent.
                if (this.serverUrlCommands == null || this.urlIndex == 0) {
                    // 无数据或未开始发送，不处理
                } else if (this.urlIndex == this.serverUrlCommands.size()) {
                    this.urlIndex = 0;
                    Logger2.info(TAG, "serverURL数据发送完成");
                    cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(110, this.fotaUrlCommands.size(), new int[0]);
                    callback.sendData(uuid, cmd);
                    break;
                } else {
                    sendUrlCommand(0);
                    return;
                }
                break;
            case 111:
                if (notifyValue.length < 3) {
                    return;
                }
                // Answer to packet 110; success sends the first chunk of the second list, and
                // failure sets state 31.
                if (notifyValue[2] == 1) {
                    sendUrlCommand(1);
                } else {
                    Logger2.info(TAG, "启动fotaurl设置失败");
                    setState(31);
                    return;
                }
                break;
            case 113:
                // Acknowledges one chunk of the second list. When all are sent, the cursor is
                // reset and the secret key bytes go out with packet 114.
                if (this.fotaUrlCommands == null || this.urlIndex == 0) {
                    // 无数据或未开始发送，不处理
                } else if (this.urlIndex == this.fotaUrlCommands.size()) {
                    this.urlIndex = 0;
                    Logger2.info(TAG, "fotaurl数据发送完成");
                    cmd = com.dravanex.scale.measure.CommandBuilder.buildRawPacket(114, 1, com.dravanex.scale.util.AdvertiseDataBuilder.toIntArray(com.dravanex.scale.util.AdvertiseDataBuilder.hexToBytes(this.secretKey)));
                    this.callback.sendData(uuid, cmd);
                    break;
                } else {
                    sendUrlCommand(1);
                    return;
                }
                break;
            case 115:
                if (notifyValue.length < 3) {
                    return;
                }
                // Final answer of the setup chain; failure ends it with state 31.
                if (notifyValue[2] == 1) {
                    // Success raises setState(32) and then setState(22), in that order.
                    setState(32);
                    setState(22);
                    Logger2.info(TAG, "加密密钥设置成功");
                    Logger2.info(TAG, "WIFI服务器配置完成");
                    Logger2.info(TAG, "秤端配网成功，流程完成");
                    break;
                } else {
                    Logger2.info(TAG, "加密密钥设置失败");
                    setState(31);
                    return;
                }
            default:
                break;
        }
    }

    // ------------------------------ OTHERS -------------------------------------
    public Runnable timeoutCheck = new Runnable() {
        public void run() {
            // Acts only after a nonzero weight was recorded, and moves on with setState(7) only when state
            // is 6.
            if (lastWeight != 0) {
                if (callback != null) {
                    if (state == 6) {
                        setState(7);
                    }
                }
            }
        }
    };
    /**
     * Resends the WiFi start packet (0x60 with the name chunk count) every 400 ms until the scale
     * answers it or the budget runs out. With a budget of 3 it sends at 0, 400 and 800 ms, then
     * sets state 21 at 1200 ms.
     */
    public Runnable wifiCommandRetry = new Runnable() {
        public void run() {
            if (wifiRetryCount <= 0) {
                Logger2.warn(TAG, "已经发送了三次启动wifi配网的命令了");
                setState(21);
                return;
            }
            // The cursor is cleared on every resend so name chunks always start from the first.
            wifiIndex = 0;

            byte[] cmd = com.dravanex.scale.measure.CommandBuilder.buildPacket(0x60, wifiNameCommands.size(), new int[0]);
            callback.sendData(null, cmd);
            wifiRetryCount--;
            Logger2.info(TAG, "发送开启wifi配网命令");
            mainHandler.postDelayed(wifiCommandRetry, 400);
        }
    };
}

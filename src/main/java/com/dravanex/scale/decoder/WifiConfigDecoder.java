/*
 * Adds Wi-Fi provisioning to QnDecoder. validate checks the network name and password, splits them
 * into chunks, and starts sendTask, which announces the SSID chunk count. Scale replies 0x61 and
 * 0x63 drive the SSID chunks (0x62), then a password header (0x64). Replies 0x65 and 0x67 drive
 * the password chunks (0x66), and 0x68 is acknowledged with 0x69. chunkIndex is shared by both
 * lists and reset before each. Every packet goes through QnDecoder.onReceive first, and any reply
 * whose byte 2 is not 1 sets state 21.
 */
package com.dravanex.scale.decoder;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dravanex.scale.constant.BleUuids;
import com.dravanex.scale.config.ValidationCallback;
import com.dravanex.scale.measure.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.util.AdvertiseDataBuilder;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.Logger2;

public class WifiConfigDecoder extends QnDecoder implements ValidationCallback {


    public ArrayList<byte[]> ssidChunks;
    /**
     * Count of chunks already sent from the current list. It also serves as the 1-based number of
     * the next chunk minus one.
     */
    public int chunkIndex;

    public ArrayList<byte[]> passwordChunks;

    /**
     * configValueA and configValueB are stored by validate and sent in the 0x64 password header.
     */
    public int configValueA;

    public int configValueB;

    public int retryCount2 = 3;//发送wifi配网指令的最大次数

    /**
     * Sends 0x60 with the SSID chunk count and reposts itself every 400 ms until a 0x61 reply
     * removes it. After three unanswered sends, the next run sets state 21 and stops.
     */
    public Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount2 <= 0) {
                Logger2.error("已经发送了三次启动wifi配网的命令了");
                setState(21);
                return;
            }
            chunkIndex = 0;
            byte[] buildPacket = CommandBuilder.buildPacket(0x60, ssidChunks.size());
            callback.writeBytes(null, buildPacket);
            retryCount2--;
            mainHandler.postDelayed(sendTask, 400);

        }
    };


    public WifiConfigDecoder(BleScale deviceInfo, MeasureData userInfo, DecoderCallback callback) {
        super(deviceInfo, userInfo, callback);
    }

    private void sendNextChunk(@NonNull UUID serviceUUID, boolean isSsid) {
        int cmd = isSsid ? 0x62 : 0x66;
        // The same method serves both lists. Only the command (0x62 or 0x66) and the source list
        // differ.
        ArrayList<byte[]> chunks = isSsid ? ssidChunks : passwordChunks;
        if (chunks == null || chunks.isEmpty()) {
            Logger2.warn("DoubleDecoderImpl", "构建WIFI配网命令数据异常");
            return;
        }
        if (chunkIndex > chunks.size() - 1) {
            Logger2.warn("DoubleDecoderImpl", "构建WIFI配网命令条数异常");
            return;
        }
        int[] payload = AdvertiseDataBuilder.toIntArray(chunks.get(chunkIndex));
        // The chunk number sent is 1-based. The first call sends number 1 and leaves chunkIndex at
        // 1.
        int length = ++chunkIndex;
        byte[] packet = CommandBuilder.buildPacket(cmd, length, payload);
        callback.writeBytes(serviceUUID, packet);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceive(UUID uuid, byte[] characteristic) {
        // Normal weight decoding runs first. The checks below then filter the same packet for
        // provisioning replies.
        super.onReceive(uuid, characteristic);
        if (characteristic == null) return;
        if (uuid.equals(BleUuids.charBatteryLevel) && characteristic.length == 1)
            return;
        if (characteristic.length < 3) return;
        switch (characteristic[0]) {
            case 0x12:
                if (characteristic.length < 15)
                    return;
                // A full 0x12 packet with bit 7 of byte 10 clear moves the state to 23. When the
                // bit is set, the state is unchanged.
                boolean isKGUnit = (characteristic[10] >> 7 & 0x01) == 1;
                if (isKGUnit) return;
                setState(23);
                break;
            case 0x61://开始wifi配网 回复 设置wifi名字
                // The retry budget is restored for the next provisioning attempt.
                retryCount2 = 3;
                //停止重发
                mainHandler.removeCallbacks(sendTask);
                if (characteristic[2] != 0x01) {
                    setState(21);
                    return;
                }
                sendNextChunk(uuid, true);
                break;
            case 0x63://设置wifi名字 回复 设置wifi密码
                if (characteristic[2] != 0x01) {
                    setState(21);
                    return;
                }
                if (ssidChunks == null) return;
                // A chunkIndex of 0 means no SSID chunk has been sent yet, so the reply is
                // ignored.
                if (chunkIndex == 0) return;
                // With two SSID chunks, the reply to the second chunk leaves chunkIndex at 2. That
                // switches to the 0x64 password header.
                if (chunkIndex == ssidChunks.size()) {//发送所有设置wifi名字的命令
                    Logger2.info("DoubleDecoderImpl", "发送所有设置wifi名字的命令");
                    if (passwordChunks == null || passwordChunks.isEmpty()) {
                        setState(21);
                        return;
                    }
                    // Reset so the password chunks start again from number 1.
                    chunkIndex = 0;
                    byte[] buildPacket = CommandBuilder.buildPacket(0x64, passwordChunks.size(), configValueA, configValueB);
                    callback.writeBytes(uuid, buildPacket);
                    return;
                }
                sendNextChunk(uuid, true);
                break;
            case 0x65://发送设置wifi密码的命令
                if (characteristic[2] != 0x01) {
                    setState(21);
                    return;
                }
                sendNextChunk(uuid, false);
                break;
            case 0x67: // 设置wifi密码
                if (characteristic[2] != 0x01) {
                    setState(21);
                    return;
                }
                if (passwordChunks == null) return;
                if (chunkIndex == 0) return;
                // All password chunks have been sent. No command follows, and the exchange waits
                // for 0x68.
                if (chunkIndex == passwordChunks.size()) {
                    Logger2.info("DoubleDecoderImpl", "发送所有设置wifi秘钥的命令");
                    return;
                }
                sendNextChunk(uuid, false);
                break;
            case 0x68: // 设置wifi信息结果
                if (characteristic[2] != 0x01) {
                    setState(21);
                } else {
                    setState(22);
                }
                // The result byte from the scale is echoed back, whether it reported success or
                // failure.
                byte[] buildPacket = CommandBuilder.buildPacket(0x69, characteristic[2]);
                callback.writeBytes(uuid, buildPacket);
                break;
            case 0x6c:
                // Byte 2 equal to 1 gives state 24, and any other value gives state 25.
                setState(characteristic[2] != 0x01 ? 25 : 24);
                break;
        }
    }

    @Override
    public boolean validate(@NonNull String wifiName, @NonNull String password, int valueA, int valueB) {
        if (wifiName == null) {
            setState(201);
            return false;
        }
        // An empty or null password is replaced by an 8-byte default, so it passes the length
        // check.
        if (TextUtils.isEmpty(password)) {
            password = "12345678";
        }
        // Lengths are checked in encoded bytes, not characters. The SSID may have at most 32
        // bytes, and the password must have between 8 and 64.
        byte[] ssidBytes = wifiName.getBytes();
        byte[] passwordBytes = password.getBytes();
        if (ssidBytes.length > 32) {
            setState(201);
            return false;
        }
        if (passwordBytes.length < 8 || passwordBytes.length > 64) {
            setState(202);
            return false;
        }
        // The chunk lists and config values are stored before sendTask is posted, because the task
        // and all later replies read them.
        ArrayList<byte[]> ssidChunks = AdvertiseDataBuilder.splitBytes(ssidBytes, 16, 16);
        ArrayList<byte[]> passwordChunks = AdvertiseDataBuilder.splitBytes(passwordBytes, 16, 16);
        this.ssidChunks = ssidChunks;
        this.passwordChunks = passwordChunks;
        this.configValueA = valueA;
        this.configValueB = valueB;
        setState(20);
        mainHandler.post(sendTask);
        return true;
    }
}

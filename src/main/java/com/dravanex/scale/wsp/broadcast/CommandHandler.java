package com.dravanex.scale.wsp.broadcast;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.config.Listener;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.MeasureInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.user.UserDefinedDelete;
import com.dravanex.scale.wsp.model.user.UserRegister;
import com.dravanex.scale.wsp.model.user.UserVisit;
import com.dravanex.scale.wsp.sender.WspSender;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import unnamed.Logger2;

/**
 * Parses what a W/S scale notifies, indicates or returns on read: SIG User Control Point replies,
 * Weight Measurement (2A9D), Body Composition Measurement (2A9C), the serial number, and vendor
 * frames [A5, len, code, params..., sum] on fff1/ffe1.
 */
public class CommandHandler extends BaseScaleHandler implements Listener {

    private static final String TAG = "WspCommandHandler";
    private static final double LB_TO_KG = 0.45359237;

    public WspEventListener listener;
    /**
     * Measurements taken before this handler was made are stored records, the rest are live. Whole
     * seconds, as the SIG time stamp has no finer resolution.
     */
    public long startTime = System.currentTimeMillis() / 1000 * 1000;
    public ArrayList<ScaleMeasuredBean> records = new ArrayList<>();
    /**
     * The measurement being put together from 2A9D and 2A9C until its last body composition packet.
     */
    public BleScaleData pendingData;

    public CommandHandler(BleScale scale, MeasureData user, WspEventListener listener) {
        super(scale, user, listener);
        this.listener = listener;
    }

    public ArrayList<ScaleMeasuredBean> getRecords() {
        return records;
    }

    public void handleData(BluetoothGattCharacteristic characteristic, int commandId) {
        onNotify(characteristic.getUuid(), characteristic.getValue());
    }

    /**
     * Vendor 0x0F: the user index and weight unit to measure with.
     */
    public void handleMeasureInfo(MeasureInfo measureInfo) {
        listener.onRawDataReceived(CommandBuilder.buildPacket(WspSender.VENDOR_HEADER, 0x0F,
                measureInfo.getUserIndex(), measureInfo.getUnit()));
    }

    @Override
    public void onNotify(UUID uuid, byte[] data) {
        switch (uuid.toString()) {
            case WspSender.USER_CONTROL_POINT:
                handleControlPoint(data);
                break;
            case WspSender.WEIGHT_MEASUREMENT:
                handleWeight(data);
                break;
            case WspSender.BODY_COMPOSITION:
                handleBodyComposition(data);
                break;
            case WspSender.SERIAL_NUMBER:
                listener.onDeviceSerialRead(new String(data, StandardCharsets.UTF_8).trim());
                break;
            case "0000fff1-0000-1000-8000-00805f9b34fb":
            case "0000ffe1-0000-1000-8000-00805f9b34fb":
                handleVendor(data);
                break;
            default:
                Logger2.log(TAG, "未处理的特征值:" + uuid);
                break;
        }
    }

    /**
     * Response: [0x20, request op code, result (1 = success), user index for a registration].
     */
    private void handleControlPoint(byte[] data) {
        if (data.length < 3 || data[0] != 0x20) return;
        int result = data[2] & 0xFF;
        switch (data[1]) {
            case 0x01:
                boolean registered = result == 1 && data.length > 3;
                int index = registered ? data[3] & 0xFF : -1;
                if (registered) {
                    userProfile.setUserIndex(index);
                    listener.onSyncUserIndex(index);
                }
                listener.onUserRegister(new UserRegister(registered, index));
                // The user now has a slot: the user step runs again and visits it (consent).
                if (registered) {
                    listener.onDataReset();
                }
                break;
            case 0x02:
                listener.onUserVisit(new UserVisit(result));
                if (result == 1) {
                    listener.onReadyToReadBodyData();
                }
                break;
            default:
                Logger2.log(TAG, "控制点回复 op=" + data[1] + ",result=" + result);
                break;
        }
    }

    /**
     * flags, weight(2) [, time stamp(7)] [, user id] [, BMI(2) 0.1, height(2)].
     * Weight is 0.005 kg, or 0.01 lb when flags bit 0 is set.
     */
    private void handleWeight(byte[] data) {
        if (data.length < 3) return;
        int flags = data[0];
        boolean imperial = (flags & 0x01) != 0;
        double kg = mass(uint16(data, 1), imperial);
        int i = 3;
        Date time = new Date();
        if ((flags & 0x02) != 0) {
            time = dateTime(data, i);
            i += 7;
        }
        if ((flags & 0x04) != 0) {
            i++;
        }
        pendingData = createScaleData(kg, time, 0, 0, true);
        if ((flags & 0x08) != 0) {
            pendingData.setBmi(uint16(data, i) / 10.0);
        } else if (userProfile.getHeight() > 0) {
            double h = userProfile.getHeight() / 100.0;
            pendingData.setBmi(new BigDecimal(String.valueOf(kg / (h * h))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        listener.onStableWeight(kg);
    }

    /**
     * flags(2), body fat(2) 0.1 % [, time stamp(7)] [, user id] [, basal metabolism(2) kJ]
     * [, muscle(2) 0.1 %] [, muscle mass(2)] [, fat free mass(2)] [, soft lean mass(2)]
     * [, body water mass(2)] [, impedance(2) 0.1 ohm] [, weight(2)] [, height(2)];
     * flags bit 12 means more packets follow.
     */
    private void handleBodyComposition(byte[] data) {
        if (data.length < 4) return;
        int flags = uint16(data, 0);
        boolean imperial = (flags & 0x01) != 0;
        if (pendingData == null) {
            pendingData = createScaleData(0, new Date(), 0, 0, true);
        }
        pendingData.setBodyfat(uint16(data, 2) / 10.0);
        int i = 4;
        if ((flags & 0x02) != 0) {
            pendingData.setMeasureTime(dateTime(data, i));
            i += 7;
        }
        if ((flags & 0x04) != 0) {
            i++;
        }
        if ((flags & 0x08) != 0) {
            pendingData.setBmr((int) Math.round(uint16(data, i) / 4.184));
            i += 2;
        }
        double musclePercent = 0;
        if ((flags & 0x10) != 0) {
            musclePercent = uint16(data, i) / 10.0;
            i += 2;
        }
        if ((flags & 0x20) != 0) {
            pendingData.setMuscleMass(mass(uint16(data, i), imperial));
            i += 2;
        }
        if ((flags & 0x40) != 0) {
            pendingData.setLbm(mass(uint16(data, i), imperial));
            i += 2;
        }
        if ((flags & 0x80) != 0) {
            i += 2;
        }
        if ((flags & 0x100) != 0) {
            pendingData.setWater(mass(uint16(data, i), imperial));
            i += 2;
        }
        if ((flags & 0x200) != 0) {
            int resistance = (int) Math.round(uint16(data, i) / 10.0);
            pendingData.setResistance50(resistance);
            pendingData.setTrueResistance50(resistance);
            i += 2;
        }
        if ((flags & 0x400) != 0) {
            pendingData.setWeight(mass(uint16(data, i), imperial));
        }
        // Muscle is kept in kg, like water; the reporter turns both into a share of the weight.
        if (musclePercent > 0) {
            pendingData.setMuscle(musclePercent * pendingData.getWeight() / 100);
        } else {
            pendingData.setMuscle(pendingData.getMuscleMass());
        }
        if ((flags & 0x1000) != 0) return;
        ScaleMeasuredBean bean = wrapResult(pendingData, userProfile);
        pendingData = null;
        if (bean.getData().getMeasureTime().getTime() < startTime) {
            records.add(bean);
        } else {
            listener.onScaleData(bean);
        }
    }

    /**
     * 0x81 scale ready, 0x82 live weight (0.01 kg, stable), 0x83 WiFi connected, 0x84 location
     * accepted, 0x85 user-defined delete done, 0x86 data reset, 0x87 measurement finished.
     */
    private void handleVendor(byte[] data) {
        if (data.length < 4 || (data[0] & 0xFF) != WspSender.VENDOR_HEADER) return;
        boolean ok = data.length > 4 && data[3] == 1;
        switch (data[2] & 0xFF) {
            case 0x81:
                listener.onScaleConnected();
                break;
            case 0x82:
                if (data.length < 6) return;
                double kg = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF)) / 100.0;
                listener.onRealTimeWeight(kg, data.length > 6 && data[5] == 1, kg / LB_TO_KG);
                break;
            case 0x83:
                listener.onWifiConnectStatus(ok);
                break;
            case 0x84:
                listener.onWspBowLocation(ok);
                break;
            case 0x85:
                listener.onUserDefinedDelete(new UserDefinedDelete(ok));
                break;
            case 0x86:
                listener.onDataReset();
                break;
            case 0x87:
                listener.onMeasureFinished();
                break;
            default:
                Logger2.log(TAG, "未处理的厂商数据:" + Logger2.bytesToHex(data));
                break;
        }
    }

    private static int uint16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    private static double mass(int raw, boolean imperial) {
        return imperial ? raw * 0.01 * LB_TO_KG : raw * 0.005;
    }

    /**
     * year(2) month day hours minutes seconds
     */
    private static Date dateTime(byte[] data, int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(uint16(data, offset), (data[offset + 2] & 0xFF) - 1, data[offset + 3] & 0xFF,
                data[offset + 4] & 0xFF, data[offset + 5] & 0xFF, data[offset + 6] & 0xFF);
        return c.getTime();
    }
}

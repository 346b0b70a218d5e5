// Stands in for a BLE body-fat scale (QN, Yolanda, Lefu or Bluetooth SIG weight scale protocol, a QN height scale, QN firmware update) on Robolectric's Bluetooth shadows: a remote device that takes GATT connections, answers the app's writes and notifies frames built from a weight, an impedance and a height; it advertises to the phone's LE scan and can leave.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * A scale the app can connect to. On each connection it offers its GATT services, records every
 * characteristic write and answers the ones a real scale answers: the QN/Yolanda profile write
 * 0x13 with 0x14, the time write 0x20 with 0x21, and the WiFi setup writes 0x60..0x66 with
 * 0x61..0x68. Enabling notifications on the data characteristic makes a QN or Yolanda scale send
 * its 0x12 info frame. The height scale (HEIGHT) sends its stored records on 0x22 and answers the
 * Wi-Fi / server-URL provisioning writes 0x60..0x72; QN_OTA adds the OTA service and checks the
 * firmware packets written to it; a WSP scale answers the SIG user control point and indicates
 * weight and body composition. All callbacks reach the app synchronously; its BleManager handles
 * them on the main looper, so idle that looper after each step.
 */
public class SimulatedScale {

    /** QN, Yolanda and HEIGHT: service fff0 (fff1 notify, fff2 write), QN_OTA the same plus the OTA service 1912 (2b12 write); QN_FFE0: service ffe0 (ffe1 notify, ffe2 indicate, ffe3/ffe4/ffe5 write); Lefu: fff0 (fff1 write, fff4 notify); WSP: the SIG services (see its block). */
    public enum Kind { QN, QN_FFE0, YOLANDA, LEFU, HEIGHT, QN_OTA, WSP }

    private static final UUID CCCD = uuid(0x2902);
    private static final int DEVICE_TYPE = 0x01;
    /** The product code the scale advertises, "0001" as the SDK reads it. */
    public static final int PRODUCT_CODE = 0x0001;

    public final Kind kind;
    public final String mac;
    /** Every value the app wrote to a characteristic, in order. */
    public final List<byte[]> writes = new ArrayList<>();

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic dataCharacteristic;
    private int passwordChunks;

    public SimulatedScale(Context context, String mac, Kind kind) {
        this.kind = kind;
        this.mac = mac;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(kind == Kind.LEFU ? "LeFu-Scale" : kind == Kind.YOLANDA ? "Yolanda-CS10C" : kind == Kind.HEIGHT ? "QN-HS" : kind == Kind.WSP ? "WSP-Scale" : "QN-Scale");
        shadowDevice.setGattConnectionInterceptor(this::accept);
    }

    public boolean isConnected() {
        return shadowGatt != null && shadowGatt.isConnected();
    }

    /**
     * Advertises once to every LE scan running on the phone, as a QN scale does while it is awake:
     * a manufacturer record with its product code (bytes 2..3, low byte first) and its device type
     * (byte 9, advertisedType).
     */
    public void advertise() {
        byte[] record = new byte[20];
        record[0] = 19;
        record[1] = (byte) 0xFF;
        record[2] = (byte) (PRODUCT_CODE & 0xFF);
        record[3] = (byte) (PRODUCT_CODE >> 8);
        record[9] = (byte) advertisedType;
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The scale goes out of range (or its battery runs out): the connection drops. */
    public void leave() {
        if (isConnected()) {
            shadowGatt.notifyDisconnection(mac);
        }
    }

    /** Steps on the scale: live weight frames, then the locked frame with the impedance. */
    public void weigh(double kg, int ohm) {
        switch (kind) {
            case YOLANDA:
                sendFrame(yolandaFrame(kg, 0, 0));
                sendFrame(yolandaFrame(kg, 1, ohm));
                sendFrame(yolandaFrame(kg, 2, ohm));
                break;
            case LEFU:
                sendFrame(lefuFrame(kg, 0, false));
                sendFrame(lefuFrame(kg, ohm, true));
                break;
            default:
                sendFrame(qnLive(kg / 2));
                sendFrame(qnLive(kg));
                sendFrame(qnLocked(kg, ohm));
                break;
        }
    }

    /** Notifies a frame on the data characteristic; false if the app has not enabled notifications. */
    public boolean sendFrame(byte[] frame) {
        if (dataCharacteristic == null || !isConnected()) {
            return false;
        }
        BluetoothGattDescriptor config = dataCharacteristic.getDescriptor(CCCD);
        if (config.getValue() == null || config.getValue()[0] == 0) {
            return false;
        }
        dataCharacteristic.setValue(frame);
        appCallback.onCharacteristicChanged(gatt, dataCharacteristic);
        return true;
    }

    // ---- GATT answering ----

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        wspConsented = -1; // consent holds for one link
        shadowGatt = shadowOf(newGatt);
        appCallback = shadowGatt.getGattCallback();
        for (BluetoothGattService service : services()) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getDescriptor(CCCD) != null) {
                    shadowGatt.allowCharacteristicNotification(characteristic);
                }
            }
        }
        shadowGatt.setGattCallback(new Relay());
        shadowGatt.notifyConnection(mac);
    }

    private List<BluetoothGattService> services() {
        if (kind == Kind.WSP) {
            return wspServices();
        }
        List<BluetoothGattService> services = new ArrayList<>();
        if (kind == Kind.QN_FFE0) {
            BluetoothGattService service = new BluetoothGattService(uuid(0xffe0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            dataCharacteristic = notifying(service, 0xffe1, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            notifying(service, 0xffe2, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            writable(service, 0xffe3);
            writable(service, 0xffe4);
            writable(service, 0xffe5);
            services.add(service);
        } else {
            BluetoothGattService service = new BluetoothGattService(uuid(0xfff0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            if (kind == Kind.LEFU) {
                writable(service, 0xfff1);
                dataCharacteristic = notifying(service, 0xfff4, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            } else {
                dataCharacteristic = notifying(service, 0xfff1, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                writable(service, 0xfff2);
            }
            services.add(service);
        }
        if (kind == Kind.QN_OTA) {
            BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            ota.addCharacteristic(new BluetoothGattCharacteristic(OTA_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            services.add(ota);
        }
        return services;
    }

    private static BluetoothGattCharacteristic notifying(BluetoothGattService service, int shortUuid, int property) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(shortUuid),
                property | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    private static void writable(BluetoothGattService service, int shortUuid) {
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid(shortUuid),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** What the scale sends back for one write of the app. */
    private void answer(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (kind == Kind.WSP) {
            wspAnswer(characteristic, value);
            return;
        }
        if (value == null || value.length == 0 || kind == Kind.LEFU || kind == Kind.HEIGHT && answerHeight(value)) {
            return;
        }
        switch (value[0]) {
            case 0x13:
                sendFrame(frame(0x14, DEVICE_TYPE));
                break;
            case 0x20:
                sendFrame(frame(0x21, DEVICE_TYPE));
                break;
            case 0x60:
                sendFrame(wifiReply(0x61, true));
                break;
            case 0x62:
                keepWifi(value);
                sendFrame(wifiReply(0x63, true));
                break;
            case 0x64:
                passwordChunks = value[2];
                sendFrame(wifiReply(0x65, true));
                break;
            case 0x66:
                keepWifi(value);
                sendFrame(wifiReply(0x67, true));
                // After the last password chunk the scale reports the setup result.
                if (value[2] == passwordChunks) {
                    sendFrame(wifiReply(0x68, true));
                }
                break;
            default:
                break;
        }
    }

    /** Passes every event to the app's callback and answers after it. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            appCallback.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? null : c.getValue().clone();
            writes.add(value);
            appCallback.onCharacteristicWrite(g, c, status);
            if (OTA_DATA.equals(c.getUuid())) {
                takeOta(value);
            } else {
                answer(c, value);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            appCallback.onDescriptorWrite(g, d, status);
            boolean enabled = d.getValue() != null && d.getValue()[0] != 0;
            if (enabled && d.getCharacteristic() == dataCharacteristic) {
                if (kind == Kind.YOLANDA) {
                    sendFrame(yolandaInfo());
                } else if (kind != Kind.LEFU) {
                    sendFrame(kind == Kind.HEIGHT ? heightInfo() : qnInfo());
                }
            }
        }
    }

    // ---- frame builders ----

    /** [command, length, payload..., byte-sum]: the QN and Yolanda framing. */
    public static byte[] frame(int command, int... payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) command;
        frame[1] = (byte) frame.length;
        for (int i = 0; i < payload.length; i++) {
            frame[i + 2] = (byte) payload[i];
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** QN 0x12 info: 15 bytes, flags [10] = weight in hundredths (bit 0) and impedance (bit 1). */
    public static byte[] qnInfo() {
        return frame(0x12, DEVICE_TYPE, 0, 0, 0, 0, 0, 0, 0, 0x03, 0, 0, 0);
    }

    /** QN 0x10 live weight: [3..4] weight in hundredths big-endian, [5] = 0. */
    public static byte[] qnLive(double kg) {
        int raw = (int) Math.round(kg * 100);
        return frame(0x10, DEVICE_TYPE, raw >> 8, raw & 0xFF, 0, 0);
    }

    /** QN 0x10 locked: [5] = 1, impedance in [6..7] and again in [8..9]. */
    public static byte[] qnLocked(double kg, int ohm) {
        int raw = (int) Math.round(kg * 100);
        return frame(0x10, DEVICE_TYPE, raw >> 8, raw & 0xFF, 1, ohm >> 8, ohm & 0xFF, ohm >> 8, ohm & 0xFF);
    }

    /** Yolanda 0x12 info: 10 bytes, [2] = protocol version 1. */
    public static byte[] yolandaInfo() {
        return frame(0x12, 1, 0, 0, 0, 0, 0, 0);
    }

    /** Yolanda 0x10: [3..4] weight in tenths, [5] phase (0 live, 1 impedance, 2 final), [6..7] impedance. */
    public static byte[] yolandaFrame(double kg, int phase, int ohm) {
        int raw = (int) Math.round(kg * 10);
        return frame(0x10, 1, raw >> 8, raw & 0xFF, phase, ohm >> 8, ohm & 0xFF, 0, 0);
    }

    /** Lefu 0xCF, 11 bytes: [3..4] weight in hundredths little-endian, [5..7] impedance little-endian, [9] 0 stable / 1 live, [10] xor. */
    public static byte[] lefuFrame(double kg, int ohm, boolean stable) {
        int raw = (int) Math.round(kg * 100);
        byte[] frame = {(byte) 0xCF, 0, 0, (byte) raw, (byte) (raw >> 8), (byte) ohm, (byte) (ohm >> 8), (byte) (ohm >> 16), 0, (byte) (stable ? 0 : 1), 0};
        for (int i = 0; i < 10; i++) {
            frame[10] ^= frame[i];
        }
        return frame;
    }

    /** WiFi setup reply 0x61..0x6C: [2] = 1 for success. */
    public static byte[] wifiReply(int command, boolean ok) {
        return frame(command, ok ? 1 : 0);
    }

    // ---- height scale (QN-HS) and firmware update (QN_OTA) ----

    private static final UUID OTA_SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    private static final UUID OTA_DATA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    /** Height scale: stored readings {kg, cm} or {kg, cm, ohm}, sent as 0x23 frames when the app asks with 0x22. */
    public final List<double[]> records = new ArrayList<>();
    /** Height scale: what the provisioning writes carried, by command (0x62 Wi-Fi name, 0x66 password, 0x6A server URL, 0x70 firmware URL, 0x72 key in hex). */
    public final Map<Integer, String> provisioned = new HashMap<>();
    /** QN_OTA: the image packets written to the OTA characteristic, in order. */
    public final List<byte[]> otaPackets = new ArrayList<>();
    /** QN_OTA: check commands whose index and CRC match the packet they name. */
    public int otaChecksPassed;

    /** Steps on the height scale: live weight, live height, then the locked frame with weight, impedance and height. */
    public void weighWithHeight(double kg, int ohm, double cm) {
        sendFrame(heightFrame(kg / 2, 0, 0, 0));
        sendFrame(heightFrame(kg, 0, 0, 0));
        sendFrame(heightFrame(kg, 3, 0, cm));
        sendFrame(heightFrame(kg, 1, ohm, cm));
    }

    /** Answers the height scale's own writes (the weighing profile 0x13 needs none); false leaves a write to answer(). */
    private boolean answerHeight(byte[] value) {
        int command = value[0] & 0xFF;
        switch (command) {
            case 0x13:
                return true;
            case 0x22:
                for (int i = 0; i < records.size(); i++) {
                    double[] r = records.get(i);
                    sendFrame(heightRecord(i + 1, r[0], r[1], r.length > 2 ? (int) r[2] : 0));
                }
                return true;
            case 0x62:
            case 0x66:
            case 0x6A:
            case 0x70:
                // [2] packet number from 1, then the text, then the sum
                provisioned.merge(command, new String(value, 3, value.length - 4, StandardCharsets.UTF_8), String::concat);
                sendFrame(wifiReply(command + 1, true));
                // After the last password packet the scale joins the network and says so.
                if (command == 0x66 && value[2] == passwordChunks) {
                    sendFrame(wifiReply(0x74, true));
                }
                return true;
            case 0x72:
                provisioned.put(command, hex(Arrays.copyOfRange(value, 3, value.length - 1)));
                sendFrame(wifiReply(0x73, true));
                return true;
            case 0x68:
            case 0x6E:
                sendFrame(wifiReply(command + 1, true));
                return true;
            default:
                return false;
        }
    }

    /** Height scale 0x12 info: 15 bytes, flags [10] = weight in hundredths, [13] = number of stored records. */
    private byte[] heightInfo() {
        return frame(0x12, DEVICE_TYPE, 0, 0, 0, 0, 0, 0, 0, 0x01, 0, 0, records.size());
    }

    /** Height scale 0x10, 17 bytes: [3..4] weight in hundredths, [5] status (0 live, 1 locked, 3 live height), [6..9] impedance twice, [11..12] height in tenths of a cm. */
    private static byte[] heightFrame(double kg, int status, int ohm, double cm) {
        int raw = (int) Math.round(kg * 100);
        int height = (int) Math.round(cm * 10);
        return frame(0x10, DEVICE_TYPE, raw >> 8, raw & 0xFF, status, ohm >> 8, ohm & 0xFF, ohm >> 8, ohm & 0xFF, 0, height >> 8, height & 0xFF, 0, 0, 0);
    }

    /** Height scale 0x23 stored record, 19 bytes: [3] number, [4..7] seconds since 1970 little-endian, [8..9] weight in hundredths, [10..13] impedance twice, [15..16] height in tenths of a cm, [17] height mode. */
    private static byte[] heightRecord(int number, double kg, double cm, int ohm) {
        long time = System.currentTimeMillis() / 1000;
        int raw = (int) Math.round(kg * 100);
        int height = (int) Math.round(cm * 10);
        return frame(0x23, DEVICE_TYPE, number, (int) time, (int) (time >> 8), (int) (time >> 16), (int) (time >> 24),
                raw >> 8, raw & 0xFF, ohm >> 8, ohm & 0xFF, ohm >> 8, ohm & 0xFF, 0, height >> 8, height & 0xFF, 1);
    }

    /** A write on the OTA characteristic: start 01 FF, a packet [index LE, 16 bytes], or a check 02 FF [index LE, ~index LE, CRC LE]. */
    private void takeOta(byte[] value) {
        if (value.length == 2) {
            otaPackets.clear();
        } else if (value.length == 8) {
            int index = (value[2] & 0xFF) | (value[3] & 0xFF) << 8;
            byte[] packet = index < otaPackets.size() ? otaPackets.get(index) : null;
            if (packet != null && ((packet[0] & 0xFF) | (packet[1] & 0xFF) << 8) == index
                    && ((value[4] & 0xFF) | (value[5] & 0xFF) << 8) == (~index & 0xFFFF)
                    && ((value[6] & 0xFF) | (value[7] & 0xFF) << 8) == crc16(packet)) {
                otaChecksPassed++;
            }
        } else {
            otaPackets.add(value);
        }
    }

    /** CRC-16/CCITT: polynomial 0x1021, start 0xFFFF. */
    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    // ---- WSP: Bluetooth SIG Weight Scale, Body Composition, User Data, Current Time ----
    // Services 1805 (2a2b time), 181c (2a9f user control point, 2a8c/2a8e/2a85/2a80 user data,
    // 2aff vendor user info), 181d (2a9d weight, 2a9e feature), 181b (2a9c body composition, 2a9b
    // feature), 180a (2a25 serial) and the vendor ffe0 (ffe1 notify, ffe2 write). Users are kept
    // by index with their consent codes; measurements go to the user consented on this link.

    /** Consent code of each registered user, by user index. */
    public final List<Integer> wspUsers = new ArrayList<>();
    private int wspConsented = -1;
    private int wspHeightCm;
    private BluetoothGattCharacteristic controlPoint;
    private BluetoothGattCharacteristic weightMeasurement;
    private BluetoothGattCharacteristic bodyComposition;

    /** Steps on the scale: indicates 2a9d and 2a9c to the consented user, with the given body fat. */
    public void weigh(double kg, int ohm, double fatPercent) {
        if (wspConsented < 0) {
            return;
        }
        int weight = (int) Math.round(kg / 0.005);
        byte[] stamp = sigTime(Calendar.getInstance());
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        w.write(wspHeightCm > 0 ? 0x0E : 0x06); // time stamp, user id [, BMI and height]
        uint16(w, weight);
        w.write(stamp, 0, stamp.length);
        w.write(wspConsented);
        if (wspHeightCm > 0) {
            uint16(w, (int) Math.round(kg / (wspHeightCm / 100.0) / (wspHeightCm / 100.0) * 10)); // BMI 0.1
            uint16(w, wspHeightCm * 10); // 0.001 m
        }
        indicate(weightMeasurement, w.toByteArray());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        uint16(b, 0x0606); // time stamp, user id, impedance, weight
        uint16(b, (int) Math.round(fatPercent * 10));
        b.write(stamp, 0, stamp.length);
        b.write(wspConsented);
        uint16(b, ohm * 10); // 0.1 ohm
        uint16(b, weight);
        indicate(bodyComposition, b.toByteArray());
    }

    private List<BluetoothGattService> wspServices() {
        int rw = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE;
        BluetoothGattService time = wspService(0x1805);
        sig(time, 0x2a2b, rw | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService userData = wspService(0x181c);
        controlPoint = sig(userData, 0x2a9f, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
        for (int shortUuid : new int[]{0x2a8c, 0x2a8e, 0x2a85, 0x2a80, 0x2aff}) {
            sig(userData, shortUuid, rw);
        }
        BluetoothGattService weightScale = wspService(0x181d);
        weightMeasurement = sig(weightScale, 0x2a9d, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        sig(weightScale, 0x2a9e, BluetoothGattCharacteristic.PROPERTY_READ).setValue(new byte[]{0x07, 0, 0, 0}); // time stamp, users, BMI
        BluetoothGattService body = wspService(0x181b);
        bodyComposition = sig(body, 0x2a9c, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        sig(body, 0x2a9b, BluetoothGattCharacteristic.PROPERTY_READ).setValue(new byte[]{0x03, 0x03, 0, 0}); // time stamp, users, impedance, weight
        BluetoothGattService info = wspService(0x180a);
        sig(info, 0x2a25, BluetoothGattCharacteristic.PROPERTY_READ).setValue("SN" + mac.replace(":", ""));
        BluetoothGattService vendor = wspService(0xffe0);
        sig(vendor, 0xffe1, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        sig(vendor, 0xffe2, BluetoothGattCharacteristic.PROPERTY_WRITE);
        return Arrays.asList(time, userData, weightScale, body, info, vendor);
    }

    private static BluetoothGattService wspService(int shortUuid) {
        return new BluetoothGattService(uuid(shortUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    /** A characteristic, with its 0x2902 descriptor when it notifies or indicates. */
    private static BluetoothGattCharacteristic sig(BluetoothGattService service, int shortUuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(shortUuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /**
     * User Control Point: register new user (0x01, consent code) answers the new index; consent
     * (0x02, index, code) answers success, invalid parameter for an unknown index or user not
     * authorized for a wrong code; other op codes are not supported. Height (2a8e, cm) is kept for BMI.
     */
    private void wspAnswer(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic.getUuid().equals(uuid(0x2a8e))) {
            wspHeightCm = (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
        }
        if (characteristic != controlPoint) {
            return;
        }
        int op = value[0];
        if (op == 0x01) {
            wspUsers.add((value[1] & 0xFF) | (value[2] & 0xFF) << 8);
            indicate(controlPoint, new byte[]{0x20, 0x01, 0x01, (byte) (wspUsers.size() - 1)});
        } else if (op == 0x02) {
            int index = value[1] & 0xFF;
            int code = (value[2] & 0xFF) | (value[3] & 0xFF) << 8;
            int result = index >= wspUsers.size() ? 0x03 : wspUsers.get(index) == code ? 0x01 : 0x05;
            if (result == 0x01) {
                wspConsented = index;
            }
            indicate(controlPoint, new byte[]{0x20, 0x02, (byte) result});
        } else {
            indicate(controlPoint, new byte[]{0x20, (byte) op, 0x02});
        }
    }

    /** Sends only when the app has switched indications (0x0002) on in the 0x2902 descriptor. */
    private void indicate(BluetoothGattCharacteristic characteristic, byte[] value) {
        byte[] config = characteristic.getDescriptor(CCCD).getValue();
        if (!isConnected() || config == null || (config[0] & 0x02) == 0) {
            return;
        }
        characteristic.setValue(value);
        appCallback.onCharacteristicChanged(gatt, characteristic);
    }

    /** year(2 LE) month day hours minutes seconds */
    private static byte[] sigTime(Calendar c) {
        int year = c.get(Calendar.YEAR);
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    private static void uint16(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }


    // ---- Wi-Fi scale (QN kinds) ----

    /** The device type the scale advertises (byte 9): 100 a body-fat scale, 130 a Wi-Fi scale. */
    public int advertisedType = 100;

    /** A Wi-Fi setup packet (0x62 name, 0x66 password): [2] packet number from 1, the text, the sum; kept in provisioned. */
    private void keepWifi(byte[] value) {
        provisioned.merge(value[0] & 0xFF, new String(value, 3, value.length - 4, StandardCharsets.UTF_8), String::concat);
    }
}

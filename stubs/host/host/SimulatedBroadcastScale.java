// Stands in for an advertisement-only BLE scale (body-fat 0x79, 122-type weight-only, QS1 0x7C, kitchen 0x7B, Foodiet 0x7D) on Robolectric's Bluetooth shadows: it sends scan records built from a weight, impedance and pairing key to the app's running LE scan, and reads the key the phone advertises to it.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.IBluetoothGatt;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import unnamed.MacAddressUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * A scale that only advertises. Each reading goes out as one scan record whose manufacturer data
 * is laid out as the app's decoders read it (BroadcastPacket; the 122 type in its own layout), and
 * reaches every ScanCallback registered on the phone's LE scanner, as the radio would deliver it.
 * A one-to-one scale (QS1, Foodiet) echoes a pairing key: "FFFFFF" until it has read the phone's
 * advertisement addressed to its own MAC. The app handles scan results on the main looper, so idle
 * that looper after each step.
 */
public class SimulatedBroadcastScale {

    public enum Kind { BODY_FAT, WEIGHT_ONLY, QS1, KITCHEN, FOODIET }

    public final Kind kind;
    public final String mac;
    /** The pairing key the scale echoes, six hex digits. */
    public String key = "FFFFFF";

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private int seq;
    /** The advertisement the phone has on the air, null while it advertises none. */
    private AdvertiseData heard;

    public SimulatedBroadcastScale(Context context, String mac, Kind kind) {
        this.kind = kind;
        this.mac = mac;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        listenToPhone();
    }

    /**
     * Robolectric's advertiser shadow does not record the four-argument startAdvertising the app
     * uses; its Bluetooth stack stand-in gets every advertisement, so this listens there, in front
     * of it, and lets each call go on.
     */
    private void listenToPhone() {
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        Object stack = ReflectionHelpers.callInstanceMethod(shadowAdapter, "getBluetoothGatt");
        Object air = Proxy.newProxyInstance(IBluetoothGatt.class.getClassLoader(), new Class<?>[]{IBluetoothGatt.class}, (proxy, method, args) -> {
            if (method.getName().equals("startAdvertisingSet")) {
                heard = (AdvertiseData) args[1];
            } else if (method.getName().equals("stopAdvertisingSet")) {
                heard = null;
            }
            try {
                return method.invoke(stack, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        ReflectionHelpers.setField(shadowAdapter, "ibluetoothGatt", air);
    }

    /** The product code the app reads from the record (bytes 2..3, low byte first). */
    public String model() {
        return kind == Kind.KITCHEN || kind == Kind.FOODIET ? "5F7A" : "75AA";
    }

    /**
     * Steps on (or loads) the scale: two live readings, then the stable one with the impedance
     * (0 = none), advertised twice as a scale repeats it; each reading has a new sequence number.
     */
    public void weigh(double weight, int ohm) {
        seq++;
        advertise(record(weight / 2, 0, false));
        advertise(record(weight, 0, false));
        advertise(record(weight, ohm, true));
        advertise(record(weight, ohm, true));
    }

    /**
     * Reads the phone's advertisement; if its service UUID is addressed to this scale's MAC
     * (bytes 0..5), takes the phone's key from bytes 6..8. False if there is none for this scale.
     */
    public boolean pair() {
        AdvertiseData data = heard;
        if (data == null || data.getServiceUuids() == null || data.getServiceUuids().isEmpty()) {
            return false;
        }
        UUID uuid = data.getServiceUuids().get(0).getUuid();
        byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        if (!Arrays.equals(Arrays.copyOf(bytes, 6), MacAddressUtils.toMacBytes(mac))) {
            return false;
        }
        key = String.format("%02X%02X%02X", bytes[6], bytes[7], bytes[8]);
        return true;
    }

    /** Delivers one scan record to every running scan. */
    private void advertise(byte[] record) {
        ArrayList<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** One advertisement of this scale: a manufacturer-specific AD structure (length, 0xFF, data). */
    private byte[] record(double weight, int ohm, boolean stable) {
        int raw = (int) Math.round(weight * (kind == Kind.KITCHEN || kind == Kind.FOODIET ? 10 : 100));
        if (kind == Kind.WEIGHT_ONLY) {
            // [4] sequence, [5..6] weight x100, [7] impedance / 10, [10] bit0 stable, bits1-2 type 1, bit3 lock
            byte[] r = new byte[17];
            r[0] = 16;
            r[1] = (byte) 0xFF;
            r[4] = (byte) seq;
            r[5] = (byte) (raw >> 8);
            r[6] = (byte) raw;
            r[7] = (byte) (ohm / 10);
            r[10] = (byte) (stable ? 0x0B : 0x02);
            return r;
        }
        // BroadcastPacket: [2..3] product code, [4] header, [5] raw type, [6..7] weight x100 (grams x10),
        // [8] sequence, [9] device type, [10] flags, [11..12] impedance, [13..15] key
        byte[] r = new byte[23];
        r[0] = 22;
        r[1] = (byte) 0xFF;
        int product = Integer.parseInt(model(), 16);
        r[2] = (byte) product;
        r[3] = (byte) (product >> 8);
        r[4] = (byte) header();
        r[5] = 1;
        r[6] = (byte) (raw >> 8);
        r[7] = (byte) raw;
        r[8] = (byte) seq;
        r[9] = (byte) deviceType();
        // bit0 stable, bit3 impedance ready, bit4 lock
        r[10] = (byte) ((stable ? 0x11 : 0) | (ohm > 0 ? 0x08 : 0));
        r[11] = (byte) (ohm >> 8);
        r[12] = (byte) ohm;
        for (int i = 0; i < 3; i++) {
            r[13 + i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    private int header() {
        switch (kind) {
            case QS1:
                return 0x7C;
            case KITCHEN:
                return 0x7B;
            case FOODIET:
                return 0x7D;
            default:
                return 0x79;
        }
    }

    /** The type the app's scan reads at byte 9: 120 body fat, 124 QS1, 125 Foodiet; 1 for a plain kitchen scale. */
    private int deviceType() {
        switch (kind) {
            case QS1:
                return 124;
            case FOODIET:
                return 125;
            case KITCHEN:
                return 1;
            default:
                return 120;
        }
    }

}

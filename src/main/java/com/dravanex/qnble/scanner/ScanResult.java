/*
 * Holds one scan hit (the Bluetooth device, its parsed advertisement and its signal strength) and
 * lets it cross a Parcel, be sorted and be deduplicated. equals and hashCode use only the device
 * address, so sets and maps keep one entry per address. Sorting goes through compareTo into
 * compareRssi and puts stronger signals first. resolveName starts from the advertised name and,
 * when none is present, derives one from fixed byte pairs in the raw advertisement.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ScanResult implements Parcelable, Comparable {

    /**
     * Parcel factory; createFromParcel delegates to the Parcel constructor, which must read fields
     * in the order writeToParcel writes them.
     */
    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
    public BluetoothDevice device;//设备
    public AdvertData advertData; //广播包内容
    public int rssi;//信号

    public ScanResult(BluetoothDevice device, AdvertData advertData, int rssi) {
        this.device = device;
        this.advertData = advertData;
        this.rssi = rssi;
    }

    public ScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        advertData = in.readParcelable(AdvertData.class.getClassLoader());
        rssi = in.readInt();
    }

    /**
     * 比较rssi
     *
     * @param another 另一个设备的scatResult
     * @return
     */
    public int compareRssi(@NonNull ScanResult another) {
        // Subtracts this from another, so a higher rssi sorts first: this at -60 against another
        // at -40 gives 20, which places another before this.
        return another.rssi - this.rssi;
    }

    /**
     * 获取蓝牙device
     *
     * @return
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * 获取mac
     *
     * @return
     */
    public String getAddress() {
        return device.getAddress();
    }

    /**
     * 获取蓝牙信号
     *
     * @return
     */
    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object obj) {
        // Two results are equal when their device addresses match, whatever their rssi or
        // advertisement.
        ScanResult scanResult = (ScanResult) obj;
        return getAddress().equals(scanResult.getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return this.device.getAddress() + " " + rssi + " " + this.resolveName();
    }

    /**
     * 获取广播包名称
     *
     * @return
     */
    public String getAdvertName() {
        return advertData.getName();
    }

    /**
     * 获取制造商信息
     *
     * @return
     */
    public AdvertData getAdvertData() {
        return advertData;
    }

    /**
     * 解析设备名称
     *
     * @return
     */
    public String resolveName() {
        String name = getAdvertName();
        byte[] data = advertData.getRawData();
        // Byte pairs are checked only when no name was advertised and the raw data is longer than
        // 16 bytes. The pair at indexes 7 and 8 is checked after the pair at 2 and 3, so a QS1 or
        // KitchenScale match there replaces the earlier result, and no match there keeps it.
        if (name == null && data != null && data.length > 16) {
            String idStr = String.format("%02X%02X", data[2], data[3]);
            if ("AA75".equalsIgnoreCase(idStr)) {
                name = "OKOK";
            } else if ("7A5F".equalsIgnoreCase(idStr)) {
                name = "KitchenScale";
            }

            String idStrTmp = String.format("%02X%02X", data[7], data[8]);
            if (idStrTmp.equals("AABB") || idStrTmp.equals("AACC")) {
                name = "QS1";
            } else {
                String idStrTmpKs = String.format("%02X%02X", data[7], data[8]);
                if (idStrTmpKs.equals("7A60")) {
                    name = "KitchenScale";
                }
            }
        }

        // A name that starts with Yolanda and is exactly 19 characters long is collapsed to one
        // fixed model name.
        if (name != null && name.startsWith("Yolanda") && name.length() == 19) {
            name = "Yolanda-CS10C";
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeParcelable(advertData, flags);
        dest.writeInt(rssi);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        ScanResult scanResult = (ScanResult) o;

        return compareRssi(scanResult);
    }
}

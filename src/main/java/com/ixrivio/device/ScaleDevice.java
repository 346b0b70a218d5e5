package com.ixrivio.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.qnble.scanner.AdvertRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.util.ScanRecordUtils;

import unnamed.DeviceMatcher;
import unnamed.LicenseStore;
import unnamed.Logger2;

/**
 * Description : 设备对象
 */
public class ScaleDevice implements Parcelable {
    /**
     * These defaults of "Scale", "0000" and display type 100 stay in place until
     * updateFromScanResult overwrites them.
     */
    public String macAddress; // 设备 mac 地址
    public String category = "Scale";    //设备分类
    public String productCode = "0000";    //设备产品ID
    public String broadcastName;    //对应的蓝牙广播名
    public int rssi;    //蓝牙信号值
    public boolean encrypted;    //是否是加密设备
    public boolean isSpecialDevice;    //标记是否是特殊设备
    public boolean isLocked;    //标记是否是开锁设备
    public boolean isWeightOnly;    //是否只有体重的设备
    public int subType;    //标记设备子分类
    public int subTypeCode;    //标记设备子分类code
    public boolean hasBodyData;    //是否有身体成分数据
    public int protocolType;
    public boolean isNewProtocol;    //判断设备是否使用的是新协议
    public boolean hasWifi;    //标记是否有 WIFI 配网功能
    public int displayType = 100;

    /**
     * @param scanResult 扫描记录
     * @return 返回设备对象
     */
    public ScaleDevice updateFromScanResult(ScanResult scanResult) {

        // Fills this object in place and returns it. Fields that the chosen branch does not set
        // keep their earlier values. For example, isLocked is only ever set to true, and subType
        // and hasWifi are only set for type 131.
        this.macAddress = scanResult.getAddress();

        //设置设备分类、设备款号以及广播名
        if (DeviceMatcher.isNewProtocolDevice(scanResult)) {
            // New-protocol devices get the fixed code "0334" instead of a code read from the
            // advert data.
            productCode = "0334";
        } else {

            productCode = ScanRecordUtils.getProductCode(scanResult);
        }

        // Category and protocolType are looked up with the code chosen above. The "QN-HS" branch
        // later replaces productCode but does not look these up again.
        this.category = LicenseStore.get(productCode).getCategory();

        String deviceBroadcastName = scanResult.getDevice().getName();
        // Falls back to the advertised name when the system reports no device name.
        broadcastName = deviceBroadcastName == null ? scanResult.getAdvertName() : deviceBroadcastName;
        this.rssi = scanResult.getRssi();
        this.encrypted = ScanRecordUtils.isEncrypted(scanResult.getAdvertData());
        this.protocolType = LicenseStore.get(productCode).getProtocolType();

        //设备显示类型
        int deviceType = ScanRecordUtils.getDeviceType(scanResult);
        // Maps device type to display type. 120 and 121 both map to 120, and 121 is weight-only.
        // 123 maps to 130. 124 maps to 100 and is locked and weight-only. 131 maps to 140 and is
        // special.
        switch (deviceType) {
            case 120:
                displayType = 120;
                isSpecialDevice = false;
                isWeightOnly = false;
                break;
            case 121:
                displayType = 120;
                isSpecialDevice = false;
                isWeightOnly = true;
                break;
            case 123:
                displayType = 130;
                isSpecialDevice = false;
                isWeightOnly = false;
                break;
            case 124:
                displayType = 100;
                isLocked = true;
                isSpecialDevice = false;
                isWeightOnly = true;
                break;
            case 131:
                displayType = 140;
                isSpecialDevice = true;
                isWeightOnly = true;
                // An advertised subtype of 0 is stored as 8.
                subType = ScanRecordUtils.getSubType(scanResult) == 0 ? 8 : ScanRecordUtils.getSubType(scanResult);
                subTypeCode = ScanRecordUtils.getSubTypeCode(scanResult);
                hasWifi = ScanRecordUtils.hasWifi(scanResult);
                hasBodyData = ScanRecordUtils.hasBodyData(scanResult);
                break;
            default:
                displayType = 100;
                // Type 130 falls through to here, so it shows as display type 100 but is marked
                // special.
                isSpecialDevice = deviceType == 130;
                isWeightOnly = true;
                // isNewProtocol is set only in this branch. The other branches leave it unchanged.
                isNewProtocol = DeviceMatcher.isNewProtocolDevice(scanResult); //判断新老协议
                break;
        }

        // This check runs after the switch, so "QN-HS" overrides the display type, product code
        // and flags set by any case. The name match is exact and case-sensitive.
        if (!TextUtils.isEmpty(broadcastName) && broadcastName.equals("QN-HS")) {
            displayType = 160;
            productCode = ScanRecordUtils.getProductCode(scanResult);
            isSpecialDevice = true;
            isWeightOnly = false;
        }
        return this;
    }

    /**
     * Build device from the specific scan record.
     *
     * @param device     The bluetooth device which scanned.
     * @param rssi       The RSSI for the device.
     * @param scanRecord The content of the advertisement record offered by the device.
     * @return A {@link ScaleDevice} object, or {@code null} if the scan record is not suitable for build device.
     */
    public ScaleDevice buildFromScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // If the record cannot be parsed, the method returns null and this object stays unchanged.
        AdvertRecord advertRecord = AdvertRecord.parse(scanRecord);
        if (advertRecord == null) {
            Logger2.log("QNBleDevice", "buildDevice--scanRecord为null");
            return null;
        }
        Logger2.log("QNBleDevice", "buildDevice--广播数据：" + Logger2.bytesToHex(scanRecord));
        ScanResult scanResult = new ScanResult(device, advertRecord, rssi);
        // The device must match one of three recognizers and then pass isAccepted. Otherwise the
        // method returns null and no field is written.
        if (ScanRecordUtils.isScaleDevice(scanResult) || DeviceMatcher.isNewProtocolDevice(scanResult)
                || DeviceMatcher.isCompatibleDevice(scanResult)) {
            if (DeviceMatcher.isAccepted(scanResult)) {
                return updateFromScanResult(scanResult);
            }
        }

        Logger2.log("QNBleDevice", "buildDevice--scanRecord不是SDK匹配的设备");
        return null;
    }

    /**
     * 获取广播（MAC）地址
     *
     * @return the Bluetooth {MAC} address.
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Judge the device is special recognized by the SDK or not.
     */
    public boolean isSpecialDevice() {
        return isSpecialDevice;
    }

    /**
     * Get the product code.
     *
     * @return the product code.
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * Get the protocol type.
     *
     * @return the protocol type.
     */
    public int getProtocolType() {
        return protocolType;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's.
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Get locked if the device is locked switch
     *
     * @return the locked switch status.
     */
    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Return the data is only weight or not for the device.
     *
     * @return true for weight only
     * false means no.
     */
    public boolean isWeightOnly() {
        return isWeightOnly;
    }

    public boolean isNewProtocol() {
        return isNewProtocol;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. Each boolean takes
        // one byte.
        dest.writeString(macAddress);
        dest.writeString(category);
        dest.writeString(productCode);
        dest.writeString(broadcastName);
        dest.writeInt(rssi);
        dest.writeByte((byte) (encrypted ? 1 : 0));
        dest.writeByte((byte) (isSpecialDevice ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isWeightOnly ? 1 : 0));
        dest.writeInt(subType);
        dest.writeInt(subTypeCode);
        dest.writeByte((byte) (hasBodyData ? 1 : 0));
        dest.writeInt(protocolType);
        dest.writeByte((byte) (isNewProtocol ? 1 : 0));
        dest.writeByte((byte) (hasWifi ? 1 : 0));
        dest.writeInt(displayType);
    }

    public ScaleDevice() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Any nonzero byte reads as true.
     */
    public ScaleDevice(Parcel in) {
        this.macAddress = in.readString();
        this.category = in.readString();
        this.productCode = in.readString();
        this.broadcastName = in.readString();
        this.rssi = in.readInt();
        this.encrypted = in.readByte() != 0;
        this.isSpecialDevice = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
        this.isWeightOnly = in.readByte() != 0;
        this.subType = in.readInt();
        this.subTypeCode = in.readInt();
        this.hasBodyData = in.readByte() != 0;
        this.protocolType = in.readInt();
        this.isNewProtocol = in.readByte() != 0;
        this.hasWifi = in.readByte() != 0;
        this.displayType = in.readInt();
    }

    /**
     * Parcelable requires this creator to rebuild instances from a Parcel.
     */
    public static final Creator<ScaleDevice> CREATOR = new Creator<ScaleDevice>() {
        public ScaleDevice createFromParcel(Parcel source) {
            return new ScaleDevice(source);
        }

        public ScaleDevice[] newArray(int size) {
            return new ScaleDevice[size];
        }
    };
}

/*
 * Describes one scale to connect to and passes it between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so a field
 * added on one side must go to the same place on the other. measureInfo is optional: a presence
 * byte comes first, and only its userIndex and unit cross the parcel.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scale to connect to, as the SDK hands it to the measuring services.
 */
public class BleScale implements Parcelable {

    public String mac;
    public String name;
    public String model; // product code, 4 hex digits
    /**
     * Device type code: 100 plain, 120/121 broadcast, 122 broadcast weight, 124 QS1, 125 foodiet,
     * 130 special (WiFi), 131 WSP.
     */
    public int scaleType;
    public int algorithm;
    public boolean wsp;
    /**
     * Parceled with writeByteArray and read back with createByteArray, so a null array stays null
     * after the round trip.
     */
    public byte[] otaData;
    public boolean bowScale;
    public boolean syncSportInfo;
    public boolean syncState;
    public String latitude;
    public String longitude;
    /**
     * May be null; after parceling, the copy holds a new MeasureInfo with only userIndex and unit
     * filled in.
     */
    public MeasureInfo measureInfo;

    public BleScale() {
    }

    protected BleScale(Parcel in) {
        mac = in.readString();
        name = in.readString();
        model = in.readString();
        scaleType = in.readInt();
        algorithm = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        wsp = in.readByte() != 0;
        otaData = in.createByteArray();
        bowScale = in.readByte() != 0;
        syncSportInfo = in.readByte() != 0;
        syncState = in.readByte() != 0;
        latitude = in.readString();
        longitude = in.readString();
        // Presence byte written by writeToParcel: zero means measureInfo was null, so nothing more
        // follows.
        if (in.readByte() != 0) {
            measureInfo = new MeasureInfo();
            measureInfo.userIndex = in.readInt();
            measureInfo.unit = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeInt(scaleType);
        dest.writeInt(algorithm);
        dest.writeByte((byte) (wsp ? 1 : 0));
        dest.writeByteArray(otaData);
        dest.writeByte((byte) (bowScale ? 1 : 0));
        dest.writeByte((byte) (syncSportInfo ? 1 : 0));
        dest.writeByte((byte) (syncState ? 1 : 0));
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The presence byte must come before the two ints, because the reader decides from it
        // whether to read them.
        dest.writeByte((byte) (measureInfo != null ? 1 : 0));
        if (measureInfo != null) {
            dest.writeInt(measureInfo.userIndex);
            dest.writeInt(measureInfo.unit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            return new BleScale(in);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public boolean isWsp() {
        return wsp;
    }

    public void setWsp(boolean wsp) {
        this.wsp = wsp;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public byte[] getOtaData() {
        return otaData;
    }

    public MeasureInfo getMeasureInfo() {
        return measureInfo;
    }

    public boolean isBowScale() {
        return bowScale;
    }

    public boolean needSyncSportInfo() {
        return syncSportInfo;
    }

    public boolean needSyncState() {
        return syncState;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // Leaves out name, location, OTA data, sync flags and measureInfo.
        return "BleScale{mac=" + mac + ", model=" + model + ", scaleType=" + scaleType
                + ", algorithm=" + algorithm + ", wsp=" + wsp + '}';
    }
}

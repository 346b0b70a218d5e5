package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one advertisement carried: the advertised name, the manufacturer-specific data and the
 * whole scan record.
 */
public class AdvertData implements Parcelable {

    public static final Creator<AdvertData> CREATOR = new Creator<AdvertData>() {
        public AdvertData createFromParcel(Parcel in) {
            return new AdvertData(in.readString(), in.createByteArray(), in.createByteArray());
        }

        public AdvertData[] newArray(int size) {
            return new AdvertData[size];
        }
    };

    public String name;
    /** The manufacturer-specific AD structure (length, type 0xFF, data), as ScanRecordUtils reads it; null if absent. */
    public byte[] rawData;
    /** The scan record as received. */
    public byte[] bytes;

    public AdvertData(String name, byte[] rawData, byte[] bytes) {
        this.name = name;
        this.rawData = rawData;
        this.bytes = bytes;
    }

    public String getName() {
        return name;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByteArray(rawData);
        dest.writeByteArray(bytes);
    }
}

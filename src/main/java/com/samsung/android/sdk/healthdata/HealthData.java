/*
 * Holds one health record as named values with a UUID and a label, keeping byte data apart from
 * the ContentValues. putBytes keeps the real array in byteArrays and only a placeholder in values,
 * while putString clears byte and stream entries. getBytes2 and openStream look in the side maps
 * first, then, once a key is set, pass a string value and that key to BlobDecoder. Parceling
 * carries only uuid, label and values, so a read record starts with empty maps and no key.
 */
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.BlobDecoder;

public final class HealthData implements Parcelable {
    public static final Creator<HealthData> CREATOR = new Creator<HealthData>() {
        @Override
        public final HealthData createFromParcel(Parcel parcel) {
            return new HealthData(parcel);
        }

        @Override
        public final HealthData[] newArray(int size) {
            return new HealthData[size];
        }
    };
    public Map<String, byte[]> byteArrays;
    public String key;
    public String label;
    public Map<String, InputStream> streams;
    public String uuid;
    public final ContentValues values;

    public HealthData() {
        this(false);
    }

    /**
     * Passing true leaves uuid null; otherwise a fresh one is generated.
     */
    public HealthData(boolean withoutUuid) {
        this.values = new ContentValues();
        this.byteArrays = new HashMap();
        this.streams = new HashMap();
        if (withoutUuid) {
            this.uuid = null;
        } else {
            this.generateUuid();
        }

    }

    /**
     * Reads in the order writeToParcel writes: uuid, label, then values.
     */
    public HealthData(Parcel parcel) {
        this.uuid = parcel.readString();
        this.label = parcel.readString();
        this.values = ContentValues.CREATOR.createFromParcel(parcel);
        this.byteArrays = new HashMap();
        this.streams = new HashMap();
    }

    public final void consume(Object object) {

    }

    public final void generateUuid() {
        UUID randomUuid;
        // Draws again while the high 64 bits are zero and the low 64 bits, read as a signed long,
        // are below 100.
        for (randomUuid = UUID.randomUUID(); randomUuid.getMostSignificantBits() == 0L && randomUuid.getLeastSignificantBits() < 100L;
             randomUuid = UUID.randomUUID()) {

        }

        this.uuid = randomUuid.toString();
    }

    public final Object getValue(String property) {
        return this.values.get(property);
    }

    public final byte[] getBytes2(String property) {
        byte[] bytes = this.byteArrays.get(property);
        // A stored array is returned as a clone, so callers can't alter the one held here.
        if (bytes == null) {
            if (this.key != null && this.values.containsKey(property)) {
                if (this.values.get(property) instanceof String) {
                    bytes = BlobDecoder.decodeBytes(this.key, this.values.getAsString(property));
                    if (bytes != null) {
                        return bytes;
                    }
                }

                // Reached when the value is not a string or decoding gave null; with no key set,
                // nothing is read and null is returned.
                bytes = this.values.getAsByteArray(property);
            }

            return bytes;
        } else {
            return bytes.clone();
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uuid);
        parcel.writeString(this.label);
        this.values.writeToParcel(parcel, 0);
    }

    public final Set<String> byteKeys() {
        return this.byteArrays.keySet();
    }

    public final InputStream openStream(String property) {
        InputStream stream = this.streams.get(property);
        // Lookup order: a stored stream, then a new stream over a copy of stored bytes, then a
        // decoded string value; if none applies, null is returned.
        if (stream == null) {
            byte[] bytes = this.byteArrays.get(property);
            if (bytes != null) {
                return new ByteArrayInputStream(bytes.clone());
            }

            if (this.key != null && this.values.containsKey(property)) {
                Object value = this.values.get(property);
                if (value instanceof String) {
                    return BlobDecoder.decodeStream(this.key, this.values.getAsString(property));
                }
            }
        }

        return stream;
    }


    public final void putInt(String property, int value) {
        this.values.put(property, value);
    }

    public final void putLong(String property, long value) {
        this.values.put(property, value);
    }

    public final void putDouble(String property, double value) {
        this.values.put(property, value);
    }

    public final Set<String> streamKeys() {
        return this.streams.keySet();
    }

    public final void putString(String property, String value) {
        this.values.put(property, value);
        // Dropping the side entries stops getBytes2 and openStream from returning old bytes in
        // place of the new string.
        this.byteArrays.remove(property);
        this.streams.remove(property);
    }

    public final void putBytes(String property, byte[] value) {
        // A null array is stored as null in both values and byteArrays, so getBytes2 falls through
        // to the values entry and returns null.
        if (value == null) {
            this.values.put(property, (byte[]) null);
        } else {
            // A random placeholder is stored in the values; the real bytes are kept separately.
            this.values.put(property, UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")));
        }

        this.streams.remove(property);
        this.byteArrays.put(property, value);
    }

    public final void setKey(String key) {
        this.key = key;
    }
}

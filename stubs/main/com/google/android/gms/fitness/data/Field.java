// Stands in for Google Fit's Field: one named field of a data type, with its value format, read from
// a parcel as its name and format.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Field {
    public final String name;
    public final int format;

    public Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel parcel) {
            return new Field(parcel.readString(), parcel.readInt());
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
